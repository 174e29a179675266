/*
 * A plain holder: the constructor takes three strings and each getter returns one of them
 * unchanged.
 */
package com.taldalia.sdk.verify;

/** An order the server issued before a payment. */
public class UOrder {

	/**
	 * None of the fields is reassigned after construction.
	 */
	private String order;
	private String extension;
	private String channelProductId;

	public UOrder(String order, String extension, String channelProductId) {
		this.order = order;
		this.extension = extension;
		this.channelProductId = channelProductId;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}

	public String getChannelProductId() {
		return channelProductId;
	}
}
