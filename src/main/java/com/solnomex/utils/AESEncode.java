/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode and exchanges the ciphertext as Base64
 * text. The constructor derives the key once from the SHA-256 hash of MLFunc.getEnKey() and builds
 * the IV. Each call then re-initialises one shared Cipher for its direction, so an instance must
 * not serve two threads at once.
 */
package com.solnomex.utils;

import android.util.Base64;

import com.solnomex.account.MLFunc;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncode {
	private SecretKeySpec keySpec;
	private AlgorithmParameterSpec iv;
	private Cipher cipher;

	public AESEncode() throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
		messageDigest.update(MLFunc.getEnKey().getBytes("UTF-8"));// 加密用的密钥

		// SHA-256 yields exactly 32 bytes, so the copy fills the array and makes a 256-bit AES
		// key.
		byte[] raw = new byte[32];
		System.arraycopy(messageDigest.digest(), 0, raw, 0, 32);
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

		keySpec = new SecretKeySpec(raw, "AES");
		iv = getIV();
	}

	public String decrypt(String encrypted) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		if (encrypted == null || "".equals(encrypted)) {
			return "";
		}

		// Re-initialising on every call resets the CBC state, which lets the same cipher switch
		// between decrypting and encrypting.
		cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
		byte[] enBytes = Base64.decode(encrypted, Base64.DEFAULT);
		byte[] result = cipher.doFinal(enBytes);

		return new String(result, "UTF-8");
	}

	public String encrypt(String src) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		if (src == null || "".equals(src)) {
			return "";
		}

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
		byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));

		// Base64.DEFAULT inserts line breaks, so the output can contain newlines; the DEFAULT
		// decoding in decrypt accepts them.
		return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
	}

	public AlgorithmParameterSpec getIV() {
		// The array is 16 bytes because CBC needs an IV the size of one AES block.
		byte[] iv = new byte[16];
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
		return ivSpec;
	}

}
