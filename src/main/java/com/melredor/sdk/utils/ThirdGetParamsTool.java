package com.melredor.sdk.utils;

import com.melredor.sdk.MLSDK;

/** The channel of an extra (third-party) SDK that runs beside this one, kept in the cache as "channelId@Third". */
public class ThirdGetParamsTool {

    /**
     * An extra SDK counts as present when its cached channel id is not empty.
     */
    public static boolean isContainExtSdk() {
        return getExtChannelId().length() > 0;
    }

    public static String getExtChannelId() {
        return MLSDK.getInstance().getCache("channelId@Third");
    }
}
