/*
 * Models a login response as a numeric code, a message and a nested DataBean that carries the
 * account details. Both levels are plain holders with no logic: values go in only through setters
 * and come out through getters. Nothing here checks code or message, or links them to the contents
 * of data.
 */
package com.example.sdklibrary.bean;

/**
 * 登录接口返回数据
 */

public class LoginData {

    /**
     * Stays 0 if setCode is never called, so 0 cannot be told apart from an unset code.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called, so callers of getData must handle null before reading any
     * account detail.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }


    public DataBean getData() {
        return data;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created and used without an enclosing LoginData instance.
     */
    public static class DataBean {

        private String token;
        private String nickName;
        private String oauthId;
        private String name;
        private String email;
        private String has_chacc;
        private String account_id;
        /**
         * This and the other boolean flags in DataBean default to false when never set.
         */
        private boolean is_switch_login;
        private String user_type;
        private String phone_number;
        private boolean defaultRegister;
        private boolean is_real;
        private boolean is_reg_login;
        /**
         * Kept as Strings, with no parsing or format check.
         */
        private String ts;
        private String tick;



        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getTick() {
            return tick;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOauthId() {
            return oauthId;
        }

        public void setOauthId(String oauthId) {
            this.oauthId = oauthId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHas_chacc() {
            return has_chacc;
        }

        public void setHas_chacc(String has_chacc) {
            this.has_chacc = has_chacc;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        /**
         * The getter name adds "is" in front of a field that already starts with is_, so
         * bean-name-based tools see a property called is_switch_login. Renaming either the getter
         * or the field changes that name.
         */
        public boolean isIs_switch_login() {
            return is_switch_login;
        }

        public void setIs_switch_login(boolean is_switch_login) {
            this.is_switch_login = is_switch_login;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public boolean isDefaultRegister() {
            return defaultRegister;
        }

        public void setDefaultRegister(boolean defaultRegister) {
            this.defaultRegister = defaultRegister;
        }

        public boolean isIs_real() {
            return is_real;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public boolean isIs_reg_login() {
            return is_reg_login;
        }

        public void setIs_reg_login(boolean is_reg_login) {
            this.is_reg_login = is_reg_login;
        }
    }
}
