/*
 * Holds report and lookup endpoints as string constants. Some are full URLs in test and production
 * pairs, and others are bare paths with no host.
 */
package com.taldalia.sdk.extension.plugin;

public class TaldaLiaSDKExtraUrl {

    /**
     * This is the only field that is not final, so it can be reassigned at runtime.
     */
    public static String BASE_REPORT_URL = "http://upload-test.example/upload";

    public static final String LOGIN_ACTION_REPORT_URL = "/upload/login";

    public static final String PAY_ACTION_REPORT_URL = "/upload/pay";

    public static final String DEVICE_ACTION_REPORT_URL = "/upload/act";

    public static final String CHANNEL_AD_PARAMETER_URL_TEST = "http://upload-test.example/report/log";

    public static final String CHANNEL_AD_PARAMETER_URL = "https://sdk-upload.example/report/log";

    public static final String AD_PARAMETER_URL_TEST = "http://upload-test.example/huawei/log";

    public static final String AD_PARAMETER_URL = "https://sdk-upload.example/huawei/log";

    public static final String CHECK_PAY_STATUS = "/pay/checkPayStatus";

    public static final String GET_QQ_GROUP_CHAT_URL_TEST = "http://sdk-test.example/qqgroup/getQqGroupChat";

    public static final String GET_QQ_GROUP_CHAT_URL = "/qqgroup/getQqGroupChat";

    public static final String YSDK_CUT_PAYMENT_URL = "http://sdk-test.example/pay/isCut";

}
