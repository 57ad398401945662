// Stand-in for Universal Image Loader.
package com.d.a.a.a.b;

/** Names a cache file after a uri. */
public interface a {

    String a(String uri);
}
