/*
 * Groups a product id with its price and currency code, all three kept as strings, and prints them
 * together in toString.
 */
package com.example.sdklibrary.bean;

/**
 * A product with the store price.
 */
public class GoodsBean {
    private String price_currency_code;
    /**
     * Stored as text, so no rounding or number parsing happens here; any arithmetic must parse it
     * first.
     */
    private String price;
    private String productId;

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "GoodsBean{price_currency_code=" + price_currency_code + ", price=" + price + ", productId=" + productId + "}";
    }
}
