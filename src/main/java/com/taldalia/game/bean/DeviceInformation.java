/*
 * Holds five device strings (IMEI, model, Android id, system version, phone number) set through
 * the constructor, as DeviceInformationBuilder does, and afterwards readable and replaceable
 * through getters and setters.
 */
package com.taldalia.game.bean;

/**
 *
 * 设备信息类
 * */
public class DeviceInformation {
    private String androidId;
    private String imei;
    private String model;
    private String nativePhoneNumber;
    private String systemVersion;

    /**
     * The parameter order imei, model, androidId, systemVersion, nativePhoneNumber differs from
     * the field order above, and all five are Strings, so a caller that swaps two compiles without
     * error; DeviceInformationBuilder passes them in this order.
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
