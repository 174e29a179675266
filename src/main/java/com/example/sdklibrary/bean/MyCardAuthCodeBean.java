/*
 * Holds a reply code, a message and a DataBean with one authCode string. Getters and setters pass
 * values through unchanged, and toString prints the outer fields followed by DataBean.toString.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of the MyCard auth-code request.
 */
public class MyCardAuthCodeBean {
    private int code;
    private String message;
    /**
     * Null until setData runs, so reading the auth code needs a null check.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MyCardAuthCodeBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null until setAuthCode is called; toString shows it in full.
         */
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public String toString() {
            return "DataBean{authCode=" + authCode + "}";
        }
    }
}
