/*
 * Stand-in for the loose "Decoder" Base64 jar the extension's SHA256SignUtils uses (not served by any registry):
 * decodes with java.util.Base64's MIME decoder, so keys with line breaks decode too.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
