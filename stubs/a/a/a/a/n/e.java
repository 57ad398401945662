// Stand-in for Apache HttpClient.
package a.a.a.a.n;

/** The context a request runs in (this stand-in keeps nothing in it). */
public class e {
}
