/*
 * Stand-in for the loose "Decoder" Base64 jar the extension's SHA256SignUtils uses (not served by any registry):
 * encodes with java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
