/*
 * Holds the age reply: code and message at the top level, and the age inside a nested DataBean, so
 * callers read it through getData().getAge().
 */
package com.example.sdklibrary.bean;

/**
 * Age reply (card/getAge).
 */
public class Antiaddiction {
    private int code;
    private String message;
    /**
     * Null until set; calling getData().getAge() then throws a NullPointerException.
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
        // The nested object prints through its own toString, e.g. data=DataBean{age=18}; a null
        // data prints as data=null.
        return "Antiaddiction{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Defaults to 0 when no age was set.
         */
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        @Override
        public String toString() {
            return "DataBean{age=" + age + "}";
        }
    }
}
