/*
 * Holds the result values of a slide check: ticket, appid, ret and randstr, with plain getters and
 * setters and no validation. ret is an int that stays 0 until set, and the Strings stay null.
 */
package com.example.sdklibrary.bean;

/**
 * des 滑动验证码
 */

public class SlideCodeBean {

    private String ticket;
    private String appid;
    private int ret;
    private String randstr;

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
