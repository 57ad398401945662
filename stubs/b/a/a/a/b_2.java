// Stand-in for Fabric's logger: b_2() logs from DEBUG up, b_2(byte) from INFO up.
package b.a.a.a;

import android.util.Log;

public class b_2 {
    private final int level;

    public b_2() {
        level = Log.DEBUG;
    }

    public b_2(byte quiet) {
        level = Log.INFO;
    }

    public void log(int priority, String message, Throwable t) {
        if (priority >= level) Log.println(priority, "Fabric", t == null ? message : message + "\n" + Log.getStackTraceString(t));
    }
}
