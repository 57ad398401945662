// Stand-in for SystemBarTint: on API 19 and below, a view of the theme's colorPrimaryDark
// behind the translucent status bar.
package com.systembar.tint;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class TintManager {
    private final Activity activity;
    private View tint;

    public TintManager(Activity activity) {
        this.activity = activity;
    }

    public void enableStatusTint() {
        // Below API 19 this still adds the view, while the library only tints on API 19 with a
        // translucent status bar.
        if (Build.VERSION.SDK_INT > 19) return;
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        tint = new View(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tint, -1, id == 0 ? 0 : res.getDimensionPixelSize(id));
    }

    public void applyStatusTint() {
        if (tint == null) return;
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
        tint.setBackgroundColor(value.data);
    }
}
