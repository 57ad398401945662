// Stand-in for Universal Image Loader.
package com.d.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.d.a.b.a.b_2;
import com.d.a.b.f.c;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** The loader: memory cache, else disk cache, else download; decodes and shows in the view. */
public class d_2 {

    private static d_2 instance;
    public e_2 b;
    /** The key each view waits for; a view missing here was cancelled. */
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /**
     * A later configuration is dropped silently here; the library also keeps the first one but
     * logs a warning.
     */
    public synchronized void a(e_2 config) {
        if (b == null) {
            b = config;
        }
    }

    public e_2 b() {
        if (b == null) {
            throw new IllegalStateException("not configured");
        }
        return b;
    }

    public com.d.a.a.a.a.b_2 c() {
        return b().o;
    }

    public void a(ImageView view) {
        pending.remove(view);
    }

    /**
     * An empty uri gets no special case here, unlike the library, which shows its empty-uri image
     * and reports completion with no bitmap.
     */
    public void a(String uri, com.d.a.b.e.b_2 view, c_2 options, c listener, com.d.a.b.f.b_2 progress) {
        e_2 cfg = b();
        c_2 o = options != null ? options : cfg.s;
        c l = listener != null ? listener : new c();
        ImageView iv = view.a;
        // The key uses the view's raw size, 0x0 before layout, where the library uses a target
        // size that falls back to the maximum image size.
        String key = uri + "_" + iv.getWidth() + "x" + iv.getHeight();
        pending.put(iv, key);
        l.a(uri);
        Bitmap cached = o.g ? cfg.n.a(key) : null;
        if (cached != null) {
            pending.remove(iv);
            iv.setImageBitmap(cached);
            l.a(iv, cached);
            return;
        }
        if (o.b != 0) {
            iv.setImageResource(o.b);
        }
        File file = cfg.o.a(uri);
        (file.exists() ? cfg.d : cfg.c).execute(() -> {
            if (!key.equals(pending.get(iv))) {
                return;
            }
            Bitmap bitmap = null;
            b_2 fail = null;
            try {
                if (!file.exists()) {
                    try (InputStream in = cfg.q.a(uri, null)) {
                        cfg.o.a(uri, in, progress == null ? null : (current, total) -> post(() -> progress.a(current, total)));
                    }
                }
                bitmap = cfg.r.a(file, o.k);
                if (!o.h) {
                    file.delete();
                }
                if (bitmap == null) {
                    fail = new b_2(b_2.a_2.DECODING_ERROR, null);
                } else if (o.g) {
                    cfg.n.a(key, bitmap);
                }
            } catch (IOException e) {
                fail = new b_2(b_2.a_2.IO_ERROR, e);
            }
            Bitmap result = bitmap;
            b_2 reason = fail;
            post(() -> {
                if (!pending.remove(iv, key)) {
                    return;
                }
                if (result != null) {
                    iv.setImageBitmap(result);
                    l.a(iv, result);
                } else {
                    if (o.c != 0) {
                        iv.setImageResource(o.c);
                    }
                    l.a(reason);
                }
            });
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
