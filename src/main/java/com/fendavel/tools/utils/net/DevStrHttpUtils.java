package com.fendavel.tools.utils.net;

import com.taldalia.game.util.net.LeLanHttpUtils;

import java.util.Map;

/** The fingerprint request's form POST; "" on failure. */
public class DevStrHttpUtils {

    public static String LeLanHttpPost(String url, Map<String, String> params) {
        // This only forwards the call, so timeouts and encoding are those of LeLanHttpUtils.
        return LeLanHttpUtils.LeLanHttpPost(url, params);
    }
}
