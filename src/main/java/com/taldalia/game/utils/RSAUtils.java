package com.taldalia.game.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with the server's public key. */
public class RSAUtils {

    /**
     * Decrypts Base64 text that the server encrypted with its private key (PKCS#1 padding, one
     * key-size block at a time). publicKey is the Base64 X.509 key.
     */
    public static String decryptPublic(String cipherText, String publicKey, String charset) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        // Bytes per block: a 2048-bit key gives (2048 + 7) / 8 = 256.
        int block = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block is decrypted on its own, and with PKCS#1 padding each yields at most block −
        // 11 bytes of text.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        // charset is the text's encoding; an unknown name throws.
        return out.toString(charset);
    }
}
