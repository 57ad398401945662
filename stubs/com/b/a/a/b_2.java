// Stand-in for android-async-http.
package com.b.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Runs one request and hands the outcome to its handler. */
public class b_2 implements Runnable {

    private final a.a.a.a.i.b.k client;
    private final a.a.a.a.b.c.i request;
    private final k handler;

    public b_2(a.a.a.a.i.b.k client, a.a.a.a.n.e context, a.a.a.a.b.c.i request, k handler) {
        this.client = client;
        this.request = request;
        this.handler = handler;
    }

    public void run() {
        int status = 0;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Throwable error = null;
        try {
            // This stub makes one attempt only and never reads a non-2xx body, unlike
            // android-async-http, which retries and passes error bodies on.
            HttpURLConnection c = client.a(request);
            status = c.getResponseCode();
            if (status / 100 == 2) {
                InputStream in = c.getInputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; handler.c(body.size())) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            c.disconnect();
        } catch (IOException e) {
            error = e;
        }
        handler.a(status, body.toByteArray(), error);
    }
}
