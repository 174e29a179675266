/*
 * Forwards game and account events to analytics services through LeLanSDK. init reads three
 * switches from SDKParams into static flags. The lifecycle methods onActive, onLogin, onRegister
 * and onStartPay each send a fixed Firebase and/or AppsFlyer event gated by those flags, and all
 * four stay silent when obsoleteReport is set. onReport parses a JSON string and maps its
 * eventType to a code; the code selects whether it submits role data as UserExtraData, calls a
 * LeLanSDK tracking method or sends named events. Both init and onReport log and swallow their
 * exceptions.
 */
package com.taldalia.sdk;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class ReportUtils {

    /**
     * These flags start false and only init sets them, so the flag-gated events are skipped until
     * init runs with the matching key set to true.
     */
    private static boolean reportFirebase = false;
    private static boolean reportAppsflyer = false;
    private static boolean obsoleteReport = false;

    /**
     * Each flag is only ever set to true here: an absent or false key leaves it unchanged, so
     * calling init again can switch a flag on but never off. If reading a key throws, flags set
     * before it stay set and the rest keep their old values.
     */
    public static void init(SDKParams sdkParams) {
        try {
            if (sdkParams.contains("reportFirebase")) {
                if (sdkParams.getBoolean("reportFirebase"))
                    reportFirebase = true;
            }
            if (sdkParams.contains("reportAppsflyer")) {
                if (sdkParams.getBoolean("reportAppsflyer"))
                    reportAppsflyer = true;
            }
            if (sdkParams.contains("obsoleteReport")) {
                if (sdkParams.getBoolean("obsoleteReport"))
                    obsoleteReport = true;
            }
        } catch (Exception e) {
            TaldaLiaLog.d("ReportUtils init error: " + e.getMessage());
        }
    }

    /**
     * Both flags are checked independently, so with both on, one call sends two events: first_open
     * to Firebase and af_first_open to AppsFlyer.
     */
    public static void onActive() {
        if (!obsoleteReport) {
            if (reportFirebase) {
                TaldaLiaLog.d("firebaseLogEvent first_open");
                LeLanSDK.getInstance().firebaseLogEvent("first_open", null);
            }
            if (reportAppsflyer) {
                TaldaLiaLog.d("appsFlyerLogEvent af_first_open");
                LeLanSDK.getInstance().appsFlyerLogEvent("af_first_open", null);
            }
        }
    }

    /**
     * Same pattern as onActive, with the events login and af_login.
     */
    public static void onLogin() {
        if (!obsoleteReport) {
            if (reportFirebase) {
                TaldaLiaLog.d("firebaseLogEvent login");
                LeLanSDK.getInstance().firebaseLogEvent("login", null);
            }
            if (reportAppsflyer) {
                TaldaLiaLog.d("appsFlyerLogEvent af_login");
                LeLanSDK.getInstance().appsFlyerLogEvent("af_login", null);
            }
        }
    }

    /**
     * onRegister and onStartPay differ from onLogin only in event names: sign_up and
     * begin_checkout, each with an af_ prefix for AppsFlyer.
     */
    public static void onRegister() {
        if (!obsoleteReport) {
            if (reportFirebase) {
                TaldaLiaLog.d("firebaseLogEvent sign_up");
                LeLanSDK.getInstance().firebaseLogEvent("sign_up", null);
            }
            if (reportAppsflyer) {
                TaldaLiaLog.d("appsFlyerLogEvent af_sign_up");
                LeLanSDK.getInstance().appsFlyerLogEvent("af_sign_up", null);
            }
        }
    }

    public static void onStartPay() {
        if (!obsoleteReport) {
            if (reportFirebase) {
                TaldaLiaLog.d("firebaseLogEvent begin_checkout");
                LeLanSDK.getInstance().firebaseLogEvent("begin_checkout", null);
            }
            if (reportAppsflyer) {
                TaldaLiaLog.d("appsFlyerLogEvent af_begin_checkout");
                LeLanSDK.getInstance().appsFlyerLogEvent("af_begin_checkout", null);
            }
        }
    }

    /**
     * Unlike the lifecycle methods, onReport does not check obsoleteReport, and several branches
     * send events whatever the two report flags say.
     */
    public static void onReport(String data) {
        TaldaLiaLog.d("onReport data: " + data);
        // These defaults are kept when the JSON cannot be parsed, so eventType stays empty,
        // matches no case and ends in the default branch.
        String eventType = "";
        String serverID = "";
        String serverName = "";
        String roleID = "";
        String roleName = "";
        String roleLevel = "";
        String vip = "";
        String thirdEventName = "";
        String payAmount = "";
        String payCurrency = "USD";
        try {
            // optString yields an empty string for a missing key instead of throwing, so only
            // malformed JSON reaches the catch below.
            JSONObject jsonObject = new JSONObject(data);
            eventType = jsonObject.optString("eventType");
            serverID = jsonObject.optString("serverID");
            serverName = jsonObject.optString("serverName");
            roleID = jsonObject.optString("roleID");
            roleName = jsonObject.optString("roleName");
            jsonObject.optString("roleCTime");
            roleLevel = jsonObject.optString("roleLevel");
            jsonObject.optString("roleGender");
            vip = jsonObject.optString("vip");
            jsonObject.optString("professionID");
            jsonObject.optString("professionName");
            jsonObject.optString("moneyNum");
            jsonObject.optString("power");
            jsonObject.optString("partyName");
            jsonObject.optString("dailyActive");
            jsonObject.optString("innerVersion");
            thirdEventName = jsonObject.optString("thirdEventName");
            payAmount = jsonObject.optString("payAmount");
            payCurrency = jsonObject.optString("payCurrency");
        } catch (Exception e) {
            TaldaLiaLog.d("extEventFunc json error: " + e.getMessage());
        }
        try {
            int eventCode = -1;
            // This switch turns the eventType string into a code and keeps -1 for any unknown
            // string; the switch below then acts on that code.
            switch (eventType) {
                case "roleCreate":
                    eventCode = 0;
                    break;
                case "roleLogin":
                    eventCode = 1;
                    break;
                case "roleUp":
                    eventCode = 2;
                    break;
                case "vipUp":
                    eventCode = 3;
                    break;
                case "tutorialComplete":
                    eventCode = 4;
                    break;
                case "achievementsUnlock":
                    eventCode = 5;
                    break;
                case "stageClear":
                    eventCode = 6;
                    break;
                case "firebaseReport":
                    eventCode = 7;
                    break;
                case "adjustReport":
                    eventCode = 8;
                    break;
                case "appsflyerReport":
                    eventCode = 9;
                    break;
                case "facebookReport":
                    eventCode = 10;
                    break;
            }
            switch (eventCode) {
                case 0: {
                    UserExtraData userExtraData = new UserExtraData();
                    userExtraData.setRoleID(roleID);
                    // roleLevel and vip must be decimal integers. An empty or non-numeric value
                    // throws NumberFormatException here, the outer catch logs it, and nothing for
                    // this event is submitted or reported.
                    userExtraData.setRoleLevel(Integer.parseInt(roleLevel));
                    userExtraData.setRoleName(roleName);
                    userExtraData.setServerID(serverID);
                    userExtraData.setServerName(serverName);
                    userExtraData.setRoleVipLevel(Integer.parseInt(vip));
                    // Role create, login and level up submit the same fields and differ only in
                    // data type 2, 3 and 5 (the role log's codes, com.taldalia.ad.config.SYActionCode).
                    userExtraData.setDataType(2);
                    // Role data is submitted before the analytics events, so it goes out even when
                    // both report flags are off.
                    LeLanSDK.getInstance().submitExtraData(userExtraData);

                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent create_role");
                        LeLanSDK.getInstance().firebaseLogEvent("create_role", null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_create_role");
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_create_role", null);
                    }
                    break;
                }
                case 1: {
                    UserExtraData userExtraData = new UserExtraData();
                    userExtraData.setRoleID(roleID);
                    userExtraData.setRoleLevel(Integer.parseInt(roleLevel));
                    userExtraData.setRoleName(roleName);
                    userExtraData.setServerID(serverID);
                    userExtraData.setServerName(serverName);
                    userExtraData.setRoleVipLevel(Integer.parseInt(vip));
                    userExtraData.setDataType(3);
                    LeLanSDK.getInstance().submitExtraData(userExtraData);
                    break;
                }
                case 2: {
                    UserExtraData userExtraData = new UserExtraData();
                    userExtraData.setRoleID(roleID);
                    userExtraData.setRoleLevel(Integer.parseInt(roleLevel));
                    userExtraData.setRoleName(roleName);
                    userExtraData.setServerID(serverID);
                    userExtraData.setServerName(serverName);
                    userExtraData.setRoleVipLevel(Integer.parseInt(vip));
                    userExtraData.setDataType(5);
                    LeLanSDK.getInstance().submitExtraData(userExtraData);

                    // The event name carries the level, so roleLevel "12" gives Level_12 for
                    // Firebase and af_Level_12 for AppsFlyer. This is reached only after roleLevel
                    // parsed as an integer above.
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent Level_" + roleLevel);
                        LeLanSDK.getInstance().firebaseLogEvent("Level_" + roleLevel, null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_Level_" + roleLevel);
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_Level_" + roleLevel, null);
                    }
                    break;
                }
                case 3:
                    // vip is not parsed here, so any string is accepted and joined as it is: for
                    // example, vip "3" gives vip3 and af_vip3.
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent vip" + vip);
                        LeLanSDK.getInstance().firebaseLogEvent("vip" + vip, null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_vip" + vip);
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_vip" + vip, null);
                    }
                    break;
                case 4:
                    // The tutorial call runs whatever the report flags say; only this case also
                    // sends flag-gated Firebase and AppsFlyer events.
                    LeLanSDK.getInstance().logCompletedTutorialEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent tutorial_complete");
                        LeLanSDK.getInstance().firebaseLogEvent("tutorial_complete", null);
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_tutorial_complete");
                        LeLanSDK.getInstance().appsFlyerLogEvent("af_tutorial_complete", null);
                    }
                    break;
                // Achievement and stage-clear only call LeLanSDK with the SDK context and an empty
                // string, and send no Firebase or AppsFlyer event.
                case 5:
                    LeLanSDK.getInstance().logUnlockedAchievementEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    break;
                case 6:
                    LeLanSDK.getInstance().logAchievedLevelEvent(TaldaLiaSDK.getInstance().getContext(), "");
                    break;
                // The explicit Firebase, Adjust, AppsFlyer and Facebook report cases send
                // thirdEventName unconditionally and ignore reportFirebase and reportAppsflyer.
                case 7:
                    TaldaLiaLog.d("firebaseReport");
                    LeLanSDK.getInstance().firebaseLogEvent(thirdEventName, null);
                    break;
                case 8:
                    // A non-empty payAmount selects the Adjust pay event with amount and currency;
                    // otherwise thirdEventName is sent as a plain event.
                    if (!TextUtils.isEmpty(payAmount)) {
                        LeLanSDK.getInstance().adjustPayEvent(thirdEventName, payAmount, payCurrency);
                    } else {
                        LeLanSDK.getInstance().adjustNormalEvent(thirdEventName);
                    }
                    break;
                case 9:
                    TaldaLiaLog.d("appsflyerReport");
                    if (!TextUtils.isEmpty(payAmount)) {
                        HashMap<String, String> map = new HashMap<>();
                        // payAmount goes into af_revenue as received, with none of the
                        // cents-to-units conversion that the default branch applies.
                        map.put("af_revenue", payAmount);
                        map.put("af_purchase_currency", payCurrency);
                        LeLanSDK.getInstance().appsFlyerLogEvent(thirdEventName, map);
                    } else {
                        LeLanSDK.getInstance().appsFlyerLogEvent(thirdEventName, null);
                    }
                    break;
                case 10:
                    LeLanSDK.getInstance().facebookLogEvent(thirdEventName, null);
                    break;
                // Any unmatched eventType, including an empty one, is reported under its own name:
                // Firebase gets it unchanged and AppsFlyer gets it with an af_ prefix.
                default:
                    TaldaLiaLog.d("default eventType: " + eventType);

                    if (reportFirebase) {
                        TaldaLiaLog.d("firebaseLogEvent " + eventType);
                        // A purchase event is logged but not sent to Firebase, while AppsFlyer
                        // below still receives it as af_purchase.
                        if (!eventType.equals("purchase")) {
                            LeLanSDK.getInstance().firebaseLogEvent(eventType, null);
                        }
                    }
                    if (reportAppsflyer) {
                        TaldaLiaLog.d("appsFlyerLogEvent af_" + eventType);
                        // An empty payAmount sends the af_-prefixed event with no parameters;
                        // otherwise revenue and currency are attached.
                        if (!TextUtils.isEmpty(payAmount)) {
                            HashMap<String, String> map = new HashMap<>();
                            // The amount is in cents, for example "1999" becomes "19.99"; the
                            // decimal separator is always a dot. A non-integer amount
                            // throws, and because Firebase was already sent above, only the
                            // AppsFlyer event is lost.
                            String priceDollar = String.format(Locale.US, "%.2f", Integer.parseInt(payAmount) / 100.0);//将分转元
                            map.put("af_revenue", priceDollar);
                            map.put("af_purchase_currency", payCurrency);
                            LeLanSDK.getInstance().appsFlyerLogEvent("af_" + eventType, map);
                        } else {
                            LeLanSDK.getInstance().appsFlyerLogEvent("af_" + eventType, null);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // This catch covers number parsing and any exception from the LeLanSDK calls. An
            // exception partway through a branch ends the method, so the calls after it in that
            // branch are not made.
            TaldaLiaLog.d("extEventFunc Exception: " + e.getMessage());
        }
    }
}
