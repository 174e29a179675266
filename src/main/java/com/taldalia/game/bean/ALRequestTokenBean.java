/*
 * Plain mutable holder for a token request's code, message, request code and vendor name, filled
 * and read only through getters and setters; until set, the three strings are null and requestCode
 * is 0.
 */
package com.taldalia.game.bean;

/**
 *
 * 一键登录 token 类
 *
 * */
public class ALRequestTokenBean {

    private String code;
    private String msg;
    private int requestCode;
    private String vendorName;     // 运营商名称

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
