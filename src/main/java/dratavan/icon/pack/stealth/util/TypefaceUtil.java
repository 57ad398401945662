package dratavan.icon.pack.stealth.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {

    /**
     * Replaces the Typeface static named typefaceField (e.g. "DEFAULT") with the font of that
     * asset. A failure is logged, not thrown.
     */
    public static void overrideFont(Context context, String typefaceField, String assetName) {
        // Typefaces already read from the field keep the old font; only later reads see the new
        // one. A missing asset or field ends in the log.
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), assetName);
            Field field = Typeface.class.getDeclaredField(typefaceField);
            field.setAccessible(true);
            // A null target because the field is static.
            field.set(null, font);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Cannot set " + typefaceField + " to " + assetName, e);
        }
    }
}
