// Stand-in for the Android support library (support-v4 ActivityCompat/ContextCompat permissions) over the framework calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        // This is the framework call, which needs API 23; the compat call also works on older
        // releases.
        return context.checkSelfPermission(permission);
    }

    /** The answer comes to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
