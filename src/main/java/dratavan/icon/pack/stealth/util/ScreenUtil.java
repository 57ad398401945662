/*
 * Maps the current configuration's screen size class and display density to names in the style of
 * resource qualifiers.
 */
package dratavan.icon.pack.stealth.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Names of the screen's size class and density bucket.
 */
public class ScreenUtil {

    public static String getScreenSizeName(Context context) {
        // The mask keeps only the size bits of screenLayout and drops the other layout flags.
        switch (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL: return "small";
            case Configuration.SCREENLAYOUT_SIZE_LARGE: return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: return "xlarge";
            // Both a normal size and an undefined size land here.
            default: return "normal";
        }
    }

    /** The bucket at or above the density, e.g. 400 dpi is xxhdpi. */
    public static String getDensityName(Context context) {
        // Each test is an upper bound, so a density between buckets rounds up: 200 dpi passes 120
        // and 160 and stops at 240, giving hdpi; anything above 480 is xxxhdpi.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }
}
