/*
 * Collects the six CommonParameter values through chained setters and turns them into a
 * CommonParameter on request.
 */
package com.example.sdklibrary.bean;

public class CommonParameterBuilder {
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
     * Each call makes a new CommonParameter from the values held at that moment, so the builder
     * can be reused, and any value never set is passed as null.
     */
    public CommonParameter createCommonParameter() {
        CommonParameter commonParameter = new CommonParameter(projectId,appId,sdkVer,ad_channel_id,app_secret,channel_id);
        return commonParameter;
    }

    /**
     * Every setter returns this builder so calls can be chained, e.g. new
     * CommonParameterBuilder().setAppId(a).setSdkVer(v).createCommonParameter().
     */
    public CommonParameterBuilder setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
        return this;
    }

    public CommonParameterBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CommonParameterBuilder setApp_secret(String app_secret) {
        this.app_secret = app_secret;
        return this;
    }

    public CommonParameterBuilder setChannel_id(String channel_id) {
        this.channel_id = channel_id;
        return this;
    }

    public CommonParameterBuilder setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public CommonParameterBuilder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }
}
