package com.taldalia.game.config;

import com.example.sdklibrary.bean.Announcement;

/**
 * Run-time state of the domestic LeLan SDK: the login token and flags set by login, init and the
 * red-dot query, and the channel values read from the packaged config.
 */
public class LeLanConfig {
    public static String lelan_version = "4.1.7";

    /**
     * "" means no account is logged in. Login sets it and onSwitch resets it to "".
     */
    public static String login_token = "";
    public static boolean is_real = false;
    // Set at login: the account is 18 or older.
    public static boolean IS_GROW_UP = false;
    // In "medium" pay mode, set once unverified users may pay without verification.
    public static boolean IS_MEDIUM_COLSE = false;
    /**
     * True from onSwitch until the next successful login.
     */
    public static boolean SWITCH_ACCOUNT = false;

    public static boolean is_help_dot = false;
    public static boolean is_consult_dot = false;
    public static boolean is_git_bag_dot = false;
    public static boolean is_admin_dot = false;
    public static boolean is_float_ball_dot = false;

    // 1002 is landscape.
    public static int screen_orientation = 1001;
    public static int channel_id = 0;
    public static int ad_channel_id = 0;
    public static String ad_extension = "";

    public static Announcement announcement = null;
    public static int AnnouncementCode = 1000;
    public static String AnnouncementTitle = "";
    public static String AnnouncementContent = "";
    public static String AnnouncementURL = "";

    /**
     * 1 and 3 map to the same type. Any other value returns null.
     */
    public static String getsms_type(int i) {
        if (i == 0) {
            return "phone_reg_login";
        } else if (i == 1) {
            return "findpwd_auth";
        } else if (i == 2) {
            return "phone_bind_auth";
        } else if (i == 3) {
            return "findpwd_auth";
        }
        return null;
    }
}
