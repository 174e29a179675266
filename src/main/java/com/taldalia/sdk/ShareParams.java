/*
 * Mutable holder of the four texts given to a share: title, content, link and image link. Each is
 * set and read exactly as given, with no checks.
 */
package com.taldalia.sdk;

/** What the game hands to the share plugin. */
public class ShareParams {

	private String title;
	private String content;
	/**
	 * url and imgUrl are plain strings; nothing here parses or validates them.
	 */
	private String url;
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
