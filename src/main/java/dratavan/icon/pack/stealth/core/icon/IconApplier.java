package dratavan.icon.pack.stealth.core.icon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Answers a launcher's icon pick request.
 */
public class IconApplier {

    /**
     * Returns the icon's bitmap (extra "icon") and its shortcut resource as the activity's result,
     * then finishes the activity.
     */
    public static void applyIcon(Activity activity, int drawableId) {
        Intent intent = new Intent();
        // The bitmap is decoded at the resource's full size.
        intent.putExtra("icon", BitmapFactory.decodeResource(activity.getResources(), drawableId));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, drawableId));
        // Picker mode is cleared before finishing, so the next tap in the grid opens the icon
        // dialog instead of answering a launcher.
        IconState.setPickerMode(false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
