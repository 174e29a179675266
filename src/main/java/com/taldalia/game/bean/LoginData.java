/*
 * Holds a login response: an int code, a message and a nested DataBean with account fields. Both
 * classes have only getters, setters and toString, so nothing here parses, checks or changes the
 * values. The outer toString embeds data's own toString, so printing a LoginData shows the nested
 * fields as well, or data=null when setData was never called.
 */
package com.taldalia.game.bean;

/**
 * 登录接口返回信息
 */

public class LoginData {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // String concatenation turns a null message into 'null' and a null data into null, so this
        // never throws on unset fields.
        return "LoginData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created without a LoginData instance and then attached
     * through setData.
     */
    public static class DataBean {

        /**
         * The explicit false is the same as Java's default for a boolean field. The getter is
         * named isIs_real because the is prefix for a boolean getter is added to the field name as
         * it stands.
         */
        private boolean is_real = false;
        private String token;
        private String ts;
        private String phone_number;
        private String account_id;
        private String name;
        private String user_type;
        private String tick;
        private boolean is_reg_login = false;

        private String password_rsa;

        /**
         * age is a primitive int, so an unset age reads as 0 rather than null.
         */
        private int age;

        private String bind_phone;

        /**
         * is_card is an int, not a boolean like is_real, so callers compare it to a number and an
         * unset value reads as 0.
         */
        private int is_card;

        public String getBind_phone() {
            return bind_phone;
        }

        public int getAge() {
            return age;
        }

        public String getPassword_rsa() {
            return password_rsa;
        }

        public String getAccount_id() {
            return account_id;
        }

        public String getName() {
            return name;
        }

        public String getTick() {
            return tick;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public String getUser_type() {
            return user_type;
        }

        /**
         * The name is the boolean getter prefix is joined to the field name is_real, which gives
         * isIs_real.
         */
        public boolean isIs_real() {
            return is_real;
        }

        public int getIs_card() {
            return is_card;
        }

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setPassword_rsa(String password_rsa) {
            this.password_rsa = password_rsa;
        }

        public void setBind_phone(String bind_phone) {
            this.bind_phone = bind_phone;
        }

        public void setIs_card(int is_card) {
            this.is_card = is_card;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        @Override
        public String toString() {
            // Every field except is_card is listed. Strings up to tick are quoted, while
            // password_rsa and bind_phone are printed without quotes.
            return "DataBean{" +
                    "is_real=" + is_real +
                    ", token='" + token + '\'' +
                    ", ts='" + ts + '\'' +
                    ", phone_number='" + phone_number + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", name='" + name + '\'' +
                    ", user_type='" + user_type + '\'' +
                    ", tick='" + tick + '\'' +
                    ", is_reg_login=" + is_reg_login +
                    ", password_rsa=" + password_rsa +
                    ", age=" + age +
                    ", bind_phone=" + bind_phone +
                    '}';
        }
    }
}
