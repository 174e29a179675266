/*
 * Holds a phone-bind reply: an int code, a message and a DataBean whose one field is the phone
 * number, each with a getter and setter. toString prints every field and nests DataBean's own
 * toString, so an absent message or data appears as null.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of phone/bind.
 */
public class Bindphone {
    private int code;
    private String message;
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
        return "Bindphone{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    /**
     * Nested payload. data stays null until it is set, so a caller of getData must allow for a
     * reply without it.
     */
    public static class DataBean {
        private String phone_number;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        @Override
        public String toString() {
            return "DataBean{phone_number=" + phone_number + "}";
        }
    }
}
