/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package dratavan.icon.pack.stealth.core.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtil {

    /** Whether the active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
