// Stand-in for Fabric: holds the kits and starts them.
package b.a.a.a;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import b.a.a.a.a.b.o;

public class c {
    final Map<Class<?>, i> kits;
    public final b_2 logger;
    final f callback;
    final o ids;

    public c(Context context, Map<Class<?>, i> kits, ExecutorService executor, Handler handler,
             b_2 logger, boolean debuggable, f callback, o ids) {
        this.kits = kits;
        this.logger = logger;
        this.callback = callback;
        this.ids = ids;
    }

    /** The kits by class. */
    public static Map<Class<?>, i> a(List<i> list) {
        Map<Class<?>, i> map = new HashMap<Class<?>, i>();
        for (i kit : list) map.put(kit.getClass(), kit);
        return map;
    }

    /** Starts the kits. */
    public static void a(c fabric) {
        // Kits start one after another on the calling thread, and the executor, handler and flag
        // are ignored, unlike Fabric, which initializes kits on its executor.
        for (i kit : fabric.kits.values()) kit.start(fabric);
        fabric.logger.log(android.util.Log.INFO, "Started " + fabric.kits.keySet() + " for " + fabric.ids.packageName, null);
        fabric.callback.a(fabric);
    }

    /** Fabric.Builder. */
    public static class a_2 {
        public Context a;
        public i[] b;
        public ExecutorService c;
        public Handler d;
        public b_2 e;
        public boolean f;
        public String g, h;
        public f i;

        public a_2(Context context) {
            a = context.getApplicationContext();
        }
    }
}
