/*
 * Collects event parameters in insertion order; create seeds the app's version name, and from is
 * an alias for create.
 */
package com.bralerix.event.app;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of an event, as name and value strings. */
public final class EventParams {
    /**
     * LinkedHashMap keeps insertion order in toString; putting a name again replaces its value but
     * keeps its first place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    /** The parameters every event of the app carries. */
    public static EventParams create(Context context) {
        EventParams params = new EventParams();
        try {
            params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
        return params;
    }

    public static EventParams from(Context context) {
        return create(context);
    }

    /**
     * Returns this, so put calls chain after create.
     */
    public EventParams put(String name, String value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
