// Stand-in for Apache HttpClient.
package a.a.a.a.b.c;

import java.net.URI;

/** A request: its uri and headers. */
public interface i {

    URI e();

    a.a.a.a.d[] j();
}
