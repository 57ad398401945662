// Stand-in for Universal Image Loader.
package com.d.a.b;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Default parts of the configuration. */
public class a_2 {

    /** A pool of daemon threads at that priority, first in first out (g.a, the one order). */
    public static Executor a(int threads, int priority, int order) {
        return Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            t.setPriority(priority);
            return t;
        });
    }

    /** A disk cache in the app's cache folder (size and count limits are not kept). */
    public static com.d.a.a.a.a.b_2 a(Context context, com.d.a.a.a.b.a names, long size, int count) {
        return new com.d.a.a.a.a.b_2(new File(context.getCacheDir(), "images"), names);
    }
}
