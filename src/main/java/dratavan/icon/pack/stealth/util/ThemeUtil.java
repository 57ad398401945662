package dratavan.icon.pack.stealth.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import dratavan.icon.pack.stealth.R;

/**
 * Stores the theme type (0 light, else dark) and applies its style.
 */
public class ThemeUtil {

    private static final String KEY = "theme_type";

    public static void initTheme(Activity activity, int type) {
        // Asynchronous write; getThemeType in this process sees it at once.
        prefs(activity).edit().putInt(KEY, type).apply();
    }

    /** Sets the stored theme's style (no window action bar: the toolbars are the bars). */
    public static void applyTheme(Activity activity) {
        // setTheme must come before the activity inflates views, or they keep the old theme.
        activity.setTheme(getThemeType(activity) == 0
                ? R.style.Theme_Stealth_Light : R.style.Theme_Stealth_Dark);
    }

    public static int getThemeType(Context context) {
        // With no stored type, the default comes from R.integer.themetype.
        return prefs(context).getInt(KEY, context.getResources().getInteger(R.integer.themetype));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }
}
