// Stand-in for android-async-http.
package com.b.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The client: what runs a request (b), its context (c_3) and the pool the requests run on (d). */
public class a_2 {

    public final a.a.a.a.i.b.k b = new a.a.a.a.i.b.k();
    public final a.a.a.a.n.e c_3 = new a.a.a.a.n.e();
    public final ExecutorService d = Executors.newCachedThreadPool();
    public boolean e_3 = true;

    /** The url to request; with encode, spaces become %20. */
    public static String a(boolean encode, String url) {
        return encode ? url.replace(" ", "%20") : url;
    }
}
