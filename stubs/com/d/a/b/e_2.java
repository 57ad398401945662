// Stand-in for Universal Image Loader.
package com.d.a.b;

import android.content.Context;

import java.util.concurrent.Executor;

/** The loader's configuration, built from its builder a_2. */
public class e_2 {

    public final com.d.a.a.b.c n;
    public final com.d.a.a.a.a.b_2 o;
    final Executor c, d;
    final com.d.a.b.d.a_2 q;
    final com.d.a.b.b.a_2 r;
    final c_2 s;

    public e_2(a_2 builder, byte unused) {
        n = builder.n;
        o = builder.o;
        c = builder.c;
        d = builder.d;
        q = builder.q;
        r = builder.r;
        s = builder.s;
    }

    /** The builder: executors for downloads (c) and cached images (d), caches, downloader, decoder, options. */
    public static class a_2 {
        public Context b;
        public Executor c, d;
        public boolean e, f, i, t;
        public int g_3 = 3, h = 3, j, k, m;
        public long l;
        public com.d.a.a.b.c n;
        public com.d.a.a.a.a.b_2 o;
        public com.d.a.a.a.b.a p;
        public com.d.a.b.d.a_2 q;
        public com.d.a.b.b.a_2 r;
        public c_2 s;

        public a_2(Context context) {
            b = context.getApplicationContext();
        }
    }
}
