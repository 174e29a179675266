/*
 * Carries a reply of a code, a message and a DataBean that holds one e-mail string. Getters return
 * the stored references as set, and toString nests DataBean's text inside the outer one.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of mail/check and oauthBin: the bound e-mail.
 */
public class BindingAccount {
    private int code;
    private String message;
    /**
     * Null until setData runs, so code reading getData().getEmail() needs a null check first.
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
        return "BindingAccount{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null when never set; toString then prints email=null.
         */
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String toString() {
            return "DataBean{email=" + email + "}";
        }
    }
}
