/*
 * Holds one record of play time for an account: an int id plus type, token, duration, accountid
 * and timestamp, all kept as strings. The no-argument constructor leaves every field null or 0 for
 * filling through setters, while the six-argument constructor sets all of them at once. toString
 * prints every field and quotes the string ones.
 */
package com.taldalia.game.bean;

/**
 * 用户游玩用时
 */

public class UserOnlineTimeBean {

    private int id;
    private String type;
    private String token;
    /**
     * duration is a String, like timestamp, so any arithmetic on it requires the caller to parse
     * it first.
     */
    private String duration;
    private String accountid;
    private String timestamp;

    public UserOnlineTimeBean() {

    }

    /**
     * The parameters come in the same order as the field declarations: id, type, token, duration,
     * accountid, timestamp.
     */
    public UserOnlineTimeBean(int id, String type, String token, String duration, String accountid, String timestamp) {
        this.id = id;
        this.type = type;
        this.token = token;
        this.duration = duration;
        this.accountid = accountid;
        this.timestamp = timestamp;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UserOnlineTimeBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", duration='" + duration + '\'' +
                ", accountid='" + accountid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
