/*
 * Keeps one boolean in the private "license" preferences; it reads false until setLicensed stores
 * true.
 */
package dratavan.icon.pack.stealth.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored licence flag, set once a licence check passed.
 */
public class LicenseStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("license", Context.MODE_PRIVATE);
    }

    public static boolean isLicensed(Context context) {
        return prefs(context).getBoolean("licensed", false);
    }

    public static boolean hasLicense(Context context) {
        return isLicensed(context);
    }

    /**
     * apply() writes to disk in the background, but a following isLicensed already reads the new
     * value.
     */
    public static void setLicensed(Context context, boolean licensed) {
        prefs(context).edit().putBoolean("licensed", licensed).apply();
    }
}
