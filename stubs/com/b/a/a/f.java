// Stand-in for android-async-http.
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;

import org.json.JSONObject;

/** A JSON response handler: answers on the Looper of the thread that made it. */
public abstract class f implements k {

    private final Handler handler;
    private URI uri;

    public f() {
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    public boolean a() {
        return handler == null;
    }

    public boolean b() {
        return false;
    }

    public void a(URI uri) {
        this.uri = uri;
    }

    /** The request's headers (a JSON answer needs none of them). */
    public void a(a.a.a.a.d[] headers) {
    }

    /** Bytes read so far. */
    public abstract void a(int bytes);

    public abstract void a(JSONObject response);

    /** A status that is not 2xx, an I/O error or a body that is not a JSON object. */
    public abstract void a(Throwable error);

    public void c(int bytes) {
        post(() -> a(bytes));
    }

    public void a(int status, byte[] body, Throwable error) {
        Object result = error;
        if (error == null && status / 100 != 2) {
            result = new IOException("HTTP " + status + " for " + uri);
        } else if (error == null) {
            try {
                // A JSON array or a bare value fails here; the library's JSON handler passes an
                // array to a callback of its own.
                result = new JSONObject(new String(body, "UTF-8"));
            } catch (Exception e) {
                result = e;
            }
        }
        Object answer = result;
        post(() -> {
            if (answer instanceof JSONObject) {
                a((JSONObject) answer);
            } else {
                a((Throwable) answer);
            }
        });
    }

    private void post(Runnable r) {
        if (handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
