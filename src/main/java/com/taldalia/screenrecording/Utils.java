/*
 * Static log helpers that write debug, warning and error messages under one shared tag,
 * UnityScreenRecording.
 */
package com.taldalia.screenrecording;

import android.util.Log;

public class Utils {

    private static String _Tag = "UnityScreenRecording";

    public static void log(String msg){
        Log.d(_Tag, msg);
    }

    public static void warring(String msg) {
        Log.w(_Tag, msg);
    }

    public static void error(String msg){
        Log.e(_Tag, msg);
    }
}
