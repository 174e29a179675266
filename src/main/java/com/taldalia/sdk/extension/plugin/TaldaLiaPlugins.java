/*
 * Connects the plugin layer to the SDK's event bus and to the activity lifecycle. onAppAttach
 * registers one listener that chains start-up work. The event logged as EVENT_PRIVACY_AGREED
 * (991004) requests a server device string, and both the success and the failure callbacks fire
 * 991005 through EventHandler, whose case starts the crash monitor. Events 991001 and 991002 later
 * pass an account id and extra JSON to the same monitor. onPause and onResume share the afterPause
 * flag to re-show the privacy agreement, and handleExtendedFunction maps numeric function ids to
 * helper calls.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.Context;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.extension.plugin.utils.ExtendedFunctionUtils;
import com.taldalia.sdk.extension.plugin.utils.MarketUtils;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.UToken;
import com.fendavel.tools.ApplicationInformationUtils;
import com.fendavel.tools.deviceStr.IDevStrListener;

import xcrash.SYMonitorCrash;
import xcrash.SYMonitorCrashCallBack;

public class TaldaLiaPlugins {

    private static final String TAG = "TaldaLiaPlugins";

    private static TaldaLiaPlugins instance;

    /**
     * The instance is created on the first call, and that same object is returned on every later
     * call.
     */
    public static TaldaLiaPlugins getInstance() {
        if (instance == null) {
            instance = new TaldaLiaPlugins();
        }
        return instance;
    }

    /**
     * The listener must be registered before the privacy events are raised, or it will not see
     * them. After registering, the base context is passed on to the device-info utility and to the
     * privacy screen.
     */
    public void onAppAttach(Context base) {
        TaldaLiaLog.d("TaldaLiaPlugins onAppAttach");
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int code, boolean success, String strParams, Object objParams) {
                try {
                    // Every case runs inside one try block. Any exception, such as an objParams
                    // that is not a UToken in 991001, is logged and is not thrown back to the
                    // sender.
                    switch (code) {
                        case 991004:
                            TaldaLiaLog.d(TAG + " EVENT_PRIVACY_AGREED");
                            SDKParams channelInfo = TaldaLiaSDK.getInstance().getChannelInfo();
                            // A channel whose TALDALIA_CHANNEL_DEALER_ID is "54" returns here, so
                            // on this path it gets neither the device-string request nor the
                            // 991005 event. contains() is checked first, so getString() is only
                            // read when the key exists.
                            if (channelInfo != null && channelInfo.contains("TALDALIA_CHANNEL_DEALER_ID") && channelInfo.getString("TALDALIA_CHANNEL_DEALER_ID").equals("54")) {
                                return;
                            }
                            // The name of each third-party call is passed to makeCallLog just
                            // before that call is made, here and in the cases below.
                            EventHandler.getInstance().makeCallLog("ApplicationInformationUtils.initServerDevStr");
                            //初始化devStr
                            ApplicationInformationUtils.getInstance().initServerDevStr(TaldaLiaSDK.getInstance().getContext(), new IDevStrListener() {
                                @Override
                                public void onSuccess(String strDevStr) {
                                    TaldaLiaLog.d("initServerDevStr success: " + strDevStr);
                                    // The device string is stored in IntegratedataSDK first and
                                    // then sent as the strParams of a successful 991005.
                                    IntegratedataSDK.getInstance().setServerDevStr(strDevStr, TaldaLiaSDK.getInstance().getContext());
                                    EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991005, true, strDevStr, null);
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    TaldaLiaLog.d("initServerDevStr fail, code=" + code + ", msg=" + msg);
                                    // A failed request still fires 991005, with success false and
                                    // an empty string, so the chain goes on to the crash-monitor
                                    // step.
                                    EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991005, false, "", null);
                                }
                            });
                            break;
                        case 991005:
                            EventHandler.getInstance().makeCallLog("SYMonitorCrash.init");
                            // The monitor is started with the Application object, not an activity
                            // context. The callback body is empty, so no crash data is handled
                            // here.
                            SYMonitorCrash.getInstance().init(TaldaLiaSDK.getInstance().getApplication(), new SYMonitorCrashCallBack() {
                                @Override
                                public void crashCallBack(String strJson, String strFile, boolean bSave) {
                                }
                            });
                            break;
                        case 991001:
                            EventHandler.getInstance().makeCallLog("SYMonitorCrash.setAccountId");
                            // The UID of the UToken in objParams becomes the account id set on the
                            // monitor.
                            SYMonitorCrash.getInstance().setAccountId(((UToken) objParams).getUID());
                            break;
                        case 991002:
                            EventHandler.getInstance().makeCallLog("SYMonitorCrash.setExpandJson");
                            SYMonitorCrash.getInstance().setExpandJson(strParams, 1);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                }
            }
        }, "TaldaLiaPlugins");

        // These two calls come after the listener is registered, so any event they raise at once
        // already finds it in place.
        ApplicationInformationUtils.getInstance().onAppAttach(base);
        PrivacyActivity.onAppAttach(base);
    }

    /**
     * onPause sets this flag and onResume reads it, so the first resume after launch never
     * re-shows the agreement through this path.
     */
    private boolean afterPause = false;

    public void onResume() {
        // The agreement is re-shown only on a resume after a pause while privacy is still
        // unapproved, and then the flag is cleared. Once privacy is approved, the flag stays true
        // and nothing is shown.
        if (afterPause && !PrivacyActivity.isApproved()) {
            PrivacyActivity.checkAndShowAgreement();
            afterPause = false;
        }
    }

    public void onPause() {
        afterPause = true;
    }

    /**
     * The method returns true for any listed id and false otherwise. True only means the id was
     * recognised, because the helpers' results are not checked. mContext is used only by 1021. For
     * example, 7003 passes strDatas to setTags and returns true, while 5000 does nothing and
     * returns false.
     */
    public boolean handleExtendedFunction(Context mContext, int functionID, String strDatas) {
        boolean bSupport = true;

        switch (functionID) {
            //拉起应用市场
            case 1021:
                MarketUtils.getTools().launchAppDetail(mContext, strDatas);
                break;
            case 9001:
                ExtendedFunctionUtils.getInstance().sendXcrashErrorMessage(strDatas);
                break;
            //设置Xcrash的额外参数
            case 9002:
                ExtendedFunctionUtils.getInstance().setXcrashExpandJson(strDatas);
                break;
            //跳转第三方应用
            case 1014:
                ExtendedFunctionUtils.getInstance().jumpOtherApp(TaldaLiaSDK.getInstance().getContext(), strDatas);
                break;
            case 1006:
                ExtendedFunctionUtils.getInstance().checkJoinQQGroup(strDatas);
                break;
            case 1007:
                ExtendedFunctionUtils.getInstance().joinQQGroup(strDatas);
                break;
            case 1008:
                ExtendedFunctionUtils.getInstance().getPushInfo();
                break;
            //获取安装包信息
            case 1009:
                ExtendedFunctionUtils.getInstance().getPackageInfo();
                break;
            //获取设备的可信等级
            case 1019:
                ExtendedFunctionUtils.getInstance().getDeviceScore(strDatas);
                break;
            case 7001:
                ExtendedFunctionUtils.getInstance().setPushTag(strDatas);
                break;
            case 7002:
                ExtendedFunctionUtils.getInstance().getPushData();
                break;
            case 7003:
                ExtendedFunctionUtils.getInstance().setTags(strDatas);
                break;
            case 7004:
                ExtendedFunctionUtils.getInstance().getTagList();
                break;
            //分享数据
            case 8002:
                ExtendedFunctionUtils.getInstance().getShareData();
                break;
            // 1027 and 1026 open the same detail page, with the privacy and the user agreement type respectively.
            case 1027:
                PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.PRIVACY_AGGREEMENT_DETAIL, strDatas);
                break;
            case 1026:
                PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.USER_AGGREEMENT_DETAIL, strDatas);
                break;
            // An unknown id leaves bSupport false, which tells the caller that nothing was done.
            default:
                bSupport = false;
        }

        return bSupport;
    }
}
