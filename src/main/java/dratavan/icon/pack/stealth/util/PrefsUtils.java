/*
 * Detects the first start of each installed version by comparing the package's versionCode with
 * the one stored last.
 */
package dratavan.icon.pack.stealth.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class PrefsUtils {

    private static final String KEY = "last_version_code";

    /** 0 on the first start of each installed version (which it then stores), else the stored code. */
    public static int getLastVersionCode(Activity activity, SharedPreferences prefs) {
        int current;
        try {
            current = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int last = prefs.getInt(KEY, 0);
        // Example: with 3 stored and version 4 installed, the call stores 4 and returns 0, and the
        // next call returns 4. A fresh install stores its code and returns 0.
        if (last != current) {
            prefs.edit().putInt(KEY, current).apply();
            return 0;
        }
        return last;
    }
}
