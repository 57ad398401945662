// Stand-in for Universal Image Loader.
package com.d.a.c;

import android.util.Log;

/** The loader's log. */
public class c {

    public static void c(String message) {
        Log.w("ImageLoader", message);
    }
}
