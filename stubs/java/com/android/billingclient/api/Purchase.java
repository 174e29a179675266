/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): only the members the code calls. The store is in
 * memory: a catalogue of products with prices (Store.addProduct), and purchases that only a test's own call makes
 * (Store.payNext); otherwise the user does not pay and the flow ends as cancelled.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;

    Purchase(String orderId, String purchaseToken, String productId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always one product; a Play purchase may list several.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", productId=" + productId + ", purchaseToken=" + purchaseToken + "}";
    }
}
