/*
 * Reply bean for identity verification: code, message and a nested data object with age, a
 * real-name flag and surplus_cnt. As with the other reply beans, data is null until set, so
 * callers check it before reading its values.
 */
package com.taldalia.game.bean;

/** Server reply: code (0 = ok), message and data. */
public class AuthenticationInfo {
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

    /**
     * All three values are primitives, so an unset one reads as 0 or false, the same as a real
     * zero or false.
     */
    public static class DataBean {
        private int age;
        private boolean is_real;
        private int surplus_cnt;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * The getter name isIs_real follows the boolean field name is_real in bean style.
         */
        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public int getSurplus_cnt() {
            return surplus_cnt;
        }

        public void setSurplus_cnt(int surplus_cnt) {
            this.surplus_cnt = surplus_cnt;
        }
    }
}
