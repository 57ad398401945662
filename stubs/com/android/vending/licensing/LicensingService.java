// Stand-in for Google Play's licensing service, a host that is not here: it answers every
// check NOT_LICENSED (0x0231), on a thread of its own as the bound service would.
package com.android.vending.licensing;

import android.util.Log;

public class LicensingService {

    /** ILicenseResultListener. */
    public interface Listener {
        void verifyLicense(int responseCode, String signedData, String signature);
    }

    public static void checkLicense(long nonce, String packageName, final Listener listener) {
        Log.i("LicensingService", "check of " + packageName + ", nonce " + nonce + ": NOT_LICENSED");
        new Thread(new Runnable() {
            public void run() {
                listener.verifyLicense(0x0231, null, null);
            }
        }).start();
    }
}
