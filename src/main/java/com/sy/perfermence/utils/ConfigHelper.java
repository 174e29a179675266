package com.sy.perfermence.utils;

/**
 * The profiler's settings: the performance server's address. The system property "sy.apm.host" replaces the
 * default address (the example and the tests point it at the local server stand-in).
 */
public class ConfigHelper {
    public static final String DEFAULT_HOST = "https://apm.sy.example";
    private static final ConfigHelper INSTANCE = new ConfigHelper();
    /**
     * getHost returns the default until init reads the property.
     */
    private String host = DEFAULT_HOST;

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The property is read only here; setting it later needs another init.
        host = System.getProperty("sy.apm.host", DEFAULT_HOST);
    }

    public String getHost() {
        return host;
    }
}
