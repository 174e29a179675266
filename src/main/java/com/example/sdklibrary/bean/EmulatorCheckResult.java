/*
 * Pairs an emulator-check outcome code with a string value in two public mutable fields.
 */
package com.example.sdklibrary.bean;

/**
 * 模拟器检测结果
 */
public class EmulatorCheckResult {

    /**
     * Codes for result are 1 for emulator, 0 for maybe and 2 for unknown, but the constructor
     * accepts any int.
     */
    public static final int RESULT_EMULATOR = 1;
    public static final int RESULT_MAYBE_EMULATOR = 0;
    public static final int RESULT_UNKNOWN = 2;

    public int result;
    public String value;

    public EmulatorCheckResult(int result, String value) {
        this.result = result;
        this.value = value;
    }

}
