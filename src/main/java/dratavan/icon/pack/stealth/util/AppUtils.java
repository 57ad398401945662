package dratavan.icon.pack.stealth.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import dratavan.icon.pack.stealth.R;

/** Install check and start of the launchers in the launcher arrays. */
public class AppUtils {

    /** R.string.installed if the package is on the device, else R.string.not_installed. */
    public static String getInstallStatus(Context context, String packageName) {
        try {
            // Flags 0 because only existence matters; NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /** Starts the launcher of that title in R.array.launcher_titles, if it has a launch activity. */
    public static void openApp(Activity activity, String launcherTitle) {
        // The arrays are parallel: packages[i] belongs to titles[i], so both must keep the same
        // order and length.
        String[] titles = activity.getResources().getStringArray(R.array.launcher_titles);
        String[] packages = activity.getResources().getStringArray(R.array.launcher_packages);
        for (int i = 0; i < titles.length; ++i) {
            // The loop does not stop at a match, so each equal title starts its package. No match,
            // or no launch activity, starts nothing.
            Intent intent = titles[i].equals(launcherTitle)
                    ? activity.getPackageManager().getLaunchIntentForPackage(packages[i]) : null;
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }
}
