/*
 * Holds the data for one payment request in a mutable Serializable object with no validation, so
 * any value, including null, is stored as given. Eighteen core fields are filled either by the
 * long constructor, which LeLanPayParamsBuilder calls, or one at a time through setters. The other
 * ten fields (reduce, purchaseToken, retryTime, tradeNo, payType, extData, accoutId, authcode,
 * paypalNonce, jsonObject) can only be set by setters after construction. toString renders
 * twenty-four of the fields; accoutId, authcode, paypalNonce and jsonObject are left out.
 */
package com.example.sdklibrary.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * des: 支付参数
 */
public class LeLanPayParams implements Serializable {
	/**
	 * Every field starts as null or 0 when the no-argument constructor is used, and each setter
	 * overwrites its value without any check.
	 */
	private String accoutId;
	private String authcode;
	private int buyNum;
	private String channelPaySign;
	private int coinNum;
	private String currency;
	private String extension;
	private JSONObject jsonObject;
	private String orderID;
	private String payNotifyUrl;
	/**
	 * The price is kept as a String and is never parsed or range-checked in this class, so its
	 * format is whatever the caller supplies.
	 */
	private String price;
	private String productDesc;
	private String productId;
	private String productName;
	private int ratio;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	private String paypalNonce;

	/**
	 * The constructor never sets this field, so it stays null unless setReduce is called.
	 */
	private String reduce;  //减免金额

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	/**
	 * Declared after its accessors, and set only through setPurchaseToken; it appears in toString.
	 */
	private String purchaseToken;

	public int getRetryTime() {
		return retryTime;
	}

	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	/**
	 * An int that stays 0 until setRetryTime is called.
	 */
	private int retryTime;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * Kept apart from orderID; both are printed by toString.
	 */
	private String tradeNo;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 支付类型
	 */
	private String payType;



	public String getReduce() {
		return reduce;
	}

	public void setReduce(String reduce) {
		this.reduce = reduce;
	}

	/**
	 * Copies the eighteen arguments into fields one to one. Most neighbouring parameters are
	 * Strings, so swapping two still compiles, and the values simply land in the wrong fields.
	 * Keep this order matched to the call in LeLanPayParamsBuilder.createLeLanPayParams.
	 */
	public LeLanPayParams(
			String productId,
			String productName,
			String productDesc,
			String price,
			int ratio,
			int buyNum,
			int coinNum,
			String serverId,
			String serverName,
			String roleId,
			String roleName,
			int roleLevel,
			String payNotifyUrl,
			String vip,
			String orderID,
			String extension,
			String channelPaySign,
			String currency) {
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
	}

	/**
	 * Not a constructor argument; it stays null until setExtData is called.
	 */
	private String extData;

	/**
	 * Leaves all reference fields null and all ints 0. For example, getBuyNum() returns 0 until
	 * setBuyNum is called.
	 */
	public LeLanPayParams() {
	}


	public String getAccoutId() {
		return this.accoutId;
	}

	public String getAuthcode() {
		return this.authcode;
	}

	public int getBuyNum() {
		return this.buyNum;
	}

	public String getChannelPaySign() {
		return this.channelPaySign;
	}

	public int getCoinNum() {
		return this.coinNum;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getExtension() {
		return this.extension;
	}

	/**
	 * Returns the stored JSONObject reference itself, so any change the caller makes to it is
	 * visible through this object.
	 */
	public JSONObject getJsonObject() {
		return this.jsonObject;
	}

	public String getOrderID() {
		return this.orderID;
	}

	public String getPayNotifyUrl() {
		return this.payNotifyUrl;
	}

	public String getPrice() {
		return this.price;
	}

	public String getProductDesc() {
		return this.productDesc;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getProductName() {
		return this.productName;
	}

	public int getRatio() {
		return this.ratio;
	}

	public String getRoleId() {
		return this.roleId;
	}

	public int getRoleLevel() {
		return this.roleLevel;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public String getServerId() {
		return this.serverId;
	}

	public String getServerName() {
		return this.serverName;
	}

	public String getVip() {
		return this.vip;
	}

	public void setAccoutId(String accoutId) {
		this.accoutId = accoutId;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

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

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setPrice(String price) {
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

	public String getPaypalNonce() {
		return this.paypalNonce;
	}

	public void setPaypalNonce(String paypalNonce) {
		this.paypalNonce = paypalNonce;
	}

	public String getExtData() {
		return this.extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}
	/**
	 * The braces make this look like JSON, but it isn't: String values are wrapped in single
	 * quotes and ints are bare. A null String prints as 'null', so productId left unset gives
	 * productId='null'.
	 */
	@Override
	public String toString() {
		return "{" +
			"productId='" + productId + '\'' +
			", productName='" + productName + '\'' +
			", productDesc='" + productDesc + '\'' +
			", price='" + price + '\'' +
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
			", reduce='" + reduce + '\'' +
			", retryTime=" + retryTime +
			", tradeNo='" + tradeNo + '\'' +
			", purchaseToken='" + purchaseToken + '\'' +
			", payType='" + payType + '\'' +
			", extData='" + extData + '\'' +
			'}';
	}
}
