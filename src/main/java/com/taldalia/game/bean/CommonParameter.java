/*
 * Holds the seven configuration strings, namely project, app, SDK version, ad channel, app secret
 * and the one-key-login app id and secret, which CommonParameterBuilder passes in through the
 * constructor; afterwards each value can still be replaced one by one through its setter and read
 * through its getter.
 */
package com.taldalia.game.bean;

public class CommonParameter {

    private String projectId; // 小包提供
    private String appId; //后台获取；
    private String sdkVer; //后端管理
    private String ad_channel_id; //广告渠道id
    private String app_secret;    //分配的一个app唯一 包名和app_id混合校验码
    private String one_key_login_appId; //l一键登录appId
    private String one_key_login_appsecret; // 一键登录校验码

    /**
     * All seven arguments are Strings taken by position, so swapping two compiles and silently
     * stores each in the wrong field; CommonParameterBuilder relies on this exact order. No
     * argument is checked, so null or empty values are stored as given.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String ad_channel_id, String
            app_secret, String one_key_login_appId, String one_key_login_appsecret){
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id = ad_channel_id;
        this.app_secret = app_secret;
        this.one_key_login_appId = one_key_login_appId;
        this.one_key_login_appsecret = one_key_login_appsecret;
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

    public String getOne_key_login_appId() {
        return one_key_login_appId;
    }

    public String getOne_key_login_appsecret() {
        return one_key_login_appsecret;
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

    public void setOne_key_login_appId(String one_key_login_appId) {
        this.one_key_login_appId = one_key_login_appId;
    }

    public void setOne_key_login_appsecret(String one_key_login_appsecret) {
        this.one_key_login_appsecret = one_key_login_appsecret;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    /**
     * Prints each field, quoted, in declaration order; a field left null shows as 'null', e.g.
     * projectId='null'.
     */
    @Override
    public String toString() {
        return "CommonParameter{" +
                "projectId='" + projectId + '\'' +
                ", appId='" + appId + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", ad_channel_id='" + ad_channel_id + '\'' +
                ", app_s='" + app_secret + '\'' +
                ", one_key_login_appId='" + one_key_login_appId + '\'' +
                ", one_key_login_appsecret='" + one_key_login_appsecret + '\'' +
                '}';
    }
}
