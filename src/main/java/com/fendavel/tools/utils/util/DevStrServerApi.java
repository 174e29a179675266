package com.fendavel.tools.utils.util;

/**
 * @describe 异步设备指纹api
 */
public class DevStrServerApi {
    /**
     * 是否是测试服 -- 记得修改
     */
    public static boolean isTest = false;

    /**
     * -开发环境的 设备指纹
     */
    public static String ACTION_GET_DEVICEID_DEVELOP =
            System.getProperty("TALDALIA_DEVICE_URL", "https://test-device.example/device/getDeviceId");

    /**
     * -正式环境的-设备指纹
     */
    public static String ACTION_GET_DEVICEID_FORMAL =
            System.getProperty("TALDALIA_DEVICE_URL", "https://device.example/device/getDeviceId");
}
