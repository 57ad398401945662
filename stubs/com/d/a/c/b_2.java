// Stand-in for Universal Image Loader.
package com.d.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream copying. */
public class b_2 {

    public static void a(InputStream in, OutputStream out) throws IOException {
        a(in, out, null);
    }

    /** Copies, telling the listener the bytes copied so far of in.available() at the start. */
    public static void a(InputStream in, OutputStream out, com.d.a.b.f.b_2 listener) throws IOException {
        int total = in.available(), done = 0, n;
        byte[] buffer = new byte[32768];
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            if (listener != null) {
                listener.a(done, total);
            }
        }
    }
}
