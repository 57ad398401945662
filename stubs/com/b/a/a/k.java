// Stand-in for android-async-http.
package com.b.a.a;

import java.net.URI;

/** A response handler. */
public interface k {

    /** Whether it answers on the worker thread (made on a thread without a Looper). */
    boolean a();

    /** Whether it may answer on a pool thread. */
    boolean b();

    void a(URI uri);

    void a(a.a.a.a.d[] headers);

    /** From the worker: bytes read so far. */
    void c(int bytes);

    /** From the worker: the status and body, or the I/O error. */
    void a(int status, byte[] body, Throwable error);
}
