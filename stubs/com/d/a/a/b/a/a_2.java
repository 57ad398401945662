// Stand-in for Universal Image Loader.
package com.d.a.a.b.a;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/** Wraps a memory cache so that a put drops the keys equal to it by the comparator (one size per uri). */
public class a_2 implements com.d.a.a.b.c {

    private final com.d.a.a.b.c cache;
    private final Comparator<String> keys;

    public a_2(com.d.a.a.b.c cache, Comparator<String> keys) {
        this.cache = cache;
        this.keys = keys;
    }

    public Bitmap a(String key) {
        return cache.a(key);
    }

    public synchronized void a(String key, Bitmap bitmap) {
        for (String old : cache.a()) {
            if (keys.compare(key, old) == 0) {
                cache.b(old);
            }
        }
        cache.a(key, bitmap);
    }

    public Collection<String> a() {
        return cache.a();
    }

    public void b(String key) {
        cache.b(key);
    }

    public void b() {
        cache.b();
    }
}
