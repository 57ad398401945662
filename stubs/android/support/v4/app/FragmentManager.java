// Stand-in for the Android support library (support-v4 FragmentManager) over the activity's android.app.FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentManager {
    private final Activity activity;

    /** Holds the activity only: its framework manager is asked for on each call. */
    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    android.app.FragmentManager framework() {
        return activity.getFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(activity, framework().beginTransaction());
    }

    public android.app.Fragment findFragmentByTag(String tag) {
        return framework().findFragmentByTag(tag);
    }
}
