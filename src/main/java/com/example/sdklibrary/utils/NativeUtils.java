/*
 * Declares Java entry points into the native library mynative-lib. The static block loads that
 * library when the class is first initialized, so each native method is bound before its first
 * use.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

public class NativeUtils {

    static {
        System.loadLibrary("mynative-lib");
    }

    public static String getSign(Context context, String str2, String str3) {
        // The arguments pass straight through: str2 becomes parTxt and str3 becomes accessKey.
        return signGeneration(context, str2, str3);
    }

    private static native String signGeneration(Context context, String parTxt, String accessKey);

    public static native String encryptString(String str1);

    public static native String decryptString(String str1);

    public static native String sha1Encrypt(Context context, String str);

    public static native String hfuSILfz(Context context);

    public static native String hfuLfj(Context context, String str);

}
