// Stand-in for the Android support library (appcompat-v7 AppCompatActivity) over android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    /** Usable from a subclass's field initializer: the framework manager is reached lazily. */
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The framework action bar (the toolbar's), or null when there is none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on each call, unlike the library, which keeps one action bar instance.
        return bar == null ? null : new ActionBar(bar);
    }
}
