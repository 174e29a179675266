/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): only the members the code calls. The store is in
 * memory: a catalogue of products with prices (Store.addProduct), and purchases that only a test's own call makes
 * (Store.payNext); otherwise the user does not pay and the flow ends as cancelled.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    final String purchaseToken;

    ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing token passes here; Play Billing's build throws.
         */
        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
