package com.taldalia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only key/value view of a config file (the channel and game properties in assets).
 * getString gives null for an absent key.
 */
public class SDKParams {

	private final Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		// The map is copied, so later changes to the caller's map do not show here. null gives an
		// empty view.
		this.configs = configs == null ? new HashMap<String, String>() : new HashMap<String, String>(configs);
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	/** An absent or non-numeric value reads as 0. */
	public int getInt(String key) {
		String value = configs.get(key);
		try {
			// " 12 " reads as 12; "1.5" or "abc" read as 0.
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		String value = configs.get(key);
		// Only "true", in any case, counts; "1" and "yes" read as false.
		return value != null && "true".equalsIgnoreCase(value.trim());
	}

	@Override
	public String toString() {
		return configs.toString();
	}
}
