/*
 * Holds mutable static settings shared across the plugin; AdConfig overwrites the app, project and
 * channel ids and the ad extension from the packaged channel JSON, and these defaults apply until
 * it does.
 */
package com.taldalia.sdk.extension.plugin.config;

public class TaldaLiaExtraConfig {
    public static String DEVICE_ID = "SY";
    /**
     *  SC渠道ID
     */
    public static String SC_AD_CHANNEL_ID = "0";
    /**
     * 游戏id
     */
    public static String  SC_APP_ID = "0";
    /**
     * 广告扩展配置
     */
    public static String SC_AD_EXTENSION ="";
    /**
     * 项目ID
     */
    public static String SC_PROJECT_ID = "0";
    public static String PRIVATE_kEY = "YOUR_PRIVATE_KEY";
}
