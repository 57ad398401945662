// Stand-in for Universal Image Loader.
package com.d.a.b.d;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/** Opens an http(s) or file:// uri; the stream's available() is the whole length (-1 if unknown). */
public class a_2 {

    public a_2(Context context) {
    }

    /**
     * Only file: and http(s) here; the library also opens content, assets and drawable uris.
     */
    public InputStream a(String uri, Object extra) throws IOException {
        if (uri.startsWith("file:")) {
            File file = new File(URI.create(uri));
            return sized(new FileInputStream(file), (int) file.length());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(20000);
        return sized(c.getInputStream(), c.getContentLength());
    }

    private static InputStream sized(InputStream in, final int length) {
        return new FilterInputStream(in) {
            public int available() {
                return length;
            }
        };
    }
}
