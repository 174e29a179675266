/*
 * Gathers the five DeviceInformation values through chainable setters and produces a
 * DeviceInformation from them.
 */
package com.example.sdklibrary.bean;

public class DeviceInformationBuilder {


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
     * Builds a fresh DeviceInformation from the current field values on every call, so later
     * setter calls do not affect objects already created, and unset fields arrive as null.
     */
    public DeviceInformation createDeviceInformation() {
        DeviceInformation deviceInformation = new DeviceInformation(imei,model,androidId,systemVersion,nativePhoneNumber);
        return deviceInformation;
    }

    /**
     * Each setter returns this builder, allowing chained calls that end in
     * createDeviceInformation().
     */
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
