// Stand-in for Universal Image Loader.
package com.d.a.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Disk cache: one file per uri in a folder, named by a file name generator. */
public class b_2 {

    private final File dir;
    private final com.d.a.a.a.b.a names;

    public b_2(File dir) {
        this(dir, new com.d.a.a.a.b.b_2());
    }

    public b_2(File dir, com.d.a.a.a.b.a names) {
        this.dir = dir;
        this.names = names;
    }

    /** Where that uri is cached (the file may not exist yet). */
    public File a(String uri) {
        return new File(dir, names.a(uri));
    }

    /** Stores the stream as that uri's file, re-creating the folder when it is gone. */
    public void a(String uri, InputStream in, com.d.a.b.f.b_2 listener) throws IOException {
        dir.mkdirs();
        File file = a(uri), tmp = File.createTempFile(file.getName(), ".tmp", dir);
        OutputStream out = new FileOutputStream(tmp);
        try {
            com.d.a.c.b_2.a(in, out, listener);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    /** Clears the cache. */
    public void a() {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
