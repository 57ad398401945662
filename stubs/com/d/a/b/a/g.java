// Stand-in for Universal Image Loader.
package com.d.a.b.a;

/** Task processing order. */
public class g {

    /** First in, first out. */
    public static final int a = 0;
}
