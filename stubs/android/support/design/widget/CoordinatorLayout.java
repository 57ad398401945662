// Stand-in for the Android support library (design CoordinatorLayout): a FrameLayout whose children carry a behavior.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Children stack as in a FrameLayout and their behaviors are stored but never called, unlike the
 * library, which lays out by anchors and dispatches nested scrolls to behaviors.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** An AppBarLayout child gets an AppBarLayout.Behavior unless it has one. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AppBarLayout && child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params.getBehavior() == null) {
                params.setBehavior(new AppBarLayout.Behavior());
            }
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;

        /**
         * This stub ignores app:layout_behavior, unlike the library, which instantiates the named
         * behavior class.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    public static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Returns whether the fling was handled (not by default). */
        public boolean onNestedFling(CoordinatorLayout parent, V child, View target,
                float velocityX, float velocityY, boolean consumed) {
            return false;
        }
    }
}
