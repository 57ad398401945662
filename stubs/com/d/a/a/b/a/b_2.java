// Stand-in for Universal Image Loader.
package com.d.a.a.b.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Memory cache holding at most that many bytes of bitmaps, dropping the least recently used. */
public class b_2 implements com.d.a.a.b.c {

    private final int max;
    private int size;
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<String, Bitmap>(16, 0.75f, true);

    public b_2(int bytes) {
        max = bytes;
    }

    public synchronized Bitmap a(String key) {
        return map.get(key);
    }

    /**
     * A null key is accepted and stored here, while the library's LRU memory cache throws
     * NullPointerException for a null key.
     */
    public synchronized void a(String key, Bitmap bitmap) {
        b(key);
        map.put(key, bitmap);
        size += bitmap.getByteCount();
        for (Iterator<Bitmap> it = map.values().iterator(); size > max && it.hasNext(); it.remove()) {
            size -= it.next().getByteCount();
        }
    }

    public synchronized Collection<String> a() {
        return new ArrayList<String>(map.keySet());
    }

    public synchronized void b(String key) {
        Bitmap old = map.remove(key);
        size -= old == null ? 0 : old.getByteCount();
    }

    public synchronized void b() {
        map.clear();
        size = 0;
    }
}
