package com.taldalia.game.bean;

import java.util.HashMap;
import java.util.Map;

/** Read-only view of a properties asset; getString gives null for an absent key. */
public class SDKParams {

    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        // A null map gives an empty view, so contains returns false and getString returns null. A
        // non-null map is kept as given, not copied.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
