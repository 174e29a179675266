/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): only the members the code calls. The store is in
 * memory: a catalogue of products with prices (Store.addProduct), and purchases that only a test's own call makes
 * (Store.payNext); otherwise the user does not pay and the flow ends as cancelled.
 */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    BillingFlowParams(Builder b) {
        productDetailsParamsList = b.list;
        obfuscatedAccountId = b.accountId;
        obfuscatedProfileId = b.profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        List<ProductDetailsParams> list;
        String accountId;
        String profileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = list;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public BillingFlowParams build() {
            // There is no check that a product list was set; the real build() throws
            // IllegalArgumentException without one, while here launchBillingFlow fails on the null
            // list.
            return new BillingFlowParams(this);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
