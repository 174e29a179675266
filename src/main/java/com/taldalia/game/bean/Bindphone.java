/*
 * Carries a server reply as an int code, a message string and a DataBean holding one phone_number
 * string. The fields are reached only through getters and setters, and nothing here checks the
 * code or turns the object into text.
 */
package com.taldalia.game.bean;

/** Server reply: code (0 = ok), message and data. */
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

    public static class DataBean {
        private String phone_number;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    }
}
