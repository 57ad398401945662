// Stand-in for Universal Image Loader.
package com.d.a.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

/** Decodes a cached image file; logs each decode when made with true. */
public class a_2 {

    private final boolean log;

    public a_2(boolean log) {
        this.log = log;
    }

    public Bitmap a(File file, BitmapFactory.Options options) {
        Bitmap bitmap;
        synchronized (a_2.class) { // the host's native decoder is not safe to enter from several threads at once
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        }
        if (log) {
            Log.d("ImageLoader", "decoded " + file + ": " + bitmap);
        }
        return bitmap;
    }
}
