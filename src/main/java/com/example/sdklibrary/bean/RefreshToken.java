/*
 * Carries a reply code, a message and a DataBean with one token string. Setters store, getters
 * return, and toString nests DataBean.toString so the token appears in printed output.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of token/refreshToken: the new token.
 */
public class RefreshToken {
    private int code;
    private String message;
    /**
     * Null until setData runs, so getData().getToken() needs a null check.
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
        return "RefreshToken{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null when never set; toString then prints token=null.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "DataBean{token=" + token + "}";
        }
    }
}
