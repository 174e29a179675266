/*
 * Reports the device's cellular carrier from TelephonyManager data, either as a display label or
 * as an int code. Both lookups first call hasSim, which treats only a ready SIM as present. The
 * label lookup also requires mobile data to be on, which isMobileDataEnabled checks through
 * reflection. In both lookups the operator code is matched against fixed lists of codes and mapped
 * onto the private constants.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class CarrierManagerUtil {

    // SIM卡运营商
    private static final int NO_SIM = -1;
    /**
     * These codes are the values getSubscriptionOperatorType returns; getCellularOperatorType maps
     * them onward to text labels.
     */
    private static final int UN_KNOWN = 0;
    private static final int CHINA_MOBILE = 1;
    private static final int CHINA_UNICOM = 2;
    private static final int CHINA_TELECOM = 3;


    /**
     * 获取运营商类型
     */
    public static  String getCellularOperatorType(Context context) {
        if( !CarrierManagerUtil.hasSim(context )){
            return "无sim卡";
        }
        if( !isMobileDataEnabled(context)){
            return "数据流量未打开";
        }
        int operatorType = UN_KNOWN;
        // getSimOperator gives the operator code stored on the SIM, so the label follows the SIM's
        // issuer rather than the network currently in use.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") ||
                    operator.equals("46004") || operator.equals("46007")) {
                // 中国移动
                operatorType = CHINA_MOBILE;
            } else if (operator.equals("46001") || operator.equals("46006") ||
                    operator.equals("46009")) {
                // 中国联通
                operatorType = CHINA_UNICOM;
            } else if (operator.equals("46003") || operator.equals("46005") ||
                    operator.equals("46011")) {
                // 中国电信
                operatorType = CHINA_TELECOM;
            }
        }
        // Only CHINA_MOBILE and CHINA_UNICOM get their own labels; CHINA_TELECOM, UN_KNOWN and a
        // null operator code all end up as this default.
        String ret = "其它";
        if (operatorType == CHINA_MOBILE){
            ret = "移动";
       }else if(operatorType == CHINA_UNICOM){
            ret = "联通";
        }
        return ret;
    }


    /**
     * 检测SIM卡的运营商类型，不考虑多卡手机
     * @return 返回值 0-未知，1-移动，2-联通，3-电信，-1-无SIM
     */
    public static int getSubscriptionOperatorType(Context context) {
        if( !CarrierManagerUtil.hasSim(context )){
            return NO_SIM;
        }
        int operatorType = UN_KNOWN;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike getCellularOperatorType, this reads the registered network's operator code and
        // does not require mobile data to be enabled.
        String operator = tm.getNetworkOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") ||
                    operator.equals("46004") || operator.equals("46007")) {
                // 中国移动
                operatorType = CHINA_MOBILE;
            } else if (operator.equals("46001") || operator.equals("46006") ||
                    operator.equals("46009")) {
                // 中国联通
                operatorType = CHINA_UNICOM;
            } else if (operator.equals("46003") || operator.equals("46005") ||
                    operator.equals("46011")) {
                // 中国电信
                operatorType = CHINA_TELECOM;
            }

        }
        return operatorType;
    }

    /**
     * 判断是否有SIM卡
     */
    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than SIM_STATE_READY, such as absent, PIN-locked or unknown, counts as
        // no SIM.
        if (tm.getSimState() == tm.SIM_STATE_READY){
            return true;
        }
        return false;
    }

    /**
     * 判断是否开启蜂窝数据流量
     */

    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false;

        try {
            // getMobileDataEnabled is looked up by name on ConnectivityManager and invoked
            // reflectively, so the result depends on that method existing on the running platform.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            enabled = (Boolean)method.invoke(cm);

        } catch (Throwable e) {
            // Any failure, including a missing method or a failed cast, leaves enabled at false,
            // so the caller reports data as off.
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }

        return enabled;
    }

}
