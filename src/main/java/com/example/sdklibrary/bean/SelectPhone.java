/*
 * Holds one stored account entry: account_id, name, password, nickname, user_type, token,
 * oauth_id, email and last_login_time. It has plain getters and setters with no checks. toString
 * lists all nine fields.
 */
package com.example.sdklibrary.bean;

/**
 * des: 账号选择实体对象
 */

public class SelectPhone {


    /**
     * Every field, including the long last_login_time, is wrapped in single quotes. An unset entry
     * prints last_login_time='0' and null Strings as 'null'.
     */
    @Override
    public String toString() {
        return "SelectPhone{" +
                "account_id='" + account_id + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", user_type='" + user_type + '\'' +
                ", token='" + token + '\'' +
                ", oauth_id='" + oauth_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * 账号id
     */
    private String account_id;
    /**
     * 昵称
     */
    private String name;
    /**
     * 密码
     */
    private String password;
    /**
     * A field separate from name; each has its own getter and setter, and nothing keeps the two in
     * step.
     */
    private String nickname;
    /**
     * 用户类型
     */
    private String user_type;
    private String token;
    /**
     * 绑定id
     */
    private String oauth_id;
    /**
     * 上次登录的时间
     */
    private long last_login_time;

    public String getAccount_id() {
        return account_id;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns 0 until setLast_login_time is called; the code sets no unit for this value.
     */
    public long getLast_login_time() {
        return last_login_time;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauth_id() {
        return oauth_id;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauth_id(String oauth_id) {
        this.oauth_id = oauth_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Declared after the methods that use it; it is still set through setEmail and printed by
     * toString.
     */
    private String email;
}
