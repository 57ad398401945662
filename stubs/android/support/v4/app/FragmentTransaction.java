// Stand-in for the Android support library (support-v4 FragmentTransaction) over android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Activity;

public class FragmentTransaction {
    private final Activity activity;
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(Activity activity, android.app.FragmentTransaction transaction) {
        this.activity = activity;
        this.transaction = transaction;
    }

    /** Fades the fragments in and out. */
    public FragmentTransaction a() {
        transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        return this;
    }

    /** Replaces whatever fragment is in the layout's container (id "container"). */
    public FragmentTransaction b(android.app.Fragment fragment, String tag) {
        int container = activity.getResources().getIdentifier("container", "id", activity.getPackageName());
        transaction.replace(container, fragment, tag);
        return this;
    }

    /** Commits; throws after the activity state was saved. */
    public int c() {
        return transaction.commit();
    }
}
