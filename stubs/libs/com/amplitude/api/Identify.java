// Stand-in for Amplitude's Identify (see Amplitude.java): user-property changes applied together.
package com.amplitude.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Identify {

    private final Map<String, Object> sets = new LinkedHashMap<>();
    private final Map<String, Number> adds = new LinkedHashMap<>();

    public Identify set(String key, Object value) {
        sets.put(key, value);
        return this;
    }

    public Identify add(String key, int value) {
        adds.put(key, value);
        return this;
    }

    /**
     * Unlike Amplitude, which drops a second operation on one property, here a key's set and its
     * add both apply, the set first.
     */
    void applyTo(Map<String, Object> properties) {
        properties.putAll(sets);
        for (Map.Entry<String, Number> add : adds.entrySet()) {
            Object current = properties.get(add.getKey());
            int base = current instanceof Number ? ((Number) current).intValue() : 0;
            properties.put(add.getKey(), base + add.getValue().intValue());
        }
    }
}
