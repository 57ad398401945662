package dratavan.icon.pack.stealth.core.wallpaper.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * Starts the intent for CropImageActivity; the caller adds the extras and the class.
 */
public class CropIntentBuilder {
    /**
     * Public so that the caller can add the crop extras and the target class.
     */
    public Intent intent = new Intent();

    public CropIntentBuilder(Uri source) {
        intent.setData(source);
    }
}
