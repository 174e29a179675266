/*
 * Holds one purchase request; the constructor fixes all fields except the order id, which stays
 * null until the order reply sets it.
 */
package com.melredor.sdk;

/** A purchase the game asks for: product, price in fen, the game's order data; the SDK's order id once made. */
public class MLPayParams {
    private String productId;
    private String productName;
    /**
     * Sent as the order's amount without any unit change; MelreDorPay only turns it into a decimal
     * string, so 600 is sent as "600".
     */
    private int price;
    private String roleId;
    private String serverId;
    private String extension;
    private String orderID;

    public MLPayParams(String productId, String productName, int price, String roleId, String serverId, String extension) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.roleId = roleId;
        this.serverId = serverId;
        this.extension = extension;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * MelreDorPay sets this from the server's orderId before it opens the pay page.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
