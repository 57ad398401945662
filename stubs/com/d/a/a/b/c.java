// Stand-in for Universal Image Loader.
package com.d.a.a.b;

import android.graphics.Bitmap;

import java.util.Collection;

/** A memory cache of bitmaps by key. */
public interface c {

    Bitmap a(String key);

    void a(String key, Bitmap bitmap);

    /** A copy of the keys. */
    Collection<String> a();

    void b(String key);

    /** Clears the cache. */
    void b();
}
