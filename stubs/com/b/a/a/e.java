// Stand-in for android-async-http.
package com.b.a.a;

import java.net.URI;

/** A GET of the url, with no headers of its own. */
public class e implements a.a.a.a.b.c.i {

    private final URI uri;

    public e(String url) {
        uri = URI.create(url);
    }

    public URI e() {
        return uri;
    }

    public a.a.a.a.d[] j() {
        return new a.a.a.a.d[0];
    }
}
