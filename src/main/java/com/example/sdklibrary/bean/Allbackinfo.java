/*
 * Holds a generic reply's code and message with plain getters and setters. toString prints both,
 * showing null for an unset message.
 */
package com.example.sdklibrary.bean;

/**
 * Plain {code, message} reply of the server.
 */
public class Allbackinfo {
    /**
     * Defaults to 0 when never set.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Allbackinfo{code=" + code + ", message=" + message + "}";
    }
}
