// Stand-in for Apache HttpClient.
package a.a.a.a;

/** A request header: name (a) and value (b). */
public class d {

    public final String a, b;

    public d(String name, String value) {
        a = name;
        b = value;
    }
}
