// Stand-in for the Android support library (support-v4 DialogFragment) over android.app.DialogFragment.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
    public void show(FragmentManager manager, String tag) {
        show(manager.framework(), tag);
    }
}
