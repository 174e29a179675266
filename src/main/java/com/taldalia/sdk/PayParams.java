/*
 * Plain holder for the game's payment request. It has private fields with matching getters and
 * setters and no checks of its own. Any value, including null, an empty string or a negative
 * number, is kept exactly as given.
 */
package com.taldalia.sdk;

/**
 * The game's payment request. Field names matter: ObjectParamDetectUtils reads them by
 * reflection to find empty required values. price is in cents.
 */
public class PayParams {

	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * As an int in cents, the price tops out at Integer.MAX_VALUE cents. Like the other int
	 * fields, it reads 0 when never set.
	 */
	private int price;
	private int buyNum;
	private int coinNum;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * roleLevel is an int here, while UserExtraData keeps the role level as a String.
	 */
	private int roleLevel;
	private String payNotifyUrl;
	private String vip;
	/**
	 * Unlike productId and serverId, this name ends in a capital ID; since the field names are
	 * read by reflection, its spelling is part of what they match.
	 */
	private String orderID;
	private String extension;
	private String currency;
	private String channelPaySign;
	private String channelProductId;

	public String getProductId() {
		return productId;
	}

	/**
	 * The setters store the reference as given, without trimming or a null check, so any
	 * empty-value check happens elsewhere.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * There is no range check, so a zero or negative price is stored unchanged.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getChannelPaySign() {
		return channelPaySign;
	}

	public void setChannelPaySign(String channelPaySign) {
		this.channelPaySign = channelPaySign;
	}

	public String getChannelProductId() {
		return channelProductId;
	}

	public void setChannelProductId(String channelProductId) {
		this.channelProductId = channelProductId;
	}
}
