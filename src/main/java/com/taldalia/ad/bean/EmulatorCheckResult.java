/*
 * Holds one emulator check outcome: result is one of the three RESULT_ codes, and value carries
 * the accompanying string.
 */
package com.taldalia.ad.bean;

public class EmulatorCheckResult {
    public static final int RESULT_MAYBE_EMULATOR = 0;
    public static final int RESULT_EMULATOR = 1;
    public static final int RESULT_UNKNOWN = 2;
    public int result;
    public String value;

    public EmulatorCheckResult(int result, String value) {
        this.result = result;
        this.value = value;
    }
}
