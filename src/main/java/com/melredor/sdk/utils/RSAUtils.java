package com.melredor.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Encrypts a password with the server's public key (Init data.publicKey, Base64 X.509): RSA, PKCS#1 padding. */
public class RSAUtils {

    /** Base64 of the cipher text; "" when it cannot be made (no key yet). */
    public static String encrypt(String plain, String publicKey, String charset) {
        // Any failure (no key yet, bad Base64, unknown charset, too long a text) is printed and
        // turned into "", so callers get no exception.
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps the text at the key size less 11 bytes: 245 bytes for a 2048-bit
            // key. NO_WRAP keeps the result on one line.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(charset)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
