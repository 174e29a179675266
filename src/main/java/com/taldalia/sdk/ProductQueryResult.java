/*
 * Immutable record of one queried product. The constructor sets its four values once, the getters
 * only read them, and toString prints them in braces.
 */
package com.taldalia.sdk;

/** One product of the channel's product query. */
public class ProductQueryResult {

	private String productId;
	private String productName;
	/**
	 * The price is kept as text, unlike PayParams' int price, so no conversion or unit is applied
	 * here.
	 */
	private String price;
	private String currency;

	public ProductQueryResult(String productId, String productName, String price, String currency) {
		this.productId = productId;
		this.productName = productName;
		this.price = price;
		this.currency = currency;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	@Override
	public String toString() {
		// Null values print as the word null.
		return "{productId=" + productId + ", productName=" + productName + ", price=" + price
				+ ", currency=" + currency + "}";
	}
}
