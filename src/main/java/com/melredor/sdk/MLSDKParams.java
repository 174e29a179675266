package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/** The SDK's settings (the developer config file), read as text and parsed on demand. */
public class MLSDKParams {
    private final Map<String, String> configs = new HashMap<>();

    public MLSDKParams(Map configs) {
        if (configs != null) {
            for (Object key : configs.keySet()) {
                Object value = configs.get(key);
                // Values are trimmed once, here. Keys become text through String.valueOf.
                this.configs.put(String.valueOf(key), value == null ? null : String.valueOf(value).trim());
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        // Values stored through put are not trimmed.
        configs.put(key, value);
    }

    /** Null when the key is absent. */
    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent or its value is not a whole number.
        return Integer.parseInt(configs.get(key));
    }

    public boolean getBoolean(String key) {
        // An absent key, or any text other than "true" in any case, gives false.
        return Boolean.parseBoolean(configs.get(key));
    }
}
