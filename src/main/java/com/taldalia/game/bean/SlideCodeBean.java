/*
 * Holds four values, an int ret and the strings ticket, randstr and appid, through plain getters
 * and setters with no other logic; fields never set stay 0 or null.
 */
package com.taldalia.game.bean;

public class SlideCodeBean {

    private int ret;
    private String ticket;
    private String randstr;
    private String appid;

    public String getAppid() {
        return appid;
    }

    public String getRandstr() {
        return randstr;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
