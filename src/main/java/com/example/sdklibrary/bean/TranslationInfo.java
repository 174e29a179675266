/*
 * Carries a reply code, a message and a DataBean with one translate string. The outer bean only
 * stores its parts, and toString nests DataBean.toString.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of chat/translate.
 */
public class TranslationInfo {
    private int code;
    private String message;
    /**
     * Null until setData runs, so getData().getTranslate() needs a null check.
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
        return "TranslationInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null when never set; toString then prints translate=null.
         */
        private String translate;

        public String getTranslate() {
            return translate;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        @Override
        public String toString() {
            return "DataBean{translate=" + translate + "}";
        }
    }
}
