package com.example.sdklibrary.utils.encryption;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLSortAndEncodeTest {

    /** The string that request signatures are made from: keys sorted, keys and values percent-encoded. */
    @Test
    public void encryptSortsKeysAndPercentEncodes() {
        // Sorted a, b, c. "+" gives %2B, space gives %20 not "+", "*" gives %2A, "~" stays, and
        // the empty value leaves "c=".
        Map<String, String> params = new HashMap<>();
        params.put("b", "x y*~");
        params.put("a", "1+1");
        params.put("c", "");
        assertEquals("a=1%2B1&b=x%20y%2A~&c=", URLSortAndEncode.encrypt(params));
    }
}
