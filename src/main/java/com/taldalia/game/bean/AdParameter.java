/*
 * Carries the values for one ad report as a flat set of string fields plus an int action type,
 * filled field by field through setters and read back through getters. None of the setters checks
 * or converts its input, so what a caller stores is exactly what a reader gets. toString renders
 * the stored values as a single line, and clone gives a copy that can be changed without touching
 * the source, for example to keep the shared fields and change only action_type or order_id.
 */
package com.taldalia.game.bean;

import androidx.annotation.NonNull;

/**
 * 广告上报参数的封装
 *
 * */
public class AdParameter implements Cloneable{

    /**
     * The four type codes 1 to 4 match the values listed for action_type; they are plain int
     * constants, so nothing restricts action_type to them and setAction_type accepts any int.
     */
    public final static int SDK_ACTIVATE_TYPE = 1;   //激活长传类型
    public final static int SDK_REGITSTER_TYPE = 2;  //注册上传类型
    public final static int SDK_LOGIN_TYPE = 3;      //登陆上传类型
    public final static int SDK_PAY_TYPE = 4;        //支付上传类型

    /**
     * Left unset, this int is 0, which matches none of the SDK_*_TYPE constants, so a report built
     * without calling setAction_type carries an action type outside the 1 to 4 range.
     */
    private int action_type;                     // 行为(1=激活, 2=注册, 3=登录, 4=付费)
    /**
     * Every string field starts as the empty string rather than null, so getters return "" and
     * toString prints '' for fields never set; a setter given null does store null, and toString
     * then shows 'null'.
     */
    private String project_id = "";              // 项目id,渠道后台获取 必填(激活)
    private String rh_channel = "";              // 对应rh_channel
    private String rh_sub_channel = "";          // 对应rh_sub_channel
    private String rh_app_id = "";               // 对应rh_app_id
    private String rh_channel_master_id = "";    // 对应rh_channel_master_id
    private String rh_channel_master_sdk_name = "";  // 对应rh_channel_master_sdk_name
    private String sdk_channel_id = "";          //sdk渠道号
    private String sdk_app_id = "";              //sdk appid
    private String sdk_ad_channel_id = "";       //sdk广告渠道号
    private String package_name = "";            //必填(激活) 包名
    private String imei = "";                    //第三方 imei
    private String dev_str = "";
    private String oaid = "";                    // 第三方laid
    private String android_id = "";              // 必填(激活) 第三方 android_id
    private String mac = "";                     // 必填(激活) 第三方 mac
    private String network = "";                 // 客户端ip 必填(激活) wifi =1, 2g, 3g, 4g =5,
    private String device_type = "";             //设备型号 设备型号
    private String network_type = "";            // 网络运营商 cmcc(中国移动), unicom(中国联通), chinanet(中国电信)
    private String mcc = "";                     // 移动用户所属国家代号
    private String mnc = "";                     // 移动用户所属网络代号
    private String model = "";                   // 必填(激活) 机型
    private String manufacturer = "";            // 必填(激活) 品牌
    private String os_ver = "";                  // 必填(激活) 操作系统版本
    private String ad_extension = "";            // 必填(激活) 广告扩展字段
    /**
     * The language_REGION form in the field note is not enforced; setLanguage stores the text
     * unchanged.
     */
    private String language = "";                // 必填(激活、注册) 用户使用的语言  <语言_地区缩写大写>
    private String sdk_ver = "";                 // 必填(激活) 用户所使用的渠道sdk版本 参数例如0.0.2
    private String user_name = "";               // 必填(注册、登录 、付费) 注册的用户名，这里是传sdk内部的用户名
    private String user_id = "";                 // 必填(注册、登录 、付费) 注册的用户名，这里是传用户id
    private String rh_user_id = "";              // 对应rh_user_id
    private String rh_user_name = "";            // 对应rh_user_name
    private String order_id = "";                // 订单号 订单号
    private String role_id = "";                 // 必填(注册、登录 、付费) 角色ID
    private String role_lev = "";                // 必填(注册、登录 、付费) 角色等级
    private String role_vip_lev = "";            // 必填(注册、登录 、付费) vip等级
    private String role_name = "";               // 必填(注册、登录 、付费) 角色名字
    private String server_id = "";               // 必填(注册、登录 、付费) 服务器ID
    private String server_name = "";             // 必填(注册、登录 、付费) 服务器名字
    /**
     * The yyy-MM-dd HH:mm layout is only a convention for callers; the field is a plain String
     * that nothing here parses or checks, and install_date below is handled the same way.
     */
    private String click_date = "";              // 必填(激活) 点击时间 参数格式:yyy-MM-dd HH:mm
    private String install_date = "";            // 必填(激活) 安装时间 参数格式:yyy-MM-dd HH:mm
    private String referrer = "";                // 做推广时的url编码
    private String ext = "";                     // 扩展字段(其他本次上报没有涵盖到的字段都通过这里上传,需要服务端解析)
    /**
     * Amounts are kept as strings, so no rounding or number formatting happens in this class; the
     * caller's text, for example "6.00" or "6", is stored and printed unchanged.
     */
    private String amount = "";                  // 金额信息
    private String product_amount = "";          // 充值档位
    /**
     * Stored as a String, not a boolean: setIsOldUser accepts any text, so values other than "0"
     * and "1" pass through unchanged.
     */
    private String isOldUser = "";               // 判断是否是老用户（0(新用户), 1(老用户)）
    /**
     * The class never assembles this value from the channel and app fields listed;
     * setUpload_platform stores whatever string it is given, so any joining of those parts with
     * '/' has to happen before the setter is called, e.g. with rh_channel "c" and rh_sub_channel
     * "s" the string would begin "c/s/".
     */
    private String upload_platform = "";         // 来源主机（upload_platform=rh_channel+'/'+rh_sub_channel+'/'+rh_app_id+'/'+rh_channel_master_id+'/'+sdk_ad_channel_id+'/'+sdk_app_id+'/'+sdk_channel_id+'/'+rh_channel_master_sdk_name）
    private String gps_adid="";
    private String gameVersionName = "";         //游戏当前版本号名
    private String gyroscope = "";               // 陀螺仪
    public String getGyroscope() {
        return gyroscope;
    }

    public void setGyroscope(String gyroscope) {
        this.gyroscope = gyroscope;
    }

    public String getGameVersionName() {
        return gameVersionName;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }

    public String getGps_adid() {
        return gps_adid;
    }

    public void setGps_adid(String gps_adid) {
        this.gps_adid = gps_adid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUpload_platform() {
        return upload_platform;
    }

    public void setUpload_platform(String upload_platform) {
        this.upload_platform = upload_platform;
    }

    public int getAction_type() {
        return action_type;
    }

    /**
     * Stores the value without a range check; pass one of SDK_ACTIVATE_TYPE to SDK_PAY_TYPE, since
     * a value such as 0 or 5 is kept as is and printed by toString.
     */
    public void setAction_type(int action_type) {
        this.action_type = action_type;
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

    /**
     * user_id and user_name are separate from rh_user_id and rh_user_name; each pair has its own
     * setters, and setting one never changes the other.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * On a clone, calling this changes only the copy's order_id, because the setter replaces the
     * copy's own field reference rather than editing an object shared with the source.
     */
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

    public String getRh_user_id() {
        return rh_user_id;
    }

    public String getRh_user_name() {
        return rh_user_name;
    }

    public void setRh_user_name(String rh_user_name) {
        this.rh_user_name = rh_user_name;
    }

    public void setRh_user_id(String rh_user_id) {
        this.rh_user_id = rh_user_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getRh_channel() {
        return rh_channel;
    }

    public void setRh_channel(String rh_channel) {
        this.rh_channel = rh_channel;
    }

    public String getRh_sub_channel() {
        return rh_sub_channel;
    }

    public void setRh_sub_channel(String rh_sub_channel) {
        this.rh_sub_channel = rh_sub_channel;
    }

    public String getRh_app_id() {
        return rh_app_id;
    }

    public void setRh_app_id(String rh_app_id) {
        this.rh_app_id = rh_app_id;
    }

    public String getRh_channel_master_id() {
        return rh_channel_master_id;
    }

    public void setRh_channel_master_id(String rh_channel_master_id) {
        this.rh_channel_master_id = rh_channel_master_id;
    }

    public String getRh_channel_master_sdk_name() {
        return rh_channel_master_sdk_name;
    }

    public void setRh_channel_master_sdk_name(String rh_channel_master_sdk_name) {
        this.rh_channel_master_sdk_name = rh_channel_master_sdk_name;
    }

    public String getSdk_channel_id() {
        return sdk_channel_id;
    }

    public void setSdk_channel_id(String sdk_channel_id) {
        this.sdk_channel_id = sdk_channel_id;
    }

    public String getSdk_app_id() {
        return sdk_app_id;
    }

    public void setSdk_app_id(String sdk_app_id) {
        this.sdk_app_id = sdk_app_id;
    }

    public String getSdk_ad_channel_id() {
        return sdk_ad_channel_id;
    }

    public void setSdk_ad_channel_id(String sdk_ad_channel_id) {
        this.sdk_ad_channel_id = sdk_ad_channel_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDev_str() {
        return dev_str;
    }

    public void setDev_str(String dev_str) {
        this.dev_str = dev_str;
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

    public String getNetwork() {
        return network;
    }

    /**
     * Nothing here maps a connection kind to a code; the caller passes the code already as text.
     */
    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getNetwork_type() {
        return network_type;
    }

    /**
     * Takes the operator name as free text, with no check against the three names listed on the
     * field.
     */
    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getMcc() {
        return mcc;
    }

    /**
     * mcc and mnc are held as strings, so a leading zero in a code survives, which would be lost
     * if they were stored as int.
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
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

    public String getAd_extension() {
        return ad_extension;
    }

    public void setAd_extension(String ad_extension) {
        this.ad_extension = ad_extension;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdParameter{" +
                "action_type=" + action_type +
                ", project_id='" + project_id + '\'' +
                ", rh_channel='" + rh_channel + '\'' +
                ", rh_sub_channel='" + rh_sub_channel + '\'' +
                ", rh_app_id='" + rh_app_id + '\'' +
                ", rh_channel_master_id='" + rh_channel_master_id + '\'' +
                ", rh_channel_master_sdk_name='" + rh_channel_master_sdk_name + '\'' +
                ", sdk_channel_id='" + sdk_channel_id + '\'' +
                ", sdk_app_id='" + sdk_app_id + '\'' +
                ", sdk_ad_channel_id='" + sdk_ad_channel_id + '\'' +
                ", package_name='" + package_name + '\'' +
                ", imei='" + imei + '\'' +
                ", dev_str='" + dev_str + '\'' +
                ", oaid='" + oaid + '\'' +
                ", android_id='" + android_id + '\'' +
                ", mac='" + mac + '\'' +
                ", network='" + network + '\'' +
                ", device_type='" + device_type + '\'' +
                ", network_type='" + network_type + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", model='" + model + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", os_ver='" + os_ver + '\'' +
                ", ad_extension='" + ad_extension + '\'' +
                ", language='" + language + '\'' +
                ", sdk_ver='" + sdk_ver + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", rh_user_id='" + rh_user_id + '\'' +
                ", rh_user_name='" + rh_user_name + '\'' +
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
                ", ext='" + ext + '\'' +
                ", amount='" + amount + '\'' +
                ", product_amount='" + product_amount + '\'' +
                ", isOldUser='" + isOldUser + '\'' +
                ", upload_platform='" + upload_platform + '\'' +
                ", gameVersionName='" + gameVersionName + '\'' +
                ", gyroscope='" + gyroscope + '\'' +
                '}';
    }

    /**
     * Object.clone copies each field's value into a new instance. Because every field is an int or
     * an immutable String, the copy and the source share no mutable state: after copy =
     * (AdParameter) p.clone() with p at action_type 3, copy.setAction_type(SDK_PAY_TYPE) makes
     * copy 4 and leaves p at 3. The result is typed Object, so callers cast it back.
     */
    @SuppressWarnings("all")
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException{
        // The class implements Cloneable, so Object.clone does not throw
        // CloneNotSupportedException here; the declared throws clause still makes callers catch or
        // rethrow it.
        return super.clone();
    }
}
