/*
 * Every overload funnels into the four-argument logEvent. That method ignores the context and
 * writes one info line tagged Events, made of category/action followed by the extra, if any.
 */
package com.bralerix.event.app;

import android.content.Context;
import android.util.Log;

/** The app's one event logger: every event and analytics call ends here, in Logcat. */
public final class EventLogger {
    public static final String TAG = "Events";

    private EventLogger() {
    }

    public static void log(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    public static void logItemEvent(String category, String action, String label, Object extra, Object value) {
        // The label is joined with extra and value by single spaces, and nulls are skipped:
        // category a, action b, label "c", extra 5 and value null give "a/b c 5".
        logEvent(null, category, action, label + (extra == null ? "" : " " + extra) + (value == null ? "" : " " + value));
    }

    public static void logEvent(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    public static void log(String category, String action, EventParams extra) {
        logEvent(null, category, action, extra);
    }

    public static void report(String category, String action, String label, Object extra) {
        report(category, action, label, extra, null);
    }

    /**
     * Uses the extra's toString, so a Bundle or EventParams prints in its own form.
     */
    public static void logEvent(Context context, String category, String action, Object extra) {
        Log.i(TAG, category + "/" + action + (extra == null ? "" : " " + extra));
    }

    public static void report(String category, String action, String label, Object extra, Object value) {
        logEvent(null, category, action, label + (extra == null ? "" : " " + extra) + (value == null ? "" : " " + value));
    }
}
