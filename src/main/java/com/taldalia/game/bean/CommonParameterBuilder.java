/*
 * Collects the seven CommonParameter values through setters that each return the builder, so calls
 * can be chained, then createCommonParameter hands them to the CommonParameter constructor.
 */
package com.taldalia.game.bean;

public class CommonParameterBuilder {

    private String projectId;
    private String appId;
    private String sdkVer;
    private String ad_channel_id;
    private String app_secret;
    private String one_key_login_appId;
    private String one_key_login_appsecret;

    /**
     * Passes the fields in the constructor's positional order; any value never set goes in as
     * null. Each call makes a new object, and later setter calls change only objects created
     * afterwards, e.g. setAppId("a"), create, setAppId("b"), create gives two objects with appId a
     * and b.
     */
    public CommonParameter createCommonParameter(){
       return new CommonParameter(projectId,appId,sdkVer,ad_channel_id,app_secret,one_key_login_appId,one_key_login_appsecret);
    }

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

    public CommonParameterBuilder setOneKeyLoginAppsecret(String one_key_login_appsecret) {
        this.one_key_login_appsecret = one_key_login_appsecret;
        return this;
    }

    public CommonParameterBuilder setOnekeyLoginAppId(String one_key_login_appId) {
        this.one_key_login_appId = one_key_login_appId;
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
