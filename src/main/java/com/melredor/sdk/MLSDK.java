/*
 * Acts as the single hub between a game's Application and Activity and the SDK's plugins and
 * server. onAppAttachBaseContext loads the SDK params and metadata and builds application
 * listeners from class names in the metadata. init(Activity) then passes a privacy gate and a
 * permission gate, starts InitTask and sets up the plugins; postInit parses the server's answer
 * into time, key, flags and channel ids. Lifecycle calls are fanned out to registered
 * MLActivityCallback objects, and login, pay, logout and similar results go to MelreDorListener
 * objects. Shared state lives in two SharedPreferences files and in a heartbeat loop: http_Ping
 * arms a one-shot Timer, and sendHeartbeat clears it before running the next PingTask.
 */
package com.melredor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.hume.readapk.HumeSDK;
import com.solnomex.account.HwNoticeActivity;
import com.solnomex.utils.CustomDialog;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorPay;
import com.melredor.NetMessageActivity;
import com.melredor.RealNameActivity;
import com.melredor.download.MLUpdatePackage;
import com.melredor.menusdk.KFActivity;
import com.melredor.menusdk.MLMUSDK;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.XFCenterActivity;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.permission.PermissionManager;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.plugin.MLDataReport;
import com.melredor.sdk.plugin.UMLDownload;
import com.melredor.sdk.plugin.UMLPush;
import com.melredor.sdk.plugin.UMLShare;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.privacyUtil.PrivacyCustomDialog;
import com.melredor.sdk.utils.EmulatorUtils;
import com.melredor.sdk.utils.MLPropertiesUtils;
import com.melredor.sdk.utils.PhoneIUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.utils.StringUtils;
import com.melredor.sdk.utils.ThirdGetParamsTool;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MLSDK {
    /**
     * Created lazily by getInstance and then shared by every caller, including this class's own
     * MLSDK.getInstance() calls.
     */
    private static MLSDK instance;
    /**
     * MelreDorListener objects added by setSDKListener; each result method walks them in the order
     * they were added.
     */
    protected List listeners;
    /**
     * Loaded in onAppAttachBaseContext and read for proxy listener names, the game application
     * class and the overseas flag.
     */
    private Bundle metaData;
    public static String TAG = MLSDK.class.getSimpleName();
    /**
     * Cached by getLogicChannel; 0 means "not known yet", so the value is looked up again on every
     * call while it stays 0.
     */
    private int logicChannel;

    private Application application;
    private String logicChannelPackId;// getLogicChannelPackId 数据接口
    /**
     * Set by setBid; when non-empty it wins over every other source in getBid.
     */
    private String bid;

    /**
     * The "AccountVists" preferences file, holding every getCache/setCache key plus visit,
     * device-id and float flags. It is opened by whichever of onAppAttachBaseContext, init,
     * getCache or setCache runs first.
     */
    SharedPreferences cachePrefs;

    /**
     * The "AccountMsg" preferences file; http_Notice writes showHwNoticeActivity here, so it must
     * be opened before a notice result arrives.
     */
    private SharedPreferences msgPrefs;
    /**
     * Read from the "vists" key in init with a default of 1; postInit stores visits + 1 after each
     * parsed init answer.
     */
    private int visits = 0;
    /**
     * Server "time" minus timeBase, set by postInit on a 200 answer. With timeBase at 0 it holds
     * the server time itself, and it stays 0 before a successful init.
     */
    private long serverTimeOffset = 0;
    private String publicKey = null;
    /**
     * The game Activity passed to init; dialogs, intents and the lazy opening of cachePrefs all
     * use it.
     */
    Activity activity;
    private MLSDKParams sdkParams;
    private String extInfo = null;
    MLUpdatePackage updatePackage;
    String accessToken = null;
    /**
     * sdkUserId and uToken change only when onAuthResult gets a successful token.
     */
    String sdkUserId = null;
    MelreDorToken uToken = null;

    /**
     * One-shot heartbeat timer. Non-null means a ping is pending, and then neither http_Ping nor
     * submitExtraData schedules another.
     */
    private Timer timer;
    long timeBase = 0;
    /**
     * Read from a 302 ping answer; when true the notice dialog uses the exit button label.
     */
    boolean closeFlag = false;

    /**
     * Takes the numeric codes sent by sendMessage: 30 for a redirect url, 32 for an init failure
     * and 33 for a status text.
     */
    Handler handler = new MLSDKHandler(this);

    String pingMsg;
    String pingTitle;
    int pingButtonId;
    private long lastClickTime;
    /**
     * Minimum gap in milliseconds used by isFastClick.
     */
    private final int fastClickInterval = 3000;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance made by startPollRunnable; onDestroy and onLoginResult remove it by this
     * reference.
     */
    Runnable pollRunnable;
    /**
     * Last data from an upgrade, enterGame or createRole event; saveKFData reads role fields from
     * it. onLoginResult and onDestroy clear it.
     */
    MLUserExtraData userExtraData;
    Dialog dialog;

    /**
     * Last id computed by getImei; adVertisingId is filled from the cache by getAdVertisingID.
     */
    String deviceId = null;
    String adVertisingId = null;

    public static final int PAY_FINISH = 10110;

    private List activityCallbacks;
    private List applicationListeners;
    /**
     * Copied from the "isExcuteAskPermission" preference in init; when true the permission prompt
     * is skipped.
     */
    boolean askPermissionExecuted;
    boolean stateFlag;
    /** True while the ping notice dialog is up, so that a second one is not stacked on it. */
    boolean unusedFlag;

    /**
     * Delay in milliseconds before the next heartbeat; 180000 is three minutes, and a 200 ping
     * answer replaces it with "nextPing".
     */
    long pingInterval = 180000L;

    static {
        // Loads the native library when the class is first used; a missing library fails class
        // loading, so nothing in MLSDK works.
        System.loadLibrary("MLFunc");
    }

    protected MLSDK() {
        listeners = new ArrayList();
        activityCallbacks = new ArrayList(1);
        applicationListeners = new ArrayList(2);
    }
    /**
     * Builds a listener by reflection, so the class needs a public no-argument constructor. A
     * missing class, an abstract class or a constructor that cannot be reached is printed and
     * gives null, and callers then skip the entry.
     */
    private static MLApplicationListener createApplicationListener(String className) {
        if (className == null || MLSDKTools.isNullOrEmpty(className)) {
            return null;
        } else {
            // A name starting with "." is taken as relative to com.melredor.sdk, so ".Foo" loads
            // "com.melredor.sdk.Foo". Any other name must be fully qualified.
            if (className.startsWith(".")) {
                className = "com.melredor.sdk" + className;
            }
            try {
                Class clazz = Class.forName(className);

                return (MLApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Turns a map into a query string and adds the access token to the caller's map first. Entries
     * are joined as key=value with "&", values are URL-encoded as UTF-8, null values give "key="
     * and the eventName key is left out. Order follows the map's iteration, so for a HashMap it is
     * not fixed. A null map gives "".
     */
    private String buildParamString(Map ret) {
        if(ret!=null){
            // When an external SDK is present, only a non-empty cached ext_accessToken is added;
            // otherwise the map keeps whatever accessToken it already had.
            if(ThirdGetParamsTool.isContainExtSdk()){
                String extToken = getCache("ext_accessToken");
                Log.e(TAG,"ext_accessToken present:"+(extToken!=null && extToken.length()>0));
                if(extToken!=null && extToken.length()>0){
                    ret.put("accessToken", extToken);
                }
            }else {
                ret.put("accessToken", getAccessToken());
            }
            StringBuffer buffer = new StringBuffer();

            for(String key : (Set<String>) ret.keySet()) {
                // Skipped before the separator is written, so leaving it out never leaves a stray
                // "&".
                if(key.equalsIgnoreCase("eventName")){
                    continue;
                }
                if(buffer.length() != 0) {
                    buffer.append("&");
                }
                if(ret.get(key) != null) {
                    try {
                        buffer.append(key).append("=").append(URLEncoder.encode((String) ret.get(key),"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    buffer.append(key).append("=");
                }
            }

            String retStr = buffer.toString();
            // URLEncoder writes spaces as "+" and real plus signs as %2B, so every "+" left is a
            // space: "a b" becomes "a%20b" while "a+b" stays "a%2Bb".
            return retStr.replaceAll("\\+", "%20");
        }
        return "";
    }
    /**
     * Wraps a code and a text into a Message for handler; with no handler the message is dropped.
     */
    final void sendMessage(int of, String os) {
        Message message = new Message();
        message.what = of;
        message.obj = os;
        if(handler!=null){
            handler.sendMessage(message);
        }
    }

    /**
     * Stores a successful token, notifies every listener, and only then runs the follow-ups for
     * success. channelId is the last two digits of the channel, for example 1234533 gives "33".
     * Because of that substring, the channel number needs at least two digits here.
     */
    void onAuthResult(MelreDorToken token) {
        if(token.isSuc()) {
            sdkUserId = token.getSdkUserID();
            uToken = token;
        }
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onAuthResult(token);
        }
        if(token.isSuc()) {
            String channelStr = Integer.toString(MLSDK.getInstance().getCurrChannel());
            String channelId = channelStr.substring(channelStr.length() - 2, channelStr.length());
            // A guest login on a channel ending in 33 gets the guest dialog before the other
            // follow-ups run.
            if(uToken.getGuestFlag() == 1 && Integer.valueOf(channelId) == 33) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity, "R.layout.ml_hw_dialog_toast", "");
                builder.setPositiveButton(new GuestDialogConfirmListener(this), new GuestDialogCancelListener(this));
                builder.createCommon().show();
            }
            // Rebuilds the cached "hwkfdata" string now that a login has set the user state.
            saveKFData();
            // showFloatView is set to "true" by postInit when flag bit 512 is on; it is cleared
            // after the menu is shown, so later logins in the same install don't open it again.
            if((Integer.valueOf(channelId) == 33 || MLSDK.getInstance().isOverseasChannel())
                    && cachePrefs.getString("showFloatView", "").equals("true")) {
                MLMUSDK.getInstance().init(getContext());
                MLMUSDK.getInstance().showMenuView(100.0F);
                cachePrefs.edit().putString("showFloatView", "").commit();
            }
            // The real-name page takes priority; the bind-account page opens only when no
            // real-name check is asked for.
            if(uToken.getRealNameFlag() == 1) {
                Intent intent = new Intent(activity, RealNameActivity.class);
                intent.putExtra("fromActivity", "Login");
                activity.startActivity(intent);
            } else if(uToken.getBindUserFlag()) {
                Intent intent = new Intent(activity, XFCenterActivity.class);
                intent.putExtra("title", "绑定账号");
                intent.putExtra("fromActivity", "bindAccount");
                activity.startActivity(intent);
            }
        }
    }

    void sendStatusMessage(String msg) {
        // Code 33 carries a plain status text to the handler.
        sendMessage(33, msg);
    }

    /** The advertising id from AdvertisingIdTask: kept for getAdVertisingID and handed to the handler. */
    void onAdVertisingIdFetched(String id) {
        // Empty ids are not stored, so an id cached earlier stays in place.
        if (id != null && id.length() > 0 && cachePrefs != null) {
            cachePrefs.edit().putString("AdVertisingID", id).commit();
        }
        sendStatusMessage(id == null ? "" : id);
    }

    /** The one-shot heartbeat fired: the timer is done, so the next http_Ping can arm a new one. */
    void sendHeartbeat() {
        if (timer != null) {
            // Clearing the field is what lets http_Ping's timer == null check arm the next
            // heartbeat.
            timer.cancel();
            timer = null;
        }
        new PingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /** The game id: the first five digits of the channel, as saveKFData sends it. */
    public String getGameID() {
        // For example 1234533 gives "12345"; a channel of five digits or fewer, such as the 0
        // returned when none is set, is returned whole.
        String channelId = getCurrChannel() + "";
        return channelId.length() > 5 ? channelId.substring(0, 5) : channelId;
    }

    void startPollRunnable() {
        // One instance is reused so that removeCallbacks can later find and cancel it.
        if(pollRunnable == null) {
            pollRunnable = new PollRunnableTask(this);
        }
        mainHandler.postDelayed(pollRunnable, 0L);
    }

    /**
     * Writes the five role fields under keys of the form "roleInfo.<field>@<channelId>", one set
     * per channel id.
     */
    private void saveRoleInfo(String channelId,String serverId, String serverName, String roleId, String roleName,String roleLevel){
        setCache("roleInfo.serverId@" + channelId, serverId);
        setCache("roleInfo.serverName@" + channelId, serverName);
        setCache("roleInfo.roleId@" + channelId, roleId);
        setCache("roleInfo.roleName@" + channelId, roleName);
        setCache("roleInfo.roleLevel@" + channelId, roleLevel);
    }
    /**
     * Defaults to true: a missing key or a value that cannot be read as a boolean both keep OAID
     * support on.
     */
    private boolean isSupportOaid() {
        boolean ret = true;
        if(sdkParams !=null && sdkParams.contains("ML_IsSupportOaid")){
            try{
               ret = sdkParams.getBoolean("ML_IsSupportOaid");
            }catch (Exception e){

            }
        }
        return ret;
    }
    public static MLSDK getInstance() {

		if(instance == null){
			instance = new MLSDK();
		}
        return instance;
    }

    /**
     * init later sets LogUtil.isDebug to true, so a false set here lasts only until init runs.
     */
    public static void setAppDebug(boolean isDebug){
        LogUtil.isDebug = isDebug;
    }

    /**
     * False unless the params say otherwise.
     */
    public boolean canRefusePermission(){
        if(sdkParams !=null && sdkParams.contains("ML_canRefusePermission")){
            return sdkParams.getBoolean("ML_canRefusePermission");
        }else{
            return false;
        }
    }


    /**
     * Shows the update prompt: the confirm button gets the download url and the cancel button
     * exits.
     */
    public void customDialog(int tag,String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity,
                "R.layout.ml_init_down_toast_warn", "");
        builder.setPositiveButton((new UpdateConfirmListener(this,url)), new ExitDialogListener(this));
        Dialog dialog = builder.createCommon();
        dialog.show();
    }

    /**
     * Shows the init warning with msg as its text; the confirm listener handles the retry.
     */
    public void customDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity,
                "R.layout.ml_init_toast_warn", msg);
        builder.setPositiveButton(new InitClickListener(this),new InitWarnCancelListener(this));
        Dialog dialog = builder.createCommon();
        dialog.show();
    }

    /**
     * Shows the permission dialog, whose buttons either retry init or exit the app.
     */
    public void customPerDialog(String msg){
        CustomDialog.Builder builder = new CustomDialog.Builder(activity,
                "R.layout.ml_permission_dialog","");
        builder.setPositiveButton(new RetryInitListener( this), new ExitAppListener2( this));
        Dialog dialog = builder.createCommon();
        dialog.show();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getAdReportType() {
        int result = 0;
        // 0 when the key is missing or its value can't be read as an int.
        if(sdkParams!=null && sdkParams.contains("AdReportType")){
            try{
                result = sdkParams.getInt("AdReportType");
            }catch ( Exception e){

            }
        }
        return result;
    }

    /**
     * Prefers the id persisted by onAdVertisingIdFetched and copies it into the field; otherwise
     * returns the field, which may be null. cachePrefs must already be open.
     */
    public String getAdVertisingID(Activity ac){
        String ret = cachePrefs.getString("AdVertisingID","");

        if(ret!=null && ret.length()>0){
            adVertisingId = ret;
            return ret;
        }
        return adVertisingId;
    }

    public int getAppID() {
        int ret =0;
        // 0 when no ML_APPID is configured.
        if(sdkParams !=null && sdkParams.contains("ML_APPID")){
            ret = sdkParams.getInt("ML_APPID");
        }
        return ret;
    }

    public String getAppKey() {
        String ret ="";
        if(sdkParams !=null && sdkParams.contains("ML_APPKEY")){
            ret = sdkParams.getString("ML_APPKEY");
        }
        return ret;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Sources in order: the value from setBid, the HumeSDK channel, the logic channel pack id, the
     * BId param, and finally "default.0". A HumeSDK answer is returned at once and is not stored
     * in bid.
     */
    public String getBid() {
        String ret;
        if(!StringUtils.isNullorEmpty(bid)){
            ret = bid;
        }else{
            try {
                ret = getHumeSDKChannel();
                if(!StringUtils.isNullorEmpty(ret)){
                    return ret;
                }
            }catch (Exception e){

            }
            ret = getLogicChannelPackId();

            if(StringUtils.isNullorEmpty(ret)){
                if(sdkParams !=null && sdkParams.contains("BId")){
                    ret= sdkParams.getString("BId");
                }else{
                    ret = "default.0";
                }
            }
        }
        return ret;
    }

    public String getCache(String key) {
        // Without an activity this returns "" even if cachePrefs was already opened; a missing key
        // also gives "".
        if(activity == null)
            return "";
        else{
            if(cachePrefs == null)
                cachePrefs = activity.getSharedPreferences("AccountVists", 0);
            return cachePrefs.getString(key, "");
        }
    }

    public Activity getContext() {
        return activity;
    }

    public long getCurTime() {
        // 0 until a 200 init answer has been parsed.
        return serverTimeOffset;
    }

    public int getCurrChannel() {
        int ret =0;
        // 0 when no ML_Channel is set; callers that take the last two digits need a longer value.
        if(sdkParams !=null && sdkParams.contains("ML_Channel")){
            ret = sdkParams.getInt("ML_Channel");
        }
        return ret;
    }

    public String getCurrChannelBid(){
        int channel = getCurrChannel();
        // Plain concatenation: channel 1234533, version "1.0" and bid "default.0" give
        // "12345331.0_default.0".
        String ret = channel + MLSDKTools.getAppVersionName(activity) + "_" + getBid();
        return ret;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getHBAppID() {
        int ret =0;
        // 0 when missing or unreadable; isShowFloat treats 0 as "no float".
        if(sdkParams != null && sdkParams.contains("HB_APPID")){
            try {
                ret = sdkParams.getInt("HB_APPID");
            }catch (Exception e){
                ret =0;
            }
        }
        return ret;
    }

    public String getHumeSDKChannel() {
        // The version is only logged; any exception from HumeSDK gives null, which getBid treats
        // as "no channel".
        String channel = null;
        try {
            String  version ="";
            version = HumeSDK.getVersion();
            channel = HumeSDK.getChannel(MLSDK.getInstance().getContext());
            Log.d(TAG, "getHumeSDKChannel："+version);
            Log.d(TAG, "getHumeSDKChannel channel"+channel);
        }catch (Exception e){
            e.printStackTrace();
            channel = null;
        }
        return channel;
    }

    /**
     * Picks a device id. Channels ending in 33 or 46, and overseas channels, use a generated id
     * stored under "deviceAdId" when an advertising id is known, or under "customDeviceId" when
     * not. Other channels read the IMEI from slot 0. If that still leaves no id, the OAID is used
     * on API levels above 23, or else the stored or freshly read Android ID under
     * "customDeviceId".
     */
    public String getImei(Activity activity) {
        String channelStr = Integer.toString(MLSDK.getInstance().getCurrChannel());
        String channelId = channelStr.substring(channelStr.length() - 2, channelStr.length());
        try{
            if(Integer.valueOf(channelId) == 33 || Integer.valueOf(channelId) == 46 || MLSDK.getInstance().isOverseasChannel()){
                deviceId = cachePrefs.getString("deviceAdId","");
                if(!StringUtils.isNullorEmpty(deviceId)){
                    return deviceId;
                }
                if(!StringUtils.isNullorEmpty(adVertisingId)){
                    deviceId = PhoneIUtils.getDefaultId();
                    cachePrefs.edit().putString("deviceAdId",deviceId).commit();
                    // If the generated id comes back empty, control falls through to the IMEI read
                    // below.
                    if(!StringUtils.isNullorEmpty(deviceId)){
                        return deviceId;
                    }
                }else {
                    deviceId = cachePrefs.getString("customDeviceId", "");
                    if(!StringUtils.isNullorEmpty(deviceId)){
                        return deviceId;
                    }else {
                        deviceId = PhoneIUtils.getDefaultId();
                        cachePrefs.edit().putString("customDeviceId", deviceId).commit();
                        return deviceId;
                    }
                }
            }
            deviceId =  PhoneIUtils.getIMEI(MLSDK.getInstance().getContext(),0);
        } catch (SecurityException securityException) {
            // Channels other than those are not handled here and fall through to the OAID and
            // Android ID fallback below.
            if(Integer.valueOf(channelId) == 33 || Integer.valueOf(channelId) == 46 || MLSDK.getInstance().isOverseasChannel()){
                if(StringUtils.isNullorEmpty(adVertisingId)){
                    deviceId = cachePrefs.getString("customDeviceId","");
                    if(!StringUtils.isNullorEmpty(deviceId)){
                        return deviceId;
                    }else {
                        deviceId = PhoneIUtils.getDefaultId();
                        cachePrefs.edit().putString("customDeviceId",deviceId).commit();
                        return deviceId;
                    }
                }else {
                    deviceId = PhoneIUtils.getDefaultId();
                    cachePrefs.edit().putString("deviceAdId",deviceId).commit();
                    if(!StringUtils.isNullorEmpty(deviceId)){
                        return deviceId;
                    }
                }
            }
        }

        if(StringUtils.isNullorEmpty(deviceId)) {

            // The OAID is returned without being stored, so it is fetched again on each call that
            // reaches this point.
            if(isAndroidM() && getOAID()!=null && getOAID().length()>0 ){
                deviceId = getOAID();
            } else {
                deviceId = cachePrefs.getString("customDeviceId", "");
                if(!StringUtils.isNullorEmpty(deviceId)){
                    return deviceId;
                }
                deviceId = MLSDKTools.getAndroidID(MLSDK.getInstance().getContext());
                cachePrefs.edit().putString("customDeviceId",deviceId).commit();
            }

        }
        return deviceId;
    }

    /**
     * Reads the "mlchannel_" value through MLSDKTools and caches it as an int. Only positive
     * values stick, so an empty value is looked up again each call.
     */
    public int getLogicChannel() {
        if(logicChannel > 0){
            return logicChannel;
        }else{
            String s_channel = MLSDKTools.getLogicChannel(application,"mlchannel_");
            if(!TextUtils.isEmpty(s_channel)){
                logicChannel = Integer.valueOf(s_channel);
            }else{
                logicChannel =0;
            }
            return  logicChannel;
        }
    }

    /**
     * Same lookup as getLogicChannel but kept as text; an empty result is stored as null and tried
     * again next time.
     */
    public String getLogicChannelPackId(){
        if(logicChannelPackId !=null && logicChannelPackId.length()>0){
            return logicChannelPackId;
        }else{
            String s_channel = MLSDKTools.getLogicChannel(application,"mlchannel_");
            if(!TextUtils.isEmpty(s_channel)){
                logicChannelPackId = s_channel;
            }else{
                logicChannelPackId =null;
            }
            return logicChannelPackId;
        }
    }

    public String getMainURL() {
        // "" rather than null when ML_URL is missing.
        String ret ="";
        if(sdkParams !=null && sdkParams.contains("ML_URL")){
            ret = sdkParams.getString("ML_URL");
        }
        return ret;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public int getNowSDKType() {
        // 1 when the channel's last two digits are 35 or 64, for example 1234535 or 1234564,
        // otherwise 0. The channel needs at least two digits.
        int sdkType=0;

        String channelStr= Integer.toString(MLSDK.getInstance().getCurrChannel());
        String channelId = channelStr.substring(channelStr.length()-2, channelStr.length());
        if(Integer.valueOf(channelId)==35 || channelId.startsWith("64")){
            sdkType=1;
        }
        return  sdkType;
    }
    public String getOAID(){
        String oaid = null;
        // Null on API level 23 or below, or when OAID support is turned off in the params.
        if(isAndroidM() && isSupportOaid() ){
            oaid = PhoneIUtils.getMsaId();
        }
        return oaid;
    }
    public String getPublicKey() {
        return publicKey;
    }

    public MLSDKParams getSDKParams() {
        return sdkParams;
    }

    public String getSDKUserID() {
        return sdkUserId;
    }

    public String getSDKVersionCode() {
        String ret ="";
        if(sdkParams !=null && sdkParams.contains("ML_SDK_VERSION_CODE")){
            ret = sdkParams.getString("ML_SDK_VERSION_CODE");
        }
        return ret;
    }

    public MelreDorToken getUToken() {
        return uToken;
    }

    /**
     * May return null before an upgrade, enterGame or createRole event, or after a login result or
     * onDestroy.
     */
    public MLUserExtraData getUserExtraData(){

        if(userExtraData==null){
            LogUtil.d("getuserExtraData is null");
        }

        return userExtraData;
    }

    public int getVists() {
        return visits;
    }

    /**
     * Writes showHwNoticeActivity "true" and opens HwNoticeActivity with the raw JSON only when
     * "result" is 200. Empty input, any other code or a parse error all write "false".
     */
    public void http_Notice(String json){
        if(json==null || json.isEmpty()){
            LogUtil.d("Notice result is null");
            msgPrefs.edit().putString("showHwNoticeActivity","false").commit();
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            int result = o.getInt("result");
            if (result == 200) {
                msgPrefs.edit().putString("showHwNoticeActivity","true").commit();
                Intent intent = new Intent(getContext(), HwNoticeActivity.class);
                intent.putExtra("data", json);
                getContext().startActivity(intent);
            }else{
                msgPrefs.edit().putString("showHwNoticeActivity","false").commit();
                LogUtil.d("Notice result is null");
            }
        }catch (Exception e){
            msgPrefs.edit().putString("showHwNoticeActivity","false").commit();
            LogUtil.d("Notice result is null");
            return;
        }
    }

    /**
     * Handles the heartbeat answer. An answer starting with "sdkerror" returns before the timer
     * step, so no next heartbeat is scheduled from here. Code 200 sets the next interval, 302
     * shows a notice dialog and 301 opens a web page. After that a new one-shot timer is armed
     * only if none is pending.
     */
    public void http_Ping(String json) {
        if(json !=null && !json.isEmpty()){
            if(json.startsWith("sdkerror")){
                return;
            }
            try{
                JSONObject o = new JSONObject(json);
                int result = o.getInt("result");
                if(result == 200) {
                    JSONObject data = o.getJSONObject("data");
                    // A missing "nextPing" reads as 0 and falls back to three minutes.
                    pingInterval = data.optLong("nextPing");
                    if(pingInterval == 0){
                        pingInterval = 180000L;
                    }

                } else if (result == 302){
                    String class302Name = "com.melredor.RealNameActivity";
                    String class302NameSilang = "com.silanggame.RealNameActivity";
                    // While a real-name page is on top, no dialog is stacked and no timer is
                    // armed, so the heartbeat waits for the next PingTask.
                    if(isTopActivity(class302Name) || isTopActivity(class302NameSilang)){
                        return;
                    }

                    JSONObject dataOb = o.getJSONObject("data");
                    pingMsg = o.optString("msg");
                    pingTitle = dataOb.optString("title");
                    closeFlag = dataOb.optBoolean("closeFlag");
                    pingButtonId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_btn");
                    // The exit label is used when the server marks the notice as closing.
                    if(closeFlag) {
                        pingButtonId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_exit");
                    }else {
                        pingButtonId = ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_tt_ping_btn");
                    }
                    // The dialog is built through the main looper, so this works whichever thread
                    // delivered the ping answer.
                    MLSDK.getInstance().runOnMainThread(new NoticeDialogTask(this));
                }
                else if (result==301){
                    JSONObject da = o.getJSONObject("data");
                    String message = da.optString("url");
                    String title =da.optString("title");
                    Intent intent = new Intent();
                    intent.setClass(MLSDK.getInstance().getContext(), NetMessageActivity.class);
                    intent.putExtra("url",message);
                    intent.putExtra("title",title);
                    MLSDK.getInstance().getContext().startActivity(intent);
                }
            }catch (JSONException e) {
                // Unreadable JSON resets the interval to three minutes but still reaches the timer
                // step below.
                pingInterval = 180000L;
            }

            if (timer == null) {
                TimerTask task = new HeartbeatTimerTask(this);
                timer = new Timer();
                timer.schedule(task, pingInterval);
            }

        }

    }

    /**
     * Sets up the SDK for the given Activity in gated steps: privacy consent, then permission,
     * then ad id, OAID, update package, plugin info, the InitTask request, the cleared role cache
     * and the plugin inits. The InitTask answer is handled by postInit. Call
     * onAppAttachBaseContext first so that sdkParams and metaData are loaded.
     */
    public void init(Activity activity) {
        this.activity = activity;

        LogUtil.d( "sdk initing.........." );

        if(cachePrefs == null) {
            cachePrefs = activity.getSharedPreferences("AccountVists", 0);
        }
        if(msgPrefs == null) {
            msgPrefs = activity.getSharedPreferences("AccountMsg", 0);
        }
        boolean isAllowService = cachePrefs.getBoolean("isAllowService", false);

        // Until consent is stored as isAllowService, this call only shows the privacy dialog and
        // does nothing below.
        if(!isAllowService && isShowServiceAndPrivacy()) {
            MLPropertiesUtils.initProperties();
            PrivacyCustomDialog.Builder builder = new PrivacyCustomDialog.Builder(MLSDK.getInstance().getContext());
            builder.setPositiveButton(new AllowServiceListener(this),new ExitAppListener(this),new AgreementClickListener(this),new PrivacyPolicyClickListener(this));
            Dialog dialog = builder.createCommon();
            dialog.show();
            return;
        }

        boolean skipRequestPermission = skipRequestPermission();
        askPermissionExecuted = cachePrefs.getBoolean("isExcuteAskPermission",false);
        Log.d("MLSDK","isExcuteAskPermission："+askPermissionExecuted);

        // Goes on when permission was asked for before, when the params skip the request, or when
        // the base permission is already granted; otherwise only READ_PHONE_STATE is asked for and
        // setup stops here.
        if(askPermissionExecuted || skipRequestPermission || PermissionManager.checkBasePermission(activity)) {
            if(adVertisingId == null || adVertisingId.length()<=0)
            {
                // The ad id is fetched on a new thread only when it isn't already known.
                new Thread(new AdvertisingIdTask(this)).start();
            }

            try {
                LogUtil.d("sdk isOaidSupport().........." + isSupportOaid());
                if (isAndroidM() && isSupportOaid()) {
                    PhoneIUtils.initMsaId(activity);
                }
            }catch (Exception e){

            }
            updatePackage = new MLUpdatePackage(activity,handler);
            visits = cachePrefs.getInt("vists", 1);
            // Turns debug logging on whatever setAppDebug set earlier.
            LogUtil.isDebug = true;

            MLPluginFactory.getInstance().loadPluginInfo(activity);

            try {
                LogUtil.d( "sdk initinged.........." );
                new InitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch(Exception ex) {
                LogUtil.d("init fail:"+ex.getMessage());

                // If starting the task throws, one more task is started; a second failure is not
                // caught.
                InitTask task = new InitTask(this);
                task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
            }
            String channelId = MLSDK.getInstance().getCurrChannel()+"";
            String appId = null;
            // appId is the first five digits, for example 1234533 gives "12345"; a channel of five
            // digits or fewer leaves it null.
            if(channelId != null && channelId.length() > 5) {
                appId = channelId.substring(0, 5);
            }

            // Each init clears the current channel's role info and token, so stale data from an
            // earlier session is not reused.
            setCache("roleInfo.roleId@" + MLSDK.getInstance().getCurrChannel(), "");
            setCache("roleInfo.roleName@" + MLSDK.getInstance().getCurrChannel(), "");
            setCache("roleInfo.roleLevel@" + MLSDK.getInstance().getCurrChannel(), "");
            setCache("roleInfo.serverId@" + MLSDK.getInstance().getCurrChannel(), "");
            setCache("roleInfo.serverName@" + MLSDK.getInstance().getCurrChannel(), "");

            setCache("userInfo.accessToken@" + MLSDK.getInstance().getCurrChannel(), "");//清空token

            // Channel-suffixed keys, for example "appId@1234533" = "12345" and "mainHost@1234533"
            // = the ML_URL value.
            setCache("appId@" + MLSDK.getInstance().getCurrChannel(), appId);
            setCache("appKey@" + MLSDK.getInstance().getCurrChannel(), MLSDK.getInstance().getAppKey());
            setCache("channelId@" + MLSDK.getInstance().getCurrChannel(), channelId);
            setCache("mainHost@" + MLSDK.getInstance().getCurrChannel(), MLSDK.getInstance().getMainURL());

            UMLPush.getInstance().init();
            try {
                // Only the user plugin's failure is caught; an exception from any other init call
                // here ends init.
                UMLUser.getInstance().init();
            }catch (Exception e){
                e.printStackTrace();
            }

            MelreDorPay.getInstance().init();
            UMLShare.getInstance().init();
            MLAnalytics.getInstance().init();
            UMLDownload.getInstance().init();
            MLDataReport.getInstance().init();

        }else {
            PermissionManager.askForPermission(MLSDK.getInstance().getContext(),  new String[]{Manifest.permission.READ_PHONE_STATE},new PermissionHandler(this));
        }
    }

    public boolean isAndroidM(){
       int SDKVersion = Build.VERSION.SDK_INT;
        // True only above API 23, so Marshmallow itself counts as false.
        if(SDKVersion > Build.VERSION_CODES.M){
            return true;
        }else {
            return false;
        }
    }
    public boolean isAuth() {

        return getMainURL() !=null;
    }


    /**
     * Returns true when at least 3000 ms have passed since the previous call, and false when it
     * was sooner. Every call resets lastClickTime: calls at 10 s, 11 s and 15 s give true, false,
     * true, and the first call is always true because lastClickTime starts at 0.
     */
    public boolean isFastClick(){
        long currentTime = System.currentTimeMillis();
        long clickInterval = currentTime-lastClickTime;
        boolean isFastClick = (clickInterval < fastClickInterval) ? false : true;
        lastClickTime=currentTime;
        return isFastClick;
    }

    public boolean isOverseasChannel() {
        if(metaData!=null){
            if(metaData.containsKey("app_channel_overseas")){
                String channelType = metaData.getString("app_channel_overseas");
                // Only the exact metadata value "haiwai" counts as overseas.
                if (channelType.equals("haiwai")){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShowFloat(){
        int appId =getHBAppID();
        if(appId==0){
            return false;
        }
        // For example 169 gives true, while 168 or an unset 0 gives false.
        if(appId>168){
            return true;
        }else{
            return  false;
        }
    }

    public boolean isShowServiceAndPrivacy(){
        boolean isShow = false;
        // False unless the params enable the service and privacy dialog.
        if(sdkParams !=null && sdkParams.contains("ML_IsShowService")){
            isShow = sdkParams.getBoolean("ML_IsShowService");
        }
        return isShow;
    }

    public boolean isTopActivity(String cmdName) {
        // Checks only the top activity of the first running task, using a substring match on its
        // class name.
        ActivityManager manager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName runningActivity = manager.getRunningTasks(1).get(0).topActivity;
        LogUtil.d("isTopActivity = "+(runningActivity.getClassName()));
        boolean isTop = runningActivity.getClassName().contains(cmdName);
        LogUtil.d("isTop = "+isTop);
        return isTop;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onActivityResult(requestCode, resultCode, data);
            }

            // Request 333 coming back as cancelled starts init again with the current activity.
            if(requestCode ==333 && resultCode == Activity.RESULT_CANCELED)
            {
                init(activity);
            }
        }
    }
    public void onAppAttachBaseContext(Application application, Context base) {
        // MultiDex is installed before any other class loading here; the listener list is cleared
        // so a repeated attach does not add the same listeners twice.
        MultiDex.install(application);
        applicationListeners.clear();
        this.application = application;

        cachePrefs = base.getSharedPreferences("AccountVists", 0);
        msgPrefs = base.getSharedPreferences("AccountMsg", 0);

        // These loads must happen here because init, the params getters and the listener lookup
        // below all read them; metaData must be non-null for the checks that follow.
        sdkParams = MLPluginFactory.getInstance().getSDKParams(base);
        metaData = MLPluginFactory.getInstance().getMetaData(base);
        try {
            if(isAndroidM()&& isSupportOaid()){
                JLibrary.InitEntry(base);
            }
        }catch (Exception e){

        }

        if(metaData.containsKey("ML_APPLICATION_PROXY_NAME")) {
            String str = metaData.getString("ML_APPLICATION_PROXY_NAME");
            // A comma-separated list, for example ".A,,com.x.B" loads com.melredor.sdk.A and
            // com.x.B and skips the empty entry.
            String[] arr = str.split(",");
            for (String name: arr) {
                if(!TextUtils.isEmpty(name)){
                    LogUtil.d( "add a new application listener:"+name);
                    MLApplicationListener listener =createApplicationListener(name);
                    if(listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }

        }

        // The game's own application class is added after the proxies, so it is attached last.
        if(metaData.containsKey("ML_Game_Application")){
            String gameApplication = metaData.getString("ML_Game_Application");
            MLApplicationListener listener = createApplicationListener(gameApplication);
            if(listener != null) {
                LogUtil.d( "add a game application listener:"+gameApplication);
                applicationListeners.add(listener);
            }
        }
        Iterator iterator = this.applicationListeners.iterator();

        while(iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener)iterator.next();
            listener.onProxyAttachBaseContext(base);
        }
    }
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Iterator iterator = this.applicationListeners.iterator();

        while(iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener)iterator.next();
            listener.onProxyConfigurationChanged(newConfig);
        }

    }
    public void onAppCreate(Application application) {
        Iterator iterator = this.applicationListeners.iterator();

        while(iterator.hasNext()) {
            MLApplicationListener listener = (MLApplicationListener)iterator.next();
            listener.onProxyCreate();
        }

    }

    public void onBackPressed() {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onBackPressed();
            }
        }

    }
    /**
     * Every listener is asked, but only the last listener's bitmap is kept; with no listeners the
     * result is null.
     */
    public Bitmap onBitmap() {
        Iterator iterator = this.listeners.iterator();
        Bitmap bitmap = null;
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            bitmap= listener.onBitmap();
        }
        return  bitmap;

    }
    public void onConfigurationChanged(Configuration newConfig) {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onConfigurationChanged(newConfig);
            }
        }

    }

    public void onCreate() {
        if(activityCallbacks != null) {

            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {

                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onCreate();
            }
        }

    }
    public void onCustomData(String result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onCustomData(result);
        }

    }
    public void onDestroy() {

        LogUtil.d("onDestroy....");
        if(activityCallbacks != null) {

            Iterator iterator = this.activityCallbacks.iterator();
            while (iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback) iterator.next();
                callback.onDestroy();
            }
        }
        // Stops polling and the pending heartbeat so nothing fires against a destroyed activity.
        if(pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        boolean is_emulator =EmulatorUtils.isEmulator(MLSDK.getInstance().getContext());
        String showFloat = getCache("showFloat@SL");
        String showFloatCheck = getCache("showFloat@ML");
        boolean showByDefault =false;
        // The float is removed when showFloat@SL is "true", or when it is empty and showFloat@ML
        // is "true". An SL value of "false" keeps it in place whatever ML says.
        if(showFloat.equals("") && showFloatCheck.equalsIgnoreCase("true")){
            showByDefault = true;
        }
        if(!is_emulator){
           if(showFloat.equalsIgnoreCase("true") || showByDefault){
               if(getContext() !=null)
                FloatingView.get(getContext()).remove();
           }
        }

        userExtraData=null;
    }
    public void onInitResult(MLInitResult result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onInitResult(result);
        }

    }

    /**
     * Listeners hear the login first, then the token is checked in the background. Polling, the
     * pending heartbeat and the role data are dropped so the new session starts from scratch.
     */
    public void onLoginResult(Map result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onLoginResult(result);
        }
        if(isAuth()) {
            new VerifyAuthTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
        }

        if(pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        userExtraData=null;
    }

    public void onLogout() {
        // Runs when there is no token or the token is still valid. After a first logout sets the
        // token as failed, a second call notifies no one; with no token, listeners are told but
        // nothing is cleared.
        if(uToken == null || uToken.isSuc()) {
            if(MLSDK.getInstance().getUToken()!=null){
                MLSDK.getInstance().getUToken().setSuc(false);
                MLSDK.getInstance().getUToken().setToken("");
                setCache("roleInfo.roleId@" + MLSDK.getInstance().getCurrChannel(), "");
                setCache("roleInfo.roleName@" + MLSDK.getInstance().getCurrChannel(), "");
                setCache("roleInfo.roleLevel@" + MLSDK.getInstance().getCurrChannel(), "");
                setCache("roleInfo.serverId@" + MLSDK.getInstance().getCurrChannel(), "");
                setCache("roleInfo.serverName@" + MLSDK.getInstance().getCurrChannel(), "");

                setCache("userInfo.accessToken@" + MLSDK.getInstance().getCurrChannel(), "");//清空token
            }
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                MelreDorListener listener = (MelreDorListener) iterator.next();
                listener.onLogout();
            }
        }

    }
    public void onNewIntent(Intent intent) {
        if(activityCallbacks != null) {

            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onNewIntent(intent);
            }
        }

    }
    public void onPause() {
        if(activityCallbacks != null) {

            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onPause();
            }
        }

    }

    public void onPayResult(MLPayResult result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onPayResult(result);
        }

    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // Registered callbacks see the result before PermissionManager handles it.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults);

    }
    public void onRestart() {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onRestart();
            }
        }
    }


    public void onResult(int result, String tip) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onResult(result, tip);
        }

    }
    public void onResume() {

        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onResume();
            }
        }
    }
    public void onSaveInstanceState(Bundle outState) {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onSaveInstanceState(outState);
            }
        }

    }
    public void onScreenCapturer(IScreenCapturerCallBack callBack) {


        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onScreenCapturer(callBack);
        }

    }
    public void onStart() {
        if(activityCallbacks != null) {

            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onStart();
            }
        }
    }

    public void onStop() {
        if(activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();
            while(iterator.hasNext()) {
                MLActivityCallback callback = (MLActivityCallback)iterator.next();
                callback.onStop();
            }
        }

    }
    public void onSwitchAccount() {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onSwitchAccount();
        }
    }

    /**
     * Unlike onLoginResult, this verifies the token whatever isAuth says and leaves polling and
     * the heartbeat running.
     */
    public void onSwitchAccount(Map result) {
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            MelreDorListener listener = (MelreDorListener)iterator.next();
            listener.onSwitchAccount(result);
        }

        new VerifyAuthTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }

    public void openFloatView() {
        LogUtil.d("openFloatView");
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one; the float opens about 2 seconds later.
        new Handler().postDelayed(new ShowFloatingTask(this),2000);

    }
    /**
     * Handles the init answer. Empty input or a "sdkerror1" network error sends code 32. Code 200
     * stores time, key and extra info, records the child channel ids, acts on the flag bits and
     * tells listeners; 301 sends code 30 with the url; any other code or a parse error sends code
     * 32.
     */
    public void postInit(String json) {
        // The literal text "null" counts as an empty answer too.
        if(json == null || json.trim().equals("") || json.trim().equals("null")) {
            sendMessage(32, "result is null");
            LogUtil.d("初始化失败：result is null");
            return;
        }

        if(json.startsWith("sdkerror1"))
        {
            // Known network failures get a short message; other error texts are passed on
            // unchanged.
            if(json.contains("Unable to resolve host")) {
                sendMessage(32, "dns解析失败,请检查网络后重试");
            }else if(json.contains("timed out")){
                sendMessage(32, "连接超时，请检查网络后重试");
            }else {
                sendMessage(32, json);
            }
            return;
        }

        try {
            JSONObject o = new JSONObject(json);
            int i = o.getInt("result");
            // The visit count goes up for any answer that has a "result", even a failing one.
            cachePrefs.edit().putInt("vists", visits + 1).commit();
            if(i == 200) {
                JSONObject data = o.getJSONObject("data");
                long t = data.getLong("time");
                serverTimeOffset = t - timeBase;
                String publickey = data.getString("publicKey");
                publicKey = publickey;
                String extinfo = data.getString("extInfo");
                extInfo = extinfo;
                String channelId=getCache("channelId@Third");//三方sdk渠道号
                String opId = getCache("channelId@SL");
                Log.d("MLSDK","main init........");
                Log.d("MLSDK","thirdChannel:"+channelId+"--------slChannel:"+opId);
                // A third-party channel longer than five characters, for example "1234566",
                // becomes the current channel's child, and the SL id is stored as that child's
                // child. Otherwise an SL id longer than five characters is used, or "" if neither
                // qualifies.
                if(channelId.length() > 5) {
                    MLSDK.getInstance().setCache("childId@" + MLSDK.getInstance().getCurrChannel(), channelId);
                    MLSDK.getInstance().setCache("childId@"+channelId, opId);
                } else if(opId.length() > 5) {
                    MLSDK.getInstance().setCache("childId@" + MLSDK.getInstance().getCurrChannel(), opId);
                } else {
                    MLSDK.getInstance().setCache("childId@" + MLSDK.getInstance().getCurrChannel(), "");
                }
                data.optString("gameUrl");
                int flag = data.getInt("flag");
                // Bit 256 starts a notice fetch. For example flag 768 sets bits 256 and 512, so it
                // fetches the notice and turns the float on.
                if(flag >= 0) {
                    if((flag & 256) == 256) {
                        new NoticeFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                //获取是否显示悬浮球
                if (flag >= 0 && (flag & 512)==512){
                    LogUtil.d("showFloatView:true");
                    cachePrefs.edit().putString("showFloatView", "true").commit();
                    setCache("showFloat@ML", "true");
                } else {
                    LogUtil.d("showFloatView:false");
                    cachePrefs.edit().putString("showFloatView","").commit();
                    setCache("showFloat@ML", "false");
                }
                openFloatView();
                LogUtil.d("LOAD CONFIG suc");
                MLInitResult result = new MLInitResult();
                result.setExtension(json);
                MLSDK.getInstance().onInitResult(result);
            }  else {
                if(i == 301){
                    JSONObject da = o.getJSONObject("data");
                    String message = da.optString("url");
                    sendMessage(30, message);
                }else{
                    LogUtil.d("初始化失败:result =  "+i);
                    sendMessage(32, "init fail："+o.optString("msg")+" code:"+i);
                }
            }
        }  catch(Exception e) {
            e.printStackTrace();
            sendMessage(32, "init fail："+e.getMessage());
        }
    }

    /**
     * Posting queues the runnable even when already on the main thread, so it runs later, not
     * inline; the activity path is used only if mainHandler is null.
     */
    public void runOnMainThread(Runnable runnable) {
        if(this.mainHandler != null) {
            this.mainHandler.post(runnable);
        } else if(this.activity != null) {
            this.activity.runOnUiThread(runnable);
        }

    }

    /**
     * Builds and caches the customer-service parameter string under "hwkfdata". gameId and
     * channelId are added only for channels longer than five digits. Role fields come from
     * userExtraData when it has a serverId, and they are also saved under the current channel, its
     * child id and that child's own child id.
     */
    public String saveKFData(){
        Map userInfo = new HashMap();
        userInfo.put("gameName", MLSDKTools.getAppName(getContext()));
        userInfo.put("packageName", "androidkf");
        userInfo.put("gameType", "休闲");
        String channelId = MLSDK.getInstance().getCurrChannel()+"";
        if(channelId != null && channelId.length() > 5) {
            userInfo.put("gameId",channelId .substring(0, 5));
            userInfo.put("channelId", MLSDK.getInstance().getCurrChannel()+"");
        }
        if(userExtraData!=null){
            if(userExtraData.getMapUserExtraData()!=null && userExtraData.getMapUserExtraData().get("serverId") != null){
                String serverId=userExtraData.getMapUserExtraData().get("serverId");
                String serverName=userExtraData.getMapUserExtraData().get("serverName");
                String roleId=userExtraData.getMapUserExtraData().get("roleId");
                String roleName=userExtraData.getMapUserExtraData().get("roleName");
                String roleLevel=userExtraData.getMapUserExtraData().get("roleLevel");
                userInfo.put("serverId",serverId);
                userInfo.put("serverName",serverName);
                userInfo.put("roleId",roleId);
                userInfo.put("roleName",roleName);
                userInfo.put("roleLevel",roleLevel);

                String childId = MLSDK.getInstance().getCache("childId@" + MLSDK.getInstance().getCurrChannel());
                saveRoleInfo(MLSDK.getInstance().getCurrChannel()+"",serverId,serverName,roleId,roleName,roleLevel);
                // Child ids come from postInit; an empty one means there is no further channel to
                // copy the role into.
                if(childId!=null && childId.length() >0) {
                    saveRoleInfo(childId,serverId,serverName,roleId,roleName,roleLevel);

                    String opId = MLSDK.getInstance().getCache("childId@" +childId);
                    if(opId!=null && opId.length() >0) {
                        saveRoleInfo(opId,serverId,serverName,roleId,roleName,roleLevel);
                    }
                }
            }
        }


        // buildParamString also adds the access token, so the cached string carries the login
        // state.
        String kf_content = buildParamString(userInfo);
        LogUtil.d("hwkfdata length:"+kf_content.length());
        cachePrefs.edit().putString("hwkfdata",kf_content).commit();
        return kf_content;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setActivityCallback(MLActivityCallback callback) {
        // Duplicate and null callbacks are ignored, so each callback runs once per event.
        if(!this.activityCallbacks.contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }

    }

    public void setBid(String contextString) {
        bid = contextString;
    }

    public void setCache(String key, String value) {
        // Without an activity the write is dropped silently, even if cachePrefs was opened earlier
        // by onAppAttachBaseContext.
        if(this.activity != null) {
            if(cachePrefs == null) {
                cachePrefs = this.activity.getSharedPreferences("AccountVists", 0);
            }
            cachePrefs.edit().putString(key, value).commit();
        }
    }
    public void setSDKListener(MelreDorListener listener) {
        // Duplicate and null listeners are ignored.
        if(!this.listeners.contains(listener) && listener != null) {
            this.listeners.add(listener);
        }

    }
    public void showTips(String tip) {
        this.runOnMainThread(new ShowToastTask(this,tip));
    }

    public boolean skipRequestPermission() {
        // False unless the params ask to skip the permission request.
        if(sdkParams !=null && sdkParams.contains("ML_RequestPermission")) {
            return sdkParams.getBoolean("ML_RequestPermission");
        }else{
            return false;
        }
    }

    /**
     * Routes a game event by its eventName. An empty name is ignored, and "kf" or "forum" only
     * opens the support page. Every other event, including "hwkf" after its page opens, is
     * reported through EventReportTask. Role events also update userExtraData and the cached
     * support data.
     */
    public void submitExtraData(MLUserExtraData data) {
        Map extContent = data.getMapUserExtraData();
        String eventName = (String) extContent.get("eventName");
        LogUtil.d("eventName:"+eventName);
        if(eventName == null || eventName.length() == 0){
            return ;
        }
        if (eventName.equals("kf")||eventName.equals("forum")){
            // extContent is passed straight in, so it gains the access token, and eventName is
            // left out of the string.
            String kf_content=buildParamString(extContent);
            LogUtil.d("debug: kf_content length:"+kf_content.length());
            Intent intent=new Intent(getContext(), CustomerServiceActivity.class);
            intent.putExtra("extContentUrl",kf_content);
            intent.putExtra("type",eventName);
            getContext().startActivity(intent);
            return;
        }  else if(eventName.equals("hwkf")){
            Intent intent=new Intent(getContext(), KFActivity.class);
            intent.putExtra("kf","hwkf");
            getContext().startActivity(intent);
        }
        try {
            new EventReportTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } catch(Exception e) {
            LogUtil.d("submitExtraData fail:"+e.getMessage());
        }
        if(eventName.equals("upgrade")){
            this.userExtraData =data;
            saveKFData();
        }
        else if(eventName.equals("enterGame")||eventName.equals("createRole")){
            this.userExtraData =data;
            saveKFData();

            // enterGame and createRole also keep the server and role ids as plain preference keys.
            cachePrefs.edit().putString("serverId", (String) extContent.get("serverId")).commit();
            cachePrefs.edit().putString("roleId", (String) extContent.get("roleId")).commit();

            // Starts a heartbeat only when none is pending; later beats are chained through
            // http_Ping and sendHeartbeat.
            if (timer==null){
                new PingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
            }

        }
    }

}
