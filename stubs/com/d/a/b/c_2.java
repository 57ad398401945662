// Stand-in for Universal Image Loader.
package com.d.a.b;

import android.graphics.BitmapFactory;

/** Display options: drawables while loading (b) and on failure (c), memory (g) and disk (h) caching, decoding options (k). */
public class c_2 {

    final int b, c;
    final boolean g, h;
    final BitmapFactory.Options k;

    c_2(a_2 o) {
        b = o.b;
        c = o.c;
        g = o.g;
        h = o.h;
        k = o.k;
    }

    public static class a_2 {
        public int b, c;
        public boolean g, h, i;
        public com.d.a.b.a.d j = com.d.a.b.a.d.a;
        public BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(this);
        }
    }
}
