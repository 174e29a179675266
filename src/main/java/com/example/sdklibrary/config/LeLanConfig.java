/*
 * Holds the SDK's shared runtime settings as public static fields, so all callers read and write
 * one process-wide copy without synchronisation. Besides identifiers and flags for login,
 * initialisation, red-dot badges and announcements, it maps SMS purpose indexes to request type
 * strings and numbers the supported payment channels.
 */
package com.example.sdklibrary.config;

import com.example.sdklibrary.bean.Announcement;

/**
 * 描述:配置信息
 */
public class LeLanConfig {
    public static Boolean server_type = false;//游戏服务器模式
    public static String lelan_version = "4.1.7";//sdk版本
    public static int project_id = 1;
    public static int app_id = 110;
    public static int channel_id = 0;
    public static final int ad_channel_id = 0;
    public static String app_secret = "YOUR_APP_SECRET";
    public static int PAY_SANDBOX = 0;//支付沙盒
    public static String login_token = "";//用户token
    /**
     * Defaults to portrait; MainFloatWindow.getWindowScreen compares this against SCREEN_LANDSCAPE
     * to choose between screen width and height.
     */
    public static int screen_orientation = LeLanCode.SCREEN_PORTRAIT;
    public static boolean isInit = false;
    public static boolean is_real = false;

    // 红点查看
    public static boolean is_help_dot = false;
    public static boolean is_consult_dot = false;
    public static boolean is_git_bag_dot = false;
    public static boolean is_admin_dot = false;
    public static boolean is_float_ball_dot = false;

    // 公告入口
    public static Announcement announcement = null;
    public static int AnnouncementCode = 1000; // 公告码
    public static String AnnouncementTitle = "";
    public static String AnnouncementContent = "";
    public static String AnnouncementURL = "";

    public static boolean initResult = false;

    public static boolean needLogin = false;

    //短信类型
    public static String getsms_type(int i) {
        // Indexes 0 to 5 each map to a type string, with 1 and 3 both giving findpwd_auth; any
        // other index, such as 6 or -1, falls through to null, so callers must handle a null
        // result.
        if (i == 0) {
            return "phone_reg_login";
        } else if (i == 1) {
            return "findpwd_auth";
        } else if (i == 2) {
            return "phone_bind_auth";
        } else if (i == 3) {
            return "findpwd_auth";
        } else if (i == 4) {
            return "email_bind_auth";
        } else if (i == 5) {
            return "email_user";
        }

        return null;
    }

    //支付渠道
    public static final int GOOGLE_PAY = 1;
    public static final int MYCARD_PAY = 2;
    public static final int MOL_PAY = 3;
    public static final int ALL_PAY = 4;
    public static final int PAYPAL_PAY = 5;
    public static final int ONE_STORE_PAY = 6; // Onestore 支付渠道
    public static final int SDK_WEB_PAY = 7; // SDK WEB 渠道

}
