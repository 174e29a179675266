/*
 * Groups string constants for language tags such as zh-CN, zh-TW, zh-HK, en, ja-JP and ko, one per
 * supported language.
 */
package com.example.sdklibrary.config;

public class LanuageCode {
    //综合类
    public static final String LANUAGE_SIMPLEFIED = "zh-CN";
    public static final String LANUAGE_TRADITIONAL = "zh-TW";
    public static final String LANGUAGE_HONGKONG = "zh-HK";
    public static final String LANUAGE_ENGLISH = "en";
    public static final String LANUAGE_JAPAN = "ja-JP";
    public static final String LANGUAGE_KOREA = "ko";
}
