/*
 * Plain holder for the account-creation reply's code and message. toString prints both, with an
 * unset message shown as null.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of account/create: code 0 created, 1122 name taken, 2605 captcha needed.
 */
public class AccountRegisterData {
    /**
     * An unset code stays 0, the same value that means a successful creation.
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
        return "AccountRegisterData{code=" + code + ", message=" + message + "}";
    }
}
