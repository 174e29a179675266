/*
 * Carries a device's details (IMEI, model, Android ID, system version and the phone's own number)
 * as five mutable strings. DeviceInformationBuilder creates one through the five-argument
 * constructor, and the setters can change the values later.
 */
package com.example.sdklibrary.bean;

/**
 * 手机信息
 */
public class DeviceInformation {

    /**
     * IMEI
     */
    private String imei;

    /**
     * 手机型号
     */
    private String model;

    /**
     * android-ID
     */
    private String androidId;

    /**
     * 系统版本号
     */
    private String systemVersion;

    /**
     * 本机号码
     */
    private String nativePhoneNumber;

    /**
     * Values are stored in argument order: imei, model, androidId, systemVersion,
     * nativePhoneNumber. Because all are Strings, the compiler cannot catch a swapped pair, and
     * null is kept as is.
     */
    public DeviceInformation(String imei, String model, String androidId, String systemVersion, String nativePhoneNumber) {
        this.imei = imei;
        this.model = model;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
        this.nativePhoneNumber = nativePhoneNumber;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getNativePhoneNumber() {
        return nativePhoneNumber;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNativePhoneNumber(String nativePhoneNumber) {
        this.nativePhoneNumber = nativePhoneNumber;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
