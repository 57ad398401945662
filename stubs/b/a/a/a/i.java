// Stand-in for Fabric: a kit, started by c.a(c).
package b.a.a.a;

public abstract class i {
    protected c fabric;

    void start(c fabric) {
        this.fabric = fabric;
        onStart();
    }

    protected abstract void onStart();
}
