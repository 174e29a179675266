/*
 * Collects the eighteen constructor values of LeLanPayParams through chained setters. Each setter
 * stores one value and returns the same builder, and createLeLanPayParams passes all of them to
 * the long constructor in one call. Setters can be called in any order and repeated, and the last
 * value wins. Any value never set reaches the result as null for Strings or 0 for ints. Fields
 * such as reduce, tradeNo or payType have no setter here and must be set on the built object.
 */
package com.example.sdklibrary.bean;

/**
 * des: 支付参数(builder implement)
 */
public class LeLanPayParamsBuilder  {

    /**
     * These fields mirror, one for one, the parameters of the LeLanPayParams constructor.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String price;
    private int ratio;
    private int buyNum;
    private int coinNum;

    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String payNotifyUrl;
    private String vip;
    private String orderID;
    private String extension;
    private String channelPaySign;
    private String currency;



    public LeLanPayParamsBuilder() {
    }

    /**
     * Each call builds a new LeLanPayParams from the current values, so one builder can produce
     * several objects. Setter calls made afterwards don't change objects already built, because
     * Strings are immutable and ints are copied.
     */
    public LeLanPayParams createLeLanPayParams() {
        // The argument order must match the constructor's parameter order exactly. Most of these
        // are Strings, so a swap would compile and silently put values in the wrong fields.
        return new LeLanPayParams(
                productId,
                productName,
                productDesc,
                price,
                ratio,
                buyNum,
                coinNum,
                serverId,
                serverName,
                roleId,
                roleName,
                roleLevel,
                payNotifyUrl,
                vip,
                orderID,
                extension,
                channelPaySign,
                currency);

    }

    /**
     * Returning this allows chaining, for example new
     * LeLanPayParamsBuilder().setProductId("p1").setBuyNum(2).createLeLanPayParams() yields buyNum
     * 2, with every unset String null.
     */
    public LeLanPayParamsBuilder setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        return this;
    }

    public LeLanPayParamsBuilder setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
        return this;
    }

    public LeLanPayParamsBuilder setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        return this;
    }

    public LeLanPayParamsBuilder setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public LeLanPayParamsBuilder setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public LeLanPayParamsBuilder setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public LeLanPayParamsBuilder setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
        return this;
    }

    public LeLanPayParamsBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    public LeLanPayParamsBuilder setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public LeLanPayParamsBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public LeLanPayParamsBuilder setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public LeLanPayParamsBuilder setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }

    public LeLanPayParamsBuilder setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public LeLanPayParamsBuilder setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public LeLanPayParamsBuilder setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public LeLanPayParamsBuilder setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public LeLanPayParamsBuilder setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public LeLanPayParamsBuilder setVip(String vip) {
        this.vip = vip;
        return this;
    }

}
