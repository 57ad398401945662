// Stand-in for Universal Image Loader.
package com.d.a.a.a.b;

/** File names from the uri's hash code. */
public class b_2 implements a {

    public String a(String uri) {
        return String.valueOf(uri.hashCode());
    }
}
