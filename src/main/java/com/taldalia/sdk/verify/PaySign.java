/*
 * Mutable result holder that pairs a success flag with a sign string and an optional order id.
 * Constructors or setters fill it, and getters read it back.
 */
package com.taldalia.sdk.verify;

public class PaySign {
    private boolean suc;
    private String order_id;
    private String paySign;


    /**
     * Defaults to failure with an empty sign string, while the order id stays null.
     */
    public PaySign() {
        suc = false;
        paySign = "";
    }

    public PaySign(boolean suc, String paysing, String order_id) {
        this.suc = suc;
        this.paySign = paysing;
        this.order_id = order_id;
    }

    /**
     * Leaves the order id null, so getOrder_id returns null unless setOrder_id is called.
     */
    public PaySign(boolean suc, String paysing) {
        this.suc = suc;
        this.paySign = paysing;
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
