/*
 * Wraps a reply code, a message and a DataBean with one captcha string. The beans keep the string
 * as it came and do no decoding, and toString nests DataBean.toString.
 */
package com.example.sdklibrary.bean;

/**
 * Image captcha reply: data.captcha is a data: URL of the picture.
 */
public class NumberVerifyInfo {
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
        return "NumberVerifyInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Kept as a single string, and this class does no splitting or decoding of it. Null when
         * never set.
         */
        private String captcha;

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        @Override
        public String toString() {
            return "DataBean{captcha=" + captcha + "}";
        }
    }
}
