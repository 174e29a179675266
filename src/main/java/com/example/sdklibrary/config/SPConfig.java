/*
 * Names the SharedPreferences key used for the language type setting.
 */
package com.example.sdklibrary.config;

/**
 * 描述:SharedPreferences Config
 */
public class SPConfig {
    public static final String LANUAGE_TYPE = "lanuage_type";
}
