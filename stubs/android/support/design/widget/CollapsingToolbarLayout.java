// Stand-in for the Android support library (design CollapsingToolbarLayout): a FrameLayout that shows its title at its bottom.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends FrameLayout {
    private TextView titleView;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the title on a TextView of its own, over the bottom of its children. */
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(24);
            titleView.setTextColor(0xFFFFFFFF);
            titleView.setPadding(32, 0, 32, 16);
            // Adds a child view; the support library draws its title without one.
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
        }
        titleView.setText(title);
    }
}
