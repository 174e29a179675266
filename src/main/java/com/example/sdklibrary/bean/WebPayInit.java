/*
 * Holds only a reply code and a message, with no data part, and prints both in toString.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of the web-pay init.
 */
public class WebPayInit {
    /**
     * Stays 0 when never set.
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
        return "WebPayInit{code=" + code + ", message=" + message + "}";
    }
}
