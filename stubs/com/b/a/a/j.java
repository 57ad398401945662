// Stand-in for android-async-http.
package com.b.a.a;

/** A handle on a submitted request. */
public class j {

    public final b_2 request;

    /**
     * The library's handle can also cancel the request; this one only holds it.
     */
    public j(b_2 request) {
        this.request = request;
    }
}
