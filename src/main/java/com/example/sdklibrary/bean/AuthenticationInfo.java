/*
 * Holds a reply made of a numeric code, a message and a nested DataBean with an age and a
 * real-name flag. The bean only stores what its setters receive, and toString prints all three
 * parts, nesting DataBean's own toString.
 */
package com.example.sdklibrary.bean;

/**
 * Real-name reply (card/real).
 */
public class AuthenticationInfo {
    /**
     * Stays 0 until setCode is called, because int fields default to zero.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called; toString then prints data=null.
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
        return "AuthenticationInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        private int age;
        /**
         * Read through isIs_real, a getter name built from the field name as it stands.
         */
        private boolean is_real;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        @Override
        public String toString() {
            return "DataBean{age=" + age + ", is_real=" + is_real + "}";
        }
    }
}
