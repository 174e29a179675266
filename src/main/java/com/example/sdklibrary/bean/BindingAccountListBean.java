/*
 * Holds a code, a message and a plain list of strings. The list reference passed to setData is
 * stored and returned as it is, and toString prints it through List.toString.
 */
package com.example.sdklibrary.bean;

import java.util.List;

/**
 * Bound channels of an account (oauthBinInfo): their codes as text, "4", "5", "8", "9"...
 */
public class BindingAccountListBean {
    private int code;
    private String message;
    /**
     * Null until setData is called, so getData() can return null rather than an empty list.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BindingAccountListBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
