// Stand-in for Fabric's initialization callback; d does nothing.
package b.a.a.a;

public class f {
    public static final f d = new f();

    /** Called once the kits have started. */
    public void a(c fabric) {
    }
}
