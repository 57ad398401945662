// Stand-in for Universal Image Loader.
package com.d.a.c;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Storage permission check. */
public class e {

    public static boolean a(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
