/*
 * Pairs a code with a message, both set once in the constructor and never changed, since the
 * fields are final and there are no setters.
 */
package com.example.sdklibrary.bean;

/**
 * A result code and its message.
 */
public class ResultData {
    private final int code;
    private final String msg;

    public ResultData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
