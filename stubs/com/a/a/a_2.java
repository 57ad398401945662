// Stand-in for the Crashlytics kit: the service is not here, so reports are logged.
package com.a.a;

import android.util.Log;

import b.a.a.a.i;

public class a_2 extends i {
    private static a_2 started;

    /** Reports exceptions. */
    public final Core c_3 = new Core();

    /** The started kit, or null before Fabric started it. */
    public static a_2 d() {
        return started;
    }

    public static void a(Throwable t) {
        if (started != null) started.c_3.a(t);
        else Log.e("Crashlytics", "not started, dropped report", t);
    }

    @Override
    protected void onStart() {
        started = this;
    }

    public class Core {
        public void a(Throwable t) {
            fabric.logger.log(Log.ERROR, "Crashlytics report", t);
        }
    }
}
