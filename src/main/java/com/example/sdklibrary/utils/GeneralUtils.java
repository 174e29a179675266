package com.example.sdklibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;

import com.example.sdklibrary.base.LeLanSDK;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the SDK's screens and flows: results handed to LeLanSDK's handler,
 * random guest credentials, a double-tap guard and a few device and app facts.
 */
public class GeneralUtils {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String DIGITS = "0123456789";
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * One timestamp for the whole process: a tap on any screen holds off taps on all screens.
     */
    private static long lastClickTime;

    /**
     * Hands a result to LeLanSDK.leLanHandler: 4 login, 16 pay success, 17 pay failure, 18 pay
     * cancelled, 21 guest registration, 22 binding.
     */
    public static void sendMessageToCallback(int what, Object obj) {
        // LeLanSDK.leLanHandler must be set before any result is sent. The message comes from the
        // platform's pool.
        Message message = Message.obtain(LeLanSDK.leLanHandler, what, obj);
        LeLanSDK.leLanHandler.sendMessage(message);
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the last click was less than a second ago; a click that is let through starts the wait. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // With clicks at 0, 400 and 1000 ms, the second is refused and does not move
        // lastClickTime; the third passes. A clock set back holds clicks off until it passes the
        // stored time again.
        if (now - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static String random(String chars, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // chars must not be empty; nextInt(bound) picks each index uniformly.
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }

    /** A guest account name: two letters and eight digits. */
    public static String createAccountName() {
        // For example "kq04829173". That gives 26² × 10⁸ possible names, and nothing here checks
        // one against existing accounts.
        return random(LETTERS, 2) + random(DIGITS, 8);
    }

    /** A guest password of eight letters and digits (the server takes 6 to 20). */
    public static String createPassword() {
        // 36⁸ possible passwords, each character drawn independently.
        return random(LETTERS + DIGITS, 8);
    }

    public static String getAndroidID(Context context) {
        return Util.getAndroidID(context);
    }

    /** True for a name of two or more Chinese characters (a middle dot allowed between parts). */
    public static boolean isChaineseName(String name) {
        // A single character fails the length check, and the middle dot counts toward the length.
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name) && name.length() >= 2;
    }
}
