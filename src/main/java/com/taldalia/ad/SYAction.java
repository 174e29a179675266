/*
 * Reports a game's role events and foreground play time to a web server, and tracks whether the
 * app is in the foreground. The singleton is set up by initSYAction, which configures the host,
 * stores the Google ad ID in preferences off the main thread and starts a repeating timer. The
 * game forwards Activity lifecycle callbacks to onStart/onResume/onStop, which keep the static
 * isForeground flag that each timer tick checks. submitRoleData stores the role info that both
 * createMapData variants turn into a signed parameter map, so it must run before any duration
 * report can be sent.
 */
package com.taldalia.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldalia.ad.bean.UserInfomation;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.ad.utils.RoleTimeCache;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.ad.utils.asynctask.IDoInBackground;
import com.taldalia.ad.utils.asynctask.IPostExecute;
import com.taldalia.ad.utils.asynctask.IPublishProgress;
import com.taldalia.ad.utils.asynctask.LeLanAsyncTask;
import com.taldalia.ad.utils.net.LeLanHttpUtils;
import com.taldalia.crash.utils.MD5Utils;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.util.DeviceUtils;
import com.example.sdklibrary.utils.encryption.MapKeyComparator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SYAction {
    private static String TAG = "TaldaLiaSDK_SYHWAction" + SYAction.VERSION_CODE;
    private static Context mContext;
    /**
     * Static so the static showTips can read it; set by initSYAction or setDebug, and it gates
     * both the debug logs and the toasts.
     */
    private static boolean mDebug = false;
    public static final int OVERSEA_REQUEST_TYPE = 0;

    private static final String VERSION_CODE = "1.0.1";
    private UserInfomation userInfomation;
    private static String pattern = "yyyy-MM-dd";
    /**
     * Written by the lifecycle callbacks and read by MyHandler on each tick, so time only
     * accumulates while an activity is visible and the screen was interactive when it resumed.
     */
    private static boolean isForeground = false;
    private static int timeCount = 0; //计时
    private static int timeUp = 5; //达到该计时次数后上报时长
    private static int countTime = 60; //计时周期,上传周期

    private MyRunnable myRunnable;

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the constructing
     * thread, so the first getInstance() call must come from a thread that has one, normally the
     * main thread.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Number of started activities; a rotation is excluded by the isChangingConfigActivity
     * handshake between onStop and the next onStart.
     */
    private int foregroundActivityCount = 0;

    /**
     * Set in onStop when the activity is being recreated for a configuration change, so the next
     * onStart skips the increment; rotating one activity leaves the count at 1.
     */
    private boolean isChangingConfigActivity = false;

    /**
     * Raised in onStart and consumed in onResume, so the foreground switch happens only once the
     * activity is actually resumed.
     */
    private boolean willSwitchToForeground = false;

    private boolean isForegroundNow = false;

    private long appUseReduceTime = 0;

    /**
     * Filled by onPause and cleared by addAppUseReduceTimeIfNeeded.
     */
    private String lastPausedActivityName;

    private int lastPausedActivityHashCode;

    private long lastPausedTime;

    private static SYAction instance = null;

    public static SYAction getInstance() {
        if (instance == null) {
            synchronized (SYAction.class) {
                if (instance == null) {
                    instance = new SYAction();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK功能
     *
     * @param context 上下文
     */
    public void initSYAction(Context context, boolean isdebug) {
        // Kept in a static field because showTips, the ad ID task and RoleTimeCache all use it.
        this.mContext = context;
        this.mDebug = isdebug;
        showTips("call initSYAction--调用广告日志上报sdk初始化");
        // The host must be configured before any request, so this runs before the timer can fire a
        // duration report.
        WebServerApi.initWebConfiguration(WebServerApi.HW_AD_HOST);
        getGaid();
        startTimeCounter();
    }

    //开始计时
    public void startTimeCounter() {
        // The null check stops a second call from posting another runnable, which would double the
        // tick rate.
        if (myRunnable == null) {
            showTips("call startTimeCounter--准备计时...");
            Log.i(TAG, "开始计时" + timeCount);
            myRunnable = new MyRunnable();
            // A zero delay makes the first tick fire at once; MyRunnable then reschedules itself
            // every countTime seconds.
            mHandler.postDelayed(myRunnable, 0);
        }
    }

    //停止计时
    public void stopTimeCounter() {
        // Nulling the runnable lets a later startTimeCounter call pass its guard and restart the
        // timer.
        mHandler.removeCallbacks(myRunnable);
        myRunnable = null;
    }

    public void onStart(Activity activity) {
        // willSwitchToForeground is raised only when no activity is visible or the app is not yet
        // in the foreground, so moving between visible activities does not raise it.
        if (foregroundActivityCount == 0 || !isForegroundNow) {
            willSwitchToForeground = true;
        }
        // Consumes the flag set by onStop during a configuration change, leaving the count
        // unchanged for the recreated activity.
        if (isChangingConfigActivity) {
            isChangingConfigActivity = false;
        } else {
            foregroundActivityCount++;
        }
    }

    public void onResume(Activity context) {
        // If the screen is not interactive, the pending switch stays raised until a later resume
        // happens while it is.
        if (willSwitchToForeground && isInteractive(context)) {
            isForegroundNow = true;
            isForeground = true;
            Log.i("TAG", "switch to foreground");
        }
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    public void onPause(Activity context) {
        // Records which instance paused and when.
        lastPausedActivityName = getActivityName(context);
        lastPausedActivityHashCode = context.hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    public void onStop(Activity context) {
        // A configuration change must not count as leaving, otherwise rotating the only activity
        // would briefly drop the app into the background.
        if (context.isChangingConfigurations()) {
            isChangingConfigActivity = true;
        } else {
            foregroundActivityCount--;
            // Only when the last visible activity stops does the app count as backgrounded, and
            // ticks stop adding time.
            if (foregroundActivityCount == 0) {
                isForegroundNow = false;
                Log.i(TAG, "switch to background ");
                isForeground = false;
            }
        }
    }

    public void onDestroy() {
        stopTimeCounter();
    }

    private String getActivityName(Context context) {
        return context.getClass().getCanonicalName();
    }

    private void addAppUseReduceTimeIfNeeded(Activity activity) {
        if (activity.equals(lastPausedActivityName)
                && activity.hashCode() == lastPausedActivityHashCode) {
            long now = System.currentTimeMillis();
            // Gaps of 1000 ms or less are not added to appUseReduceTime.
            if ((now - lastPausedTime) > 1000) {
                appUseReduceTime += now - lastPausedTime;
            }
        }
        // The pause record is cleared after every call, whether or not time was added.
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }

    /**
     * 增加自定义判断interative，ScreenOn改为interative
     */
    private boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // API 20 and later use isInteractive; older versions fall back to isScreenOn.
        return Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn();
    }

    /**
     * 角色进入游戏上报接口
     */
    public void submitRoleData(int type, Map<String, Object> map) {
        showTips("call submitRoleData--调用角色上报接口 上报类型+" + type);

        // String.valueOf turns a missing key into the text "null" instead of throwing, while
        // map_params is cast directly and must be a Map<String, String> or null; if it is null,
        // createMapData later returns null for every request.
        userInfomation = new UserInfomation.Builder()
                .setAccountId(String.valueOf(map.get("account_id")))
                .setAccountName(String.valueOf(map.get("account_name")))
                .setRoleId(String.valueOf(map.get("role_id")))
                .setRoleName(String.valueOf(map.get("role_name")))
                .setRoleLevel(String.valueOf(map.get("role_level")))
                .setServerId(String.valueOf(map.get("server_id")))
                .setServerName(String.valueOf(map.get("server_name")))
                .setMaps((Map<String, String>) map.get("map_params"))
                .setRoleVipLevel(String.valueOf(map.get("role_vip_level")))
                .build();
        Log.d(TAG, "call userInfomation ：" + userInfomation.toString());
        Log.d(TAG, "call submitRoleData");
        // The HTTP post runs in the background task, and the result is only logged in
        // onPostExecute when debugging.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> progressCallback, Void... values) {
                        String result = submitRoleDataProxy(type);
                        if (mDebug) {
                            Log.e(TAG, "call submitRoleData onPostExecute result=" + result);
                        }
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String s) {
                        if (mDebug) {
                            Log.e(TAG, "call submitRoleData onPostExecute 调用角色上报接口 上报类型+" + type + "上报结果：" + s);
                        }
                    }
                }).start();
    }

    /**
     * 此方法用于游戏时长上传时调度使用
     *
     * @param currDate
     * @param durationTime
     */
    public void submitGameDurationTime(String currDate, int durationTime) {
        showTips("submitGameDurationTime 正在游戏时长统计...上报日期=" + currDate + " durationTime= " + durationTime);
        Log.d(TAG, "submitGameDurationTime 正在游戏时长统计...上报日期=" + currDate + " durationTime= " + durationTime + "相关信息" + userInfomation.toString());
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> progressCallback, Void... values) {
                        Log.d(TAG, "call time上报");
                        String result = submitGameDurationTimeProxy(currDate, durationTime);
                        Log.d(TAG, "call time上报结果" + result);
                        if (mDebug) {
                            Log.e(TAG, "call submitGameDurationTime doInBackground result=" + result);
                        }
                        return result;
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String s) {
                        if (mDebug) {
                            Log.e(TAG, "call submitGameDurationTime doInBackground 游戏时长上报结果:" + s);
                        }
                    }
                })
                .start();
    }

    /**
     * Only types 2, 3 and 5 send a request; any other type returns an empty string without
     * contacting the server.
     */
    private String submitRoleDataProxy(int type) {
        String result = "";
        Log.d(TAG, "call submitRoleDataProxy");
        switch (type) {
            case 2: // ROLE_CREATE
                Log.d(TAG, "call submitRoleDataProxy ROLE_CREATE URL " + WebServerApi.ACTION_ROLE_CREATE);
                result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ROLE_CREATE, SYAction.this.createMapData());
                Log.d(TAG, "call submitRoleDataProxy ROLE_CREATE" + result);
                break;
            // A role login also resets the tick count to 0, so the next duration report comes a
            // full timeUp ticks after the login.
            case 3: // ROLE_LOGIN
                Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN URL " + WebServerApi.ACTION_ROLE_LOGIN);
                Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN url = " + WebServerApi.ACTION_ROLE_LOGIN);
                //角色登录之后，把时间调整为0
                setTimeCount(0);
                Log.d(TAG, "call 时间改变 ：" + timeCount);
                result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ROLE_LOGIN, SYAction.this.createMapData());
                Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN" + result);
                break;
            case 5: // ROLE_UP
                Log.d(TAG, "call submitRoleDataProxy ROLE_UP URL " + WebServerApi.ACTION_ROLE_UP);
                result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ROLE_UP, SYAction.this.createMapData());
                Log.d(TAG, "call submitRoleDataProxy ROLE_UP" + result);
                break;
        }
        return result;
    }

    private String submitGameDurationTimeProxy(String currDate, int durationTime) {
        Log.d(TAG, "call submitPlayDurationTimeProxy");
        Log.d(TAG, "call submitRoleDataProxy ACTION_PLAY_DURATION");
        // Uses the overload that adds the date and duration fields to the signed map.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PLAY_DURATION, createMapData(currDate, durationTime));
        Log.d(TAG, "call submitRoleDataProxy ACTION_PLAY_DURATION" + result);
        return result;
    }

    public Map<String, String> createMapData() {
        Log.d(TAG, "call createMapData");
        Map<String, String> requestMap = new HashMap<>();
        // With no role submitted yet, or no map_params, null is returned, and that null is what
        // the caller then posts.
        if (userInfomation != null && userInfomation.getMaps() != null) {
            // The game's extra parameters go in first, so the fixed role fields put after them
            // overwrite any extras with the same key.
            requestMap.putAll(userInfomation.getMaps());
            requestMap.put("account_id", userInfomation.getAccountId());
            requestMap.put("account_name", userInfomation.getAccountName());
            requestMap.put("role_id", userInfomation.getRoleId());
            requestMap.put("role_name", userInfomation.getRoleName());
            requestMap.put("role_level", userInfomation.getRoleLevel());
            requestMap.put("server_id", userInfomation.getServerId());
            requestMap.put("server_name", userInfomation.getServerName());
            requestMap.put("role_vip_level", userInfomation.getRoleVipLevel());
            //添加签名和ts
            requestMap.put("ts", System.currentTimeMillis() / 1000 + "");
            try {
                Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
                // The signature is computed before the "sign" key exists, so it covers every other
                // field but not itself.
                requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "requestMap = " + requestMap.toString());
        } else {
            Log.e(TAG, "createMapData == null 广告参数异常 请求参数为空");
            requestMap = null;
        }
        // The map is rebuilt on every call, so each request gets a fresh ts and sign.
        return requestMap;
    }

    public Map<String, String> createMapData(String mDate, int mDurationTime) {
        Log.d(TAG, "call createMapData");
        Map<String, String> requestMap = new HashMap<>();
        if (userInfomation != null && userInfomation.getMaps() != null) {
            requestMap.putAll(userInfomation.getMaps());
            requestMap.put("account_id", userInfomation.getAccountId());
            requestMap.put("account_name", userInfomation.getAccountName());
            requestMap.put("role_id", userInfomation.getRoleId());
            requestMap.put("role_name", userInfomation.getRoleName());
            requestMap.put("role_level", userInfomation.getRoleLevel());
            requestMap.put("server_id", userInfomation.getServerId());
            requestMap.put("server_name", userInfomation.getServerName());
            requestMap.put("role_vip_level", userInfomation.getRoleVipLevel());
            // Duration and date are put before ts and sign, so both are included in the signature.
            requestMap.put("duration", mDurationTime + "");
            requestMap.put("date", mDate);
            requestMap.put("ts", System.currentTimeMillis() / 1000 + "");
            try {
                requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
                Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "requestMap = " + requestMap.toString());
        } else {
            Log.d(TAG, "call createMapData null ");
            requestMap = null;
        }
        return requestMap;
    }

    private static String KeyValueSort(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Map<String, String> sourResultMap = sortMapByKey(map);

        for (Iterator map1it = sourResultMap.entrySet().iterator(); map1it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) map1it.next();
            // The trailing separator is left off the last pair, so the string never ends in "||"
            // before the suffix.
            if (map1it.hasNext()) {
                sb.append(entry.getKey().toString() + "|")
                        .append(entry.getValue() == null ? "" : entry.getValue().toString()).append("|");
            } else {
                sb.append(entry.getKey().toString() + "|")
                        .append(entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        Log.d(TAG, "KeyValueSort resort sb=" + sb.toString());
        // A separator and a fixed suffix follow the sorted pairs, and the MD5 of the whole string
        // becomes "sign".
        sb.append("|" + "YOUR_SIGN_KEY");
        return sb.toString();
    }

    /**
     * 使用 Map按key进行排序
     *
     * @param map
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Returns null for an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The TreeMap orders keys by MapKeyComparator, so the signed string does not depend on
        // HashMap iteration order.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * 更新时间计时
     *
     * @param timeCount
     */
    public static void setTimeCount(int timeCount) {
        // Static and shared, so a reset from the background login task also restarts the
        // main-thread tick cycle.
        SYAction.timeCount = timeCount;
    }

    public static void setTimeUp(int timeup) {
        SYAction.timeUp = timeup;
    }

    public static void setCountTime(int countTime) {
        SYAction.countTime = countTime;
    }

    public static void setDebug(boolean isDebug) {
        mDebug = isDebug;
    }


    public static boolean isDebug() {
        return mDebug;
    }

    public static void showTips(String showTips) {
        if (mDebug) {
            Log.d(TAG, showTips);
            if (null != mContext) {
                Toast.makeText(mContext, TAG + showTips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "call 时间1111111111 ：" + timeCount + "," + (userInfomation == null));
            // Ticks arrive even in the background but are ignored until isForeground is true, so
            // background time never advances the count.
            if (msg.what == 1 && isForeground) {
                timeCount++;
                Log.d(TAG, "call 时间 ：" + timeCount);
                showTips("handleMessage 触发计时点...timeCount=" + timeCount + " timeUp= " + timeUp);
                showTips("handleMessage 触发计时点...timeCount=" + timeCount + " timeUp= " + timeUp);

                // With the defaults (60-second period, timeUp 5), a report is due after 5
                // foreground ticks, about five minutes. Ticks still count before any role is
                // submitted, but the report only fires when a tick lands exactly on timeUp with
                // userInfomation set.
                if (timeCount == timeUp && userInfomation != null) {
                    timeCount = 0;
                    showTips("handleMessage 到达上报时间...当前日期为：" + DateUtil.getCurDate(pattern) + " 缓存时间为= " + RoleTimeCache.getInstance().getRoleDurationTime(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern)));
                    // The reported value is the cached total for this role and today plus timeUp;
                    // with 10 cached, 15 is sent.
                    submitGameDurationTime(DateUtil.getCurDate(pattern), RoleTimeCache.getInstance().getRoleDurationTime(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern)) + timeUp);
                    // The cache update is passed the same timeUp, so the next report for the same
                    // role and date builds on this one.
                    RoleTimeCache.getInstance().modifyRoleTimeCache(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern), timeUp);
                }
            }
        }
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Rescheduling before sending the tick keeps the loop going every countTime seconds
            // until stopTimeCounter removes it; changing countTime affects only the next
            // reschedule.
            mHandler.postDelayed(this, countTime * 1000);
            // Message 1 is the only one MyHandler acts on.
            mHandler.sendEmptyMessage(1);
        }
    }

    //将Google广告ID保存到xml，获取时需要一个异步线程
    private void getGaid() {
        try {
            // The ad ID lookup runs on its own executor thread, keeping it off the caller's
            // thread, as the comment above requires.
            ExecutorService es = Executors.newSingleThreadExecutor();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Nothing is stored if the lookup returns an empty ID.
                        if (!TextUtils.isEmpty(DeviceUtils.getGoogleAdId(mContext))) {
                            String param = (String) SharedPreferencesUtils.getParam(mContext, "sy_google_gaid", "");
                            // An existing stored ID is never overwritten, so the first non-empty
                            // ID saved stays in preferences.
                            if (TextUtils.isEmpty(param)) {
                                SharedPreferencesUtils.setParam(mContext, "sy_google_gaid", DeviceUtils.getGoogleAdId(mContext));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            es.execute(myRunnable);
        } catch (Exception e) {
        }
    }
}
