// Stand-in for Universal Image Loader.
package com.d.a.b.a;

/** Image scale type. */
public enum d {
    a
}
