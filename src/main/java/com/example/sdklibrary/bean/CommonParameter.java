/*
 * Holds six string settings (project, app, SDK version, ad channel, app secret and channel
 * identifiers) as a plain mutable value object. CommonParameterBuilder creates one by passing its
 * fields to the six-argument constructor, the setters allow later changes, and toString gives a
 * readable dump.
 */
package com.example.sdklibrary.bean;

/**
 * 通用参数
 */
public class CommonParameter {

    /**
     * 项目名称
     */
    private String projectId;

    /**
     * app-Id
     */
    private String appId;

    /**
     * 版本
     */
    private String sdkVer;

    /**
     * 广告id
     */
    private String ad_channel_id;

    /**
     * app_secret
     */
    private String app_secret;

    /**
     * 渠道id
     */
    private String channel_id;

    /**
     * Arguments are stored as given, in this positional order. All six are Strings, so swapping
     * two of them still compiles but mixes the values up, and null is kept for any of them.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String ad_channel_id, String app_secret, String channel_id) {
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id = ad_channel_id;
        this.app_secret = app_secret;
        this.channel_id = channel_id;
    }

    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public String getAppId() {
        return appId;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    @Override
    public String toString() {
        // app_secret is the only field left out here, so printing this object does not show it.
        // Null fields print as the text null inside quotes, e.g. appId='null'.
        return "CommonParameter{" +
                "projectId='" + projectId + '\'' +
                ", appId='" + appId + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", ad_channel_id='" + ad_channel_id + '\'' +
                ", channel_id='" + channel_id + '\'' +
                '}';
    }
}
