/*
 * Produces a Base64 SHA256withRSA signature of a string, using a private key supplied as
 * Base64-encoded PKCS#8 bytes. getPrivateKey decodes the text and builds an RSA key, returning
 * null on any error. Sha256Sign signs with that key and returns null whenever any step throws,
 * including when the key could not be built.
 */
package com.taldalia.sdk.extension.plugin.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SHA256SignUtils {
    public static final String ENCODE_ALGORITHM = "SHA-256";
    private static final String KEY_ALGORITHM = "RSA";
    public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final int KEY_SIZE = 2048;
    private static final String PRIVATE_KEY_NAME = "privateKey";
    private static final String PUBLIC_KEY_NAME = "publicKey";

    public static PrivateKey getPrivateKey(String str){

        PrivateKey key = null;

        try {
            //base64格式的私钥解码
            BASE64Decoder base64Decoder = new BASE64Decoder();
            str.getBytes();
            // The input must be standard Base64 of a PKCS#8 DER key, with any PEM header and
            // footer lines already removed.
            byte[] byteKey = base64Decoder.decodeBuffer(str);
            Log.d("Sha256Sign", "byteKey= "+ byteKey);
            //PKCS8编码的KeySpec
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(byteKey);
            Log.d("Sha256Sign", "pkcs8EncodedKeySpec= "+ pkcs8EncodedKeySpec);
            //生成私钥
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // Throws InvalidKeySpecException for bytes that are not a valid PKCS#8 RSA key; that
            // exception is caught below, and null is returned.
            key = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String Sha256Sign(String key, String encodedFormat) {
        String resultStr = null;
        byte[] resultByte = null;

        try {
            PrivateKey privateKey = getPrivateKey(key);
            Signature Sign = Signature.getInstance(SIGNATURE_ALGORITHM);

//            执行签名
            Sign.initSign(privateKey);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the
            // signed bytes match a UTF-8 encoding of the text.
            Sign.update(encodedFormat.getBytes()); // 需要签名的内容
            resultByte = Sign.sign();//sign即为最后的签名
            BASE64Encoder base64Encoder = new BASE64Encoder();

            resultStr = base64Encoder.encode(resultByte);
            return resultStr;

        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception, in which case resultStr is still null.
        return resultStr;
    }
}
