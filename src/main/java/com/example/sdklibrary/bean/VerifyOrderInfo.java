/*
 * Carries the values for an order check: productId, orderId, buyToken, gameVersion and retryTime.
 * The five-argument constructor sets all of them, setters can change each afterwards, and toString
 * prints all five.
 */
package com.example.sdklibrary.bean;

/**
 * 验证订单的参数
 * */

public class VerifyOrderInfo {

    private String productId;
    private String orderId;
    private String buyToken;
    private String gameVersion;
    /**
     * Stored as given, so a negative or zero count is not rejected here.
     */
    private int retryTime;




    /**
     * There is no no-argument constructor, so every instance must supply all five values up front.
     * The first four are all Strings, so passing two of them in the wrong order still compiles.
     */
    public VerifyOrderInfo(String productId, String orderId,String buyToken, String gameVersion,int retryTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.buyToken = buyToken;
        this.gameVersion = gameVersion;
        this.retryTime = retryTime;
    }

    public String getBuyToken() {
        return buyToken;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setBuyToken(String buyToken) {
        this.buyToken = buyToken;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    /**
     * String values are wrapped in single quotes and retryTime is printed bare; a null field
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "VerifyOrderInfo{" +
            "productId='" + productId + '\'' +
            ", orderId='" + orderId + '\'' +
            ", buyToken='" + buyToken + '\'' +
            ", gameVersion='" + gameVersion + '\'' +
            ", retryTime=" + retryTime +
            '}';
    }
}
