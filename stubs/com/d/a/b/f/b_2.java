// Stand-in for Universal Image Loader.
package com.d.a.b.f;

/** Download progress: bytes read so far of the whole. */
public interface b_2 {

    void a(int current, int total);
}
