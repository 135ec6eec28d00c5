package com.bralerix.event.app;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of one logged event. */
public final class EventParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public EventParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
