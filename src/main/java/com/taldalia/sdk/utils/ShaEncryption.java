/*
 * Each of the 32 digest bytes becomes two hex digits, so the result is 64 characters. Any
 * exception, including a null text, yields "".
 */
package com.taldalia.sdk.utils;

import java.security.MessageDigest;

/** SHA-256 of a text, as lowercase hex. */
public class ShaEncryption {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
