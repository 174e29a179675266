/*
 * Plain data holder for ad-related parameters: integer ids for the action, project, channels and
 * SDK app, device identifiers and properties, user, order, role and server details, referrer and
 * ad values, and a timestamp. Each field has a getter and a setter that store and return the value
 * as given, with no checks. Unset ints read 0 and unset strings read null. There is no equals or
 * hashCode, so two instances with equal values are still different objects.
 */
package com.taldalia.sdk.extension.plugin.bean;

public class AdParameter {

    //行为类型
    private int action_type;
    //项目ID
    private int project_id;
    //渠道商ID
    private int rh_channel_master_id;
    /**
     * Stored as an int like the other rh_ ids, so an unset value reads 0, not null.
     */
    private int rh_app_id;
    //渠道
    private int rh_channel;
    //子渠道
    private int rh_sub_channel;
    //sdk 渠道id
    private int sdk_channel_id;
    //sdk 应用id
    private int sdk_app_id;
    //sdk 广告渠道id
    private int sdk_ad_channel_id;

    //包名
    private String package_name;
    //imei
    private String imei;
    //oaid
    private String oaid;
    //android id
    private String android_id;
    //设备标识
    private String dev_str;
    //mac
    private String mac;
    //联网类型
    private int network;
    //设备型号
    private String model;
    /**
     * Stored as a String, like the model and os_ver next to it.
     */
    private String manufacturer;
    //系統版本
    private String os_ver;

    //用户名
    private String user_name;
    //用户ID
    private String user_id;
    /**
     * Kept separate from user_id. Both are strings, and nothing in this class links the two.
     */
    private String rh_user_id;
    //订单号
    private String order_id;
    //角色ID
    private String role_id;
    //角色等级
    private String role_lev;
    //vip等级
    private String role_vip_lev;
    //角色名
    private String role_name;
    //服务器ID
    private String server_id;
    //服务器名
    private String server_name;
    //点击时间
    private String click_date;
    //安装时间
    private String install_date;
    //广告来源referrer
    private String referrer;
    //广告参数
    private String ad_extension;
    /**
     * These two values are free-form strings with no format check.
     */
    private String ad_id;
    private String ad_director;
    //时间戳
    private String ts;

    public int getAction_type() {
        return action_type;
    }

    /**
     * Each setter overwrites its field directly, so only the last value survives and negative or
     * zero ids are stored as given.
     */
    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getRh_channel() {
        return rh_channel;
    }

    public void setRh_channel(int rh_channel) {
        this.rh_channel = rh_channel;
    }

    public int getRh_sub_channel() {
        return rh_sub_channel;
    }

    public void setRh_sub_channel(int rh_sub_channel) {
        this.rh_sub_channel = rh_sub_channel;
    }

    public int getSdk_channel_id() {
        return sdk_channel_id;
    }

    public void setSdk_channel_id(int sdk_channel_id) {
        this.sdk_channel_id = sdk_channel_id;
    }

    public int getSdk_app_id() {
        return sdk_app_id;
    }

    public void setSdk_app_id(int sdk_app_id) {
        this.sdk_app_id = sdk_app_id;
    }

    public int getSdk_ad_channel_id() {
        return sdk_ad_channel_id;
    }

    public void setSdk_ad_channel_id(int sdk_ad_channel_id) {
        this.sdk_ad_channel_id = sdk_ad_channel_id;
    }

    /**
     * String getters return null until their setter has run, so callers must allow for null.
     */
    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Identifiers such as imei, oaid and android_id are held exactly as set. This class does not
     * read them from the device.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getNetwork() {
        return network;
    }

    /**
     * network is the only device property kept as an int, so an unset value reads 0 and cannot be
     * told apart from a caller setting 0.
     */
    public void setNetwork(int network) {
        this.network = network;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_lev() {
        return role_lev;
    }

    /**
     * Role levels are stored as text, and no number parsing happens here.
     */
    public void setRole_lev(String role_lev) {
        this.role_lev = role_lev;
    }

    public String getRole_vip_lev() {
        return role_vip_lev;
    }

    public void setRole_vip_lev(String role_vip_lev) {
        this.role_vip_lev = role_vip_lev;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getClick_date() {
        return click_date;
    }

    /**
     * The click and install dates and ts are plain strings, so any text passes through unchanged.
     */
    public void setClick_date(String click_date) {
        this.click_date = click_date;
    }

    public String getInstall_date() {
        return install_date;
    }

    public void setInstall_date(String install_date) {
        this.install_date = install_date;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_director() {
        return ad_director;
    }

    public void setAd_director(String ad_director) {
        this.ad_director = ad_director;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getAd_extension() {
        return ad_extension;
    }

    /**
     * Any text is accepted here, with no JSON or format check.
     */
    public void setAd_extension(String ad_extension) {
        this.ad_extension = ad_extension;
    }

    /**
     * The field is declared at the top, but its accessors sit here beside the name field declared
     * below.
     */
    public int getRh_channel_master_id() {
        return rh_channel_master_id;
    }

    public void setRh_channel_master_id(int rh_channel_master_id) {
        this.rh_channel_master_id = rh_channel_master_id;
    }

    /**
     * Declared among the accessors rather than in the field block, but it behaves like the other
     * String fields.
     */
    private String rh_channel_master_name;

    public String getRh_channel_master_name() {
        return rh_channel_master_name;
    }

    public void setRh_channel_master_name(String rh_channel_master_name) {
        this.rh_channel_master_name = rh_channel_master_name;
    }

    public int getRh_app_id() {
        return rh_app_id;
    }

    public void setRh_app_id(int rh_app_id) {
        this.rh_app_id = rh_app_id;
    }

    /**
     * The value is stored as given, and nothing here produces it.
     */
    public String getDev_str() {
        return dev_str;
    }

    public void setDev_str(String dev_str) {
        this.dev_str = dev_str;
    }

    public String getRh_user_id() {
        return rh_user_id;
    }

    public void setRh_user_id(String rh_user_id) {
        this.rh_user_id = rh_user_id;
    }

    /**
     * Builds one line in which ints appear unquoted and strings appear in single quotes. A null
     * string prints as 'null', so it looks the same as the text null. Identifiers appear in full,
     * and a new string is built on every call.
     */
    @Override
    public String toString() {
        return "AdParameter{" +
                "action_type=" + action_type +
                ", project_id=" + project_id +
                ", rh_channel_master_id=" + rh_channel_master_id +
                ", rh_app_id=" + rh_app_id +
                ", rh_channel=" + rh_channel +
                ", rh_sub_channel=" + rh_sub_channel +
                ", sdk_channel_id=" + sdk_channel_id +
                ", sdk_app_id=" + sdk_app_id +
                ", sdk_ad_channel_id=" + sdk_ad_channel_id +
                ", package_name='" + package_name + '\'' +
                ", imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", android_id='" + android_id + '\'' +
                ", dev_str='" + dev_str + '\'' +
                ", mac='" + mac + '\'' +
                ", network=" + network +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", os_ver='" + os_ver + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", rh_user_id='" + rh_user_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_lev='" + role_lev + '\'' +
                ", role_vip_lev='" + role_vip_lev + '\'' +
                ", role_name='" + role_name + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", click_date='" + click_date + '\'' +
                ", install_date='" + install_date + '\'' +
                ", referrer='" + referrer + '\'' +
                ", ad_extension='" + ad_extension + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", ad_director='" + ad_director + '\'' +
                ", ts='" + ts + '\'' +
                '}';
    }
}
