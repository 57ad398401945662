package dratavan.icon.pack.stealth.util;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

/** A behavior for the floating action buttons; MainActivity only constructs it. */
public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
}
