// Stand-in for the Android support library (support-v4 DrawerLayout): the last child is the drawer, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    /** Opens the drawer. */
    public void a() {
        drawer().setVisibility(VISIBLE);
    }

    /** Closes the drawer (no animation either way). */
    public void a(boolean animate) {
        drawer().setVisibility(GONE);
    }

    public void b() {
        a(true);
    }

    /** Whether the drawer is open. */
    public boolean c() {
        return drawer().getVisibility() == VISIBLE;
    }
}
