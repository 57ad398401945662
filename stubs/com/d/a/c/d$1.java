// Stand-in for Universal Image Loader.
package com.d.a.c;

import java.util.Comparator;

/** Compares memory cache keys (uri_WxH) by their uri only. */
public class d$1 implements Comparator<String> {

    public int compare(String a, String b) {
        return a.substring(0, a.lastIndexOf('_')).compareTo(b.substring(0, b.lastIndexOf('_')));
    }
}
