// Stand-in for Google Analytics' tracker: the service is not here, so it logs what it gets.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String name;

    public Tracker(String name) {
        this.name = name;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", name + " hit " + hit);
    }

    /** Sets a field. */
    public void a(String key, String value) {
        Log.i("Analytics", name + " set " + key + "=" + value);
    }
}
