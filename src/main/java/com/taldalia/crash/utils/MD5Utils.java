/*
 * Hashes a string's UTF-8 bytes with MessageDigest and returns the digest as lowercase hex; md5
 * and sha only choose the algorithm name handed to encrypt, and null or blank input or any failure
 * yields null.
 */
package com.taldalia.crash.utils;

import java.security.MessageDigest;

public class MD5Utils {

  private static String encrypt(String data, String algorithm) {
    String result = null;
    try {
      if (data != null && data.trim().length() != 0) {
        if (algorithm == null || algorithm.trim().length() == 0) {
          algorithm = "MD5";
        }
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.reset();
        md.update(data.getBytes("UTF-8"));
        byte[] digest = md.digest();
        result = hex(digest);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; ++i) {
      // OR-ing 0x100 forces three hex digits so substring keeps two with any leading zero: byte
      // 0x0A gives "10a" then "0a", byte -1 gives "1ff" then "ff".
      sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
    }
    return sb.toString();
  }

  public static String md5(String data) {
    return encrypt(data, "md5");
  }

  public static String sha(String data) {
    return encrypt(data, "sha");
  }
}
