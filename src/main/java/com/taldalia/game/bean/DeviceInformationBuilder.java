/*
 * Gathers the five device values through chainable setters, each returning the builder, and turns
 * them into a DeviceInformation with createDeviceInformation.
 */
package com.taldalia.game.bean;

/**
 * 设备信息 build 类
 * */
public class DeviceInformationBuilder {
    private String androidId;
    private String imei;
    private String model;
    private String nativePhoneNumber;
    private String systemVersion;

    public DeviceInformation createDeviceInformation() {
        // Arguments follow the constructor's order, not this class's field order; any value not
        // set is passed as null, and each call yields a new object.
        return new DeviceInformation(imei, model, androidId, systemVersion, nativePhoneNumber);
    }

    public DeviceInformationBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInformationBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInformationBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceInformationBuilder setNativePhoneNumber(String nativePhoneNumber) {
        this.nativePhoneNumber = nativePhoneNumber;
        return this;
    }

    public DeviceInformationBuilder setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }
}
