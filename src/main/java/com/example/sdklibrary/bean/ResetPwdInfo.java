/*
 * Holds a reply code, a message and a DataBean with a single password string. Values pass through
 * setters and getters unchanged, and toString nests DataBean.toString.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of the password calls: the new password.
 */
public class ResetPwdInfo {
    private int code;
    private String message;
    /**
     * Null until setData is called.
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
        return "ResetPwdInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        private String password;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String toString() {
            // Prints the password in clear text, so logging this bean or the outer one writes it
            // out.
            return "DataBean{password=" + password + "}";
        }
    }
}
