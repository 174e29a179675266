package com.taldalia.module_oaid;

import android.content.Context;

/** The MSA certificate cache (preferences) and the package it is for. */
public class ConfigUtils {

    private static final String FILE_NAME = "taldalia_oaid";
    private static final String KEY_CERT = "oaid_certificate";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The cached certificate; "" when none is cached. */
    public static String getCacheCertificate(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(KEY_CERT, "");
    }

    static void setCacheCertificate(Context context, String certificate) {
        // apply writes to disk asynchronously, but reads in the same process see the new value at
        // once.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CERT, certificate).apply();
    }
}
