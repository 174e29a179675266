/*
 * Carries the data for one purchase as a mutable Serializable bean with 20 fields. These cover the
 * product, price and quantities, server and role, order, callback and extra values. A caller fills
 * it either through the 20-argument constructor or through the no-argument constructor followed by
 * setters. Every field has a getter and a setter that store and return the value unchanged.
 * toString renders all fields as one line.
 */
package com.taldalia.game.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and data serialized with the earlier shape can no longer be
 * read back.
 */
public class LeLanPayParams implements Serializable {

    /**
     * 商品Id
     */
    private String productId;
    /**
     * 商品名
     */
    private String productName;
    /**
     * 商品描述
     */
    private String productDesc;
    /**
     * 充值额
     */
    private int price;
    /**
     * 比例
     */
    private int ratio;
    /**
     * 购买数量
     */
    private int buyNum;
    /**
     * 购买现有游戏币
     */
    private int coinNum;
    /**
     * 服务器ID
     */
    private String serverId;
    /**
     * 服务器名
     */
    private String serverName;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 角色等级
     */
    private int roleLevel;
    /**
     * 支付回调URL
     */
    private String payNotifyUrl;
    /**
     * 角色VIP等级
     */
    private String vip;
    /**
     * 订单ID
     */
    private String orderID;
    /**
     * 额外透传参数
     */
    private String extension;
    /**
     * 渠道支付签名
     */
    private String channelPaySign;
    /**
     * currency is free text; no format or list of allowed codes is checked here.
     */
    private String currency;
    /**
     * retryTime starts at 0, and nothing in this class changes it except the full constructor and
     * setRetryTime.
     */
    private int retryTime;
    private String adEctension;

    /**
     * Leaves every String field null and every int field 0, so a caller must set each value it
     * needs before passing the object on.
     */
    public LeLanPayParams() {
    }

    /**
     * Parameters follow field order. price, ratio, buyNum and coinNum are four adjacent ints, so
     * swapping two of them still compiles and stores the wrong amounts. vip is a String even
     * though roleLevel is an int.
     */
    public LeLanPayParams(String productId, String productName, String productDesc, int price, int ratio, int buyNum, int coinNum, String serverId,
                          String serverName, String roleId, String roleName, int roleLevel, String payNotifyUrl, String vip, String orderID, String extension, String channelPaySign, String currency, int retryTime, String adEctension) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.ratio = ratio;
        this.buyNum = buyNum;
        this.coinNum = coinNum;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payNotifyUrl = payNotifyUrl;
        this.vip = vip;
        this.orderID = orderID;
        this.extension = extension;
        this.channelPaySign = channelPaySign;
        this.currency = currency;
        this.retryTime = retryTime;
        this.adEctension = adEctension;
    }

    public String getAdEctension() {
        return adEctension;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getChannelPaySign() {
        return channelPaySign;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    /**
     * Returns price exactly as stored; no unit conversion and no use of ratio happens in this
     * class.
     */
    public int getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRatio() {
        return ratio;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setAdEctension(String adEctension) {
        this.adEctension = adEctension;
    }

    /**
     * Setters accept any value, including null strings and zero or negative numbers, and store it
     * as given.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Joins all 20 fields with string concatenation, so a null field prints as null instead of
     * throwing; string values are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "LeLanPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", vip='" + vip + '\'' +
                ", orderID='" + orderID + '\'' +
                ", extension='" + extension + '\'' +
                ", channelPaySign='" + channelPaySign + '\'' +
                ", currency='" + currency + '\'' +
                "' retryTime='" + retryTime + '\'' +
                "' daEctension='" + adEctension + '\'' +
                '}';
    }
}
