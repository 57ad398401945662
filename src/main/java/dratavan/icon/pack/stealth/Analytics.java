/*
 * Keeps one process-wide Analytics, built by init from a Context's package name, and hands out one
 * Tracker per TrackerName. getInstance returns null until init has run.
 */
package dratavan.icon.pack.stealth;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;

/**
 * The app's analytics trackers, one per TrackerName, made on first use.
 */
public class Analytics {

    public enum TrackerName { APP }

    private static Analytics instance;
    private final String packageName;
    private final EnumMap<TrackerName, Tracker> trackers = new EnumMap<>(TrackerName.class);

    private Analytics(Context context) {
        packageName = context.getPackageName();
    }

    public static void init(Context context) {
        instance = new Analytics(context);
    }

    public static Analytics getInstance() {
        return instance;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            // Made on the first request for a name and reused after; the key string is the package
            // name, a slash and the enum name, e.g. "<package>/APP".
            trackers.put(name, new Tracker(packageName + "/" + name));
        }
        return trackers.get(name);
    }
}
