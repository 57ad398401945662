// Stand-in for Universal Image Loader.
package com.d.a.b.a;

/** Why a load failed (a) and its cause (b). */
public class b_2 {

    /**
     * Only these two kinds here; the library also reports out of memory, network denied and
     * unknown failures.
     */
    public enum a_2 { IO_ERROR, DECODING_ERROR }

    public final a_2 a;
    public final Throwable b;

    public b_2(a_2 type, Throwable cause) {
        a = type;
        b = cause;
    }
}
