// Stand-in for Apache HttpClient.
package a.a.a.a.i.b;

import java.io.IOException;
import java.net.HttpURLConnection;

/** The HTTP client: opens a request's connection with its headers. */
public class k {

    public HttpURLConnection a(a.a.a.a.b.c.i request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) request.e().toURL().openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        for (a.a.a.a.d header : request.j()) {
            c.setRequestProperty(header.a, header.b);
        }
        return c;
    }
}
