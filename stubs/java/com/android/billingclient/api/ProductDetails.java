/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): only the members the code calls. The store is in
 * memory: a catalogue of products with prices (Store.addProduct), and purchases that only a test's own call makes
 * (Store.payNext); otherwise the user does not pay and the flow ends as cancelled.
 */
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
