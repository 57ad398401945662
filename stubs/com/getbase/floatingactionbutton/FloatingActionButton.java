// Stand-in for the getbase FloatingActionButton library: an image button on a round background.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(int drawableId) {
        setImageResource(drawableId);
    }

    /**
     * Sets a flat oval with no shadow or pressed shade, unlike the library's drawn button.
     */
    public void setColorNormal(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
    }
}
