/*
 * Plain reply bean with only a status code and message and no data part; code reads 0 and message
 * null until set.
 */
package com.taldalia.game.bean;

/** Server reply: code (0 = ok), message. */
public class Allbackinfo {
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
}
