/*
 * Encrypts a UTF-8 string with an RSA private key given as Base64 PKCS#8. It returns the
 * concatenated cipher blocks as one Base64 string without line breaks.
 */
package com.taldalia.game.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with the private key (PKCS#8, Base64): encrypts in 117-byte blocks, Base64 out. */
public class RSAAndroid {

    /**
     * 117 is the PKCS#1 v1.5 plaintext limit of a 1024-bit key: 128 bytes minus 11 of padding.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encryptByPrivateKey(String data, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] input = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each slice is encrypted on its own. E.g. 300 bytes make slices of 117, 117 and 66, and
        // each slice yields a full key-size block.
        for (int offset = 0; offset < input.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(input, offset, Math.min(MAX_ENCRYPT_BLOCK, input.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
