/*
 * Gathers nine string fields: a product, its subject, price and currency, the server and role, a
 * callback URL and an extension. It has no behaviour beyond plain getters and setters, and
 * toString prints every field in declaration order.
 */
package com.example.sdklibrary.bean;

/**
 * Pre-registration reward that the game hands in: the product and the role it goes to.
 */
public class RegistrationInfo {
    private String productId;
    private String subject;
    /**
     * The price is text, so no number format is checked or enforced here.
     */
    private String price;
    /**
     * Server id and server name are set separately, and nothing keeps them matched.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    /**
     * Any string is accepted; nothing here checks that it is a URL.
     */
    private String callBackUrl;
    /**
     * A free-form string carried with the rest; this class gives it no structure.
     */
    private String extension;
    /**
     * Held apart from price, and nothing ties the two together here.
     */
    private String currency;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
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

    @Override
    public String toString() {
        // Null fields print as null, so an unset role id shows as roleId=null.
        return "RegistrationInfo{productId=" + productId + ", subject=" + subject + ", price=" + price + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId + ", callBackUrl=" + callBackUrl + ", extension=" + extension + ", currency=" + currency + "}";
    }
}
