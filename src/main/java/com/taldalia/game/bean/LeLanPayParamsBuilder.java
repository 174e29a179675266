/*
 * Collects payment order fields one at a time through chained setters, then passes them all to the
 * LeLanPayParams constructor in createLeLanPayParams. Each setter stores its value and returns the
 * same builder, so the calls can come in any order. Fields never set keep Java defaults, null for
 * strings and 0 for ints, because the builder does no checks of its own. The builder can be
 * reused: each create call makes a new object from the current field values.
 */
package com.taldalia.game.bean;

public class LeLanPayParamsBuilder {
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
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
    private String adEctension;
    private String currency;
    private int retryTime;

    public LeLanPayParams createLeLanPayParams() {
        // The argument order differs from the field order: currency and retryTime come before
        // adEctension, which is passed last. Any change to the LeLanPayParams constructor
        // signature must keep this sequence matched, because swapping two String or two int
        // arguments would still compile.
        return new LeLanPayParams(productId, productName, productDesc, price, ratio, buyNum, coinNum,
                serverId, serverName, roleId, roleName, roleLevel, payNotifyUrl, vip, orderID,
                extension, channelPaySign, currency, retryTime, adEctension);
    }

    public LeLanPayParamsBuilder setAdEctension(String adEctension) {
        this.adEctension = adEctension;
        // Returning this allows chaining, for example new
        // LeLanPayParamsBuilder().setPrice(600).setBuyNum(1).createLeLanPayParams(), which leaves
        // every other field at its default.
        return this;
    }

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

    public LeLanPayParamsBuilder setPrice(int price) {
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

    public LeLanPayParamsBuilder setRetryTime(int retryTime) {
        this.retryTime = retryTime;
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
