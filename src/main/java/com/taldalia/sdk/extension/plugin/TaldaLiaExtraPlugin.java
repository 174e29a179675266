/*
 * Sends the SDK's extra reports and queries through TaldaLiaSDKExtraProxy and turns the returned
 * strings into callbacks. Most public methods build a LeLanAsyncTask whose doInBackground step
 * makes one proxy call and whose postExecute step logs the result or maps its JSON status field
 * onto ResultListener.onSuccessResult or onFailResult. The status field and its success value
 * differ from method to method, so each postExecute block does its own parsing. Static fields
 * carry the arguments of the payment-switch check into the YSDKCutPaymentTask inner class, and two
 * stored values stop the device activation report once it has succeeded. A retry cache of
 * RedialCache entries is kept through PhoneStatusUtils: startCaching appends to it, beginRedial
 * resends its entries and rewrites it, and removeParamsFromeCache prunes it.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.taldalia.sdk.extension.plugin.bean.AdParameter;
import com.taldalia.sdk.extension.plugin.bean.RedialCache;
import com.taldalia.sdk.extension.plugin.config.TaldaLiaExtraConfig;
import com.taldalia.sdk.extension.plugin.listener.ICutPaymentCallBack;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.extension.plugin.utils.AdConfig;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaldaLiaExtraPlugin {

    /**
     * Callback for the latest getCutYSDKPaymentStatus call, which YSDKCutPaymentTask reads when
     * its result arrives. If a second call comes before the first task finishes, both results go
     * to the second callback.
     */
    private static ICutPaymentCallBack cutPaymentCallBack;
    /**
     * Log tag used by the cache methods; the other methods log through TaldaLiaLog or the fixed
     * tag TaldaLiaSDK.
     */
    private static final String TAG = "TaldaLiaExtraPlugin";

    /**
     * Preference keys that deviceActivationReport reads and writes through PhoneStatusUtils. A
     * non-empty value under both keys means an earlier report was accepted, and the report is
     * skipped.
     */
    private static final String deviceIdKey = "phoneimei";
    private static final String rhCode = "rhCode";


    /**
     * Arguments of the latest getCutYSDKPaymentStatus call, kept statically because
     * YSDKCutPaymentTask reads them when it runs rather than getting them as task parameters. A
     * later call overwrites them for any task that has not read them yet.
     */
    private static String uid = "";
    private static String roleLevel = "";

    private static TaldaLiaExtraPlugin instance = null;

    /**
     * Creates the shared instance on the first call. The instance holds no state of its own, since
     * every field of the class is static.
     */
    public static TaldaLiaExtraPlugin getInstance() {
        if (instance == null) {
            instance = new TaldaLiaExtraPlugin();
        }
        return instance;
    }


    /**
     * 检查YSDK是否被中断充值
     *
     * @param uid                 唯一标识
     * @param roleLevel           用户等级
     * @param iCutPaymentCallBack 回调函数
     * TaldaLiaSDKExtraProxy.cutYSDKPaymentStatus(uid, roleLevel) 返回 16 时切支付，其余不切支付
     */
    public void getCutYSDKPaymentStatus(String uid, String roleLevel, ICutPaymentCallBack iCutPaymentCallBack) {
        // Stored before the task is built so that YSDKCutPaymentTask.doInBackground sees these
        // values. The task is started with an empty-string argument that it never reads.
        TaldaLiaExtraPlugin.roleLevel = roleLevel;
        TaldaLiaExtraPlugin.uid = uid;
        cutPaymentCallBack = iCutPaymentCallBack;
        YSDKCutPaymentTask ysdkCutPaymentTask = new YSDKCutPaymentTask();
        // From API level 11, plain execute runs AsyncTasks one at a time on a shared serial
        // executor. The thread pool executor keeps this check from waiting behind other tasks,
        // while older levels offer only execute.
        if (Build.VERSION.SDK_INT >= 11) {
            ysdkCutPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            ysdkCutPaymentTask.execute("");
        }
    }

    /**
     * 设备激活上报
     *
     * @param context  context
     * @param deviceId 设备的唯一标识
     */
    public void deviceActivationReport(final Context context, final String deviceId) {
        // The device id and the ad configuration are set on every call, even when the report below
        // is skipped.
        TaldaLiaExtraConfig.DEVICE_ID = deviceId;
        AdConfig.initADConfig(context);
        Log.d("TaldaLiaSDK", "deviceActivationReport");
        // Skipping needs both stored values. For example, a stored device id with an empty code
        // still triggers a new report.
        String spPhoneIMEI = (String) PhoneStatusUtils.getParam(context, deviceIdKey, "");
        String code = (String) PhoneStatusUtils.getParam(context, rhCode, "");
        Log.d("TaldaLiaSDK", "deviceActivationReport spPhoneIMEI=" + spPhoneIMEI + "code=" + code);
        if (spPhoneIMEI.equals("") || code.equals("")) {
            // The builder chains a background step and a post-execute step, and start() launches
            // them. The activation report is sent only in this branch.
            LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                @Override
                public String doInBackground(IPublishProgress<Integer> publishProgress, Void... args) {
                    Log.d("TaldaLiaSDK", "LeLanAsyncTask doInBackground");
                    String result = "";
                    try {
                        // Exceptions from the proxy are caught, so the post-execute step still
                        // gets a string, which is empty after a failure.
                        result = TaldaLiaSDKExtraProxy.deviceActivationReport(context, deviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            }).setPostExecute(new IPostExecute<String>() {
                @Override
                public void onPostExecute(String result) {
                    Log.d("TaldaLiaSDK", "deviceActivationReport onPostExecute result=" + result);
                    // Only the result string "0" counts as success. In that case the device id and
                    // the code "0" are saved, so later calls find both and skip the report. Any
                    // other result, including the empty string left by an exception, saves
                    // nothing, and the next call reports again.
                    if (result.equals("0")) {
                        PhoneStatusUtils.setParam(context, deviceIdKey, deviceId);
                        PhoneStatusUtils.setParam(context, rhCode, "0");
                    }
                }
            }).start();
        }
    }

    /**
     * 终端用户的行为相关参数（登入上报）
     *
     * @param context     context
     * @param loginParams 参数配置
     */
    public void loginActionReport(final Context context, final Map<String, String> loginParams) {
        // The proxy result is only logged, and an exception in the proxy leaves the empty string,
        // so the caller gets no outcome.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... args) {
                TaldaLiaLog.d("loginActionReport doInBackground");
                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.loginActionReport(context, loginParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("loginActionReport doInBackground Exception" + e);
                }
                TaldaLiaLog.d("loginActionReport doInBackground" + result);
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {
                TaldaLiaLog.d("loginActionReport onPostExecute e=" + result);
            }
        }).start();
    }

    /**
     * 终端用户的行为相关参数（支付上报）
     *
     * @param context   context
     * @param payParams 参数配置
     */

    public void payActionReport(final Context context, final Map<String, String> payParams) {
        // payParams must not be null, because its toString and get calls run before the try block.
        // The order_id and dev_str entries are logged only, and the proxy result is logged and
        // then dropped.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... args) {
                TaldaLiaLog.d("payActionReport doInBackground");
                TaldaLiaLog.d("payActionReport doInBackground payParams=" + payParams.toString());
                TaldaLiaLog.d("payActionReport doInBackground order_id=" + payParams.get("order_id"));
                TaldaLiaLog.d("payActionReport doInBackground dev_str=" + payParams.get("dev_str"));

                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.payActionReport(context, payParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("payActionReport doInBackground Exception" + e);
                }
                TaldaLiaLog.d("payActionReport doInBackground" + result);
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {
                TaldaLiaLog.d("payActionReport onPostExecute e=" + result);
            }
        }).start();
    }

    /**
     * 移除已成功上报的缓存参数
     *
     * @param context
     */
    public static void removeParamsFromeCache(Context context) {
        // Keeps only entries whose redial result flag is false and writes that list back, so
        // entries flagged true are dropped. For example, a cache of three entries with one flagged
        // true is stored again with two. The read at the end only logs the new size.
        List<RedialCache> redialCaches = PhoneStatusUtils.getParamsFromeCache(context);
        List<RedialCache> newRedialCaches = new ArrayList<>();
        Log.d(TAG, "size=" + redialCaches.size());
        for (RedialCache redialCache : redialCaches) {
            Log.d(TAG, "hhshshsh" + redialCache.toString());
            if (!redialCache.isRedialResult()) {
                Log.d(TAG, "remove=" + redialCache.toString());
                newRedialCaches.add(redialCache);
            }
        }
        Log.d(TAG, "前 redialCaches.seze()=" + redialCaches.size());
        Log.d(TAG, "后 redialCaches.seze()=" + newRedialCaches.size());
        PhoneStatusUtils.storeParamsToCache(context, newRedialCaches);
        List<RedialCache> redialCachesAfter = PhoneStatusUtils.getParamsFromeCache(context);
        Log.d(TAG, "AfterSize=" + redialCachesAfter.size());
    }


    /**
     * 开启缓存重试机制
     *
     * @param context
     */
    public static void beginRedial(final Context context) {
        // The cache is read once. Each entry is resent in its own task, and entries whose retry
        // still fails are collected into newRedialCaches.
        final List<RedialCache> redialCaches = PhoneStatusUtils.getParamsFromeCache(context);
        final List<RedialCache> newRedialCaches = new ArrayList<>();
        // A one-element array, so the anonymous callbacks can count finished retries; a final int
        // could not be incremented inside them.
        final int[] finished = {0};

        // A null or empty cache starts no task and leaves the stored list as it is.
        if (redialCaches != null && redialCaches.size() != 0) {
            for (final RedialCache redialCache : redialCaches) {

                // Copied into final locals so the anonymous doInBackground can use them.
                final String params = redialCache.getParams();
                final int type = redialCache.getType();
                // One task is started per entry without waiting for the others. The write-back
                // depends only on how many have finished, not on the order they finish in.
                LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    @Override
                    public String doInBackground(IPublishProgress<Integer> publishProgress, Void... args) {
                        String result = "";
                        try {
                            // type and params go back to the proxy exactly as startCaching stored
                            // them.
                            result = TaldaLiaSDKExtraProxy.redialCacheProxy(context, type, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TaldaLiaLog.d("beginRedial doInBackground Exception" + e);
                        }
                        TaldaLiaLog.d("beginRedial doInBackground" + result);
                        return result;
                    }
                }).setPostExecute(new IPostExecute<String>() {
                    @Override
                    public void onPostExecute(String result) {
                        // An empty result, which is also what an exception in the proxy leaves,
                        // keeps the entry for a later round; any non-empty answer drops it.
                        if (result.equals("")) {
                            newRedialCaches.add(redialCache);
                        }
                        TaldaLiaLog.d("beginRedial onPostExecute e=" + result);
                        // The cache is written once every retry has finished.
                        finished[0]++;
                        // Compared with the size read at the start. For example, with three
                        // entries of which one returns empty, the third callback writes a
                        // one-entry list. That write replaces whatever list is stored at that
                        // moment.
                        if (finished[0] == redialCaches.size()) {
                            PhoneStatusUtils.storeParamsToCache(context, newRedialCaches);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 开始缓存
     *
     * @param context
     * @param params
     * @param result
     * @param type
     * @param times
     */
    public static void startCaching(Context context, String params, boolean result, int type, int times) {
        // Builds one entry from the arguments and appends it to the stored list. With two stored
        // entries the list becomes three, and with none (null or empty) it becomes a single-entry
        // list. Nothing checks whether the same params are already cached.
        List<RedialCache> newRedialCachesList = new ArrayList<>();
        List<RedialCache> redialCachesList = PhoneStatusUtils.getParamsFromeCache(context);
        RedialCache redialCache = new RedialCache();
        redialCache.setParams(params);
        redialCache.setRedialResult(result);
        redialCache.setType(type);
        redialCache.setRedialTimes(times);
        if (redialCachesList != null && redialCachesList.size() > 0) {
            redialCachesList.add(redialCache);
            PhoneStatusUtils.storeParamsToCache(context, redialCachesList);
        } else {
            newRedialCachesList.add(redialCache);
            PhoneStatusUtils.storeParamsToCache(context, newRedialCachesList);
        }
    }


    /**
     * 订单支付状态查询共用接口
     *
     * @param context
     * @param payParams
     * @param resultListener
     */
    public static void checkPayStatus(final Context context, final Map<String, String> payParams, final ResultListener resultListener) {
        // The proxy call has no try block here, so this code does not turn an exception from it
        // into a listener callback.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                String checkResult = TaldaLiaSDKExtraProxy.checkPayStatus(payParams);
                return checkResult;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String checkResult) {
                // A "state" of 1 is success, and the "data" array is passed on as text, or as an
                // empty string when "data" is missing or is not an array. optInt gives 0 for a
                // missing state, which leads to the failure branch.
                if (checkResult != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(checkResult);
                        int state = jsonObject.optInt("state");
                        if (state == 1) {
                            JSONArray data = jsonObject.optJSONArray("data");
                            if (data != null) {
                                resultListener.onSuccessResult(state, data.toString());
                            } else {
                                resultListener.onSuccessResult(state, "");
                            }
                        } else {
                            JSONArray data = jsonObject.optJSONArray("data");
                            resultListener.onFailResult(state, data.toString());
                        }
                    } catch (Exception e) {
                        TaldaLiaLog.d("checkoutPayStatus Exception = " + e);
                        resultListener.onFailResult(0, "数据异常");
                    }
                } else {
                    resultListener.onFailResult(0, "服务端返回数据为空");
                }
            }
        }).start();
    }


    /**
     * 华为渠道数据上报
     *
     * @param adParameter
     * @param resultListener
     */
    public static void huaWeiChannelADParameterReport(final Context context, final AdParameter adParameter, final ResultListener resultListener) {
        TaldaLiaLog.d(" PhoneStatusUtils.getActiveDeviceFlag(context) =" + PhoneStatusUtils.getActiveDeviceFlag(context));
        //action_type 为 1 且已有激活标记时不再上报
        if (adParameter.getAction_type() == 1 && !PhoneStatusUtils.getActiveDeviceFlag(context).equals("")) {
            // Returns without calling resultListener, so a caller waiting on it gets no callback
            // when action type 1 was already recorded.
            return;
        } else {
            LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                @Override
                public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                    String result = "";
                    try {
                        result = TaldaLiaSDKExtraProxy.huaWeiChannelADParameterReportProxy(context, adParameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaldaLiaLog.d("huaWeiChannelADParameterReport doInBackground Exception" + e);
                    }
                    return result;
                }
            }).setPostExecute(new IPostExecute<String>() {
                @Override
                public void onPostExecute(String result) throws JSONException {
                    TaldaLiaLog.d("huaWeiChannelADParameterReport onPostExecute e=" + result);
                    // An empty result, which is what a failed proxy call leaves, is not valid
                    // JSON. The JSONException is reported to the listener as a failure.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        resultListener.onFailResult(0, "数据异常");
                        return;
                    }
                    // A state of 1 is success. Any other value, including 0 when the field is
                    // missing, goes to onFailResult with the "data" text, which optString gives as
                    // an empty string when absent.
                    int stateCode = jsonObject.optInt("state");
                    String data = jsonObject.optString("data");
                    if (stateCode == 1) {
                        resultListener.onSuccessResult(stateCode, data);
                    } else {
                        resultListener.onFailResult(stateCode, data);
                    }
                }
            }).start();
        }
    }

    /**
     * vivo\oppo数据上报
     *
     * @param adParameter
     * @param resultListener
     */
    public static void channelADParameterReport(final Context context, final AdParameter adParameter, final ResultListener resultListener) {
        TaldaLiaLog.d(" PhoneStatusUtils.getActiveDeviceFlag(context) =" + PhoneStatusUtils.getActiveDeviceFlag(context));
        //action_type 为 1 且已有激活标记时不再上报
        if (adParameter.getAction_type() == 1 && !PhoneStatusUtils.getActiveDeviceFlag(context).equals("")) {
            // Like the Huawei-named method, this returns silently and calls no listener method.
            return;
        } else {
            LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                @Override
                public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                    String result = "";
                    try {
                        result = TaldaLiaSDKExtraProxy.channelADParameterReportProxy(context, adParameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaldaLiaLog.d("channelADParameterReport doInBackground Exception" + e);
                    }
                    return result;
                }
            }).setPostExecute(new IPostExecute<String>() {
                @Override
                public void onPostExecute(String result) throws JSONException {
                    TaldaLiaLog.d("channelADParameterReport onPostExecute e=" + result);
                    // An empty result is not valid JSON, so the JSONException is reported to the
                    // listener as a failure.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        resultListener.onFailResult(0, "数据异常");
                        return;
                    }
                    // Same mapping as huaWeiChannelADParameterReport: state 1 goes to
                    // onSuccessResult and anything else to onFailResult, both carrying "data" as
                    // text.
                    int stateCode = jsonObject.optInt("state");
                    String data = jsonObject.optString("data");
                    if (stateCode == 1) {
                        resultListener.onSuccessResult(stateCode, data);
                    } else {
                        resultListener.onFailResult(stateCode, data);
                    }
                }
            }).start();
        }
    }

    /**
     * 调起商店
     *
     * @param context
     * @param appPkg         目标应用包名
     * @param marketPkg      目标商店包，不填则由系统选择
     * @param resultListener
     */
    public static void jumpToStore(Context context, String appPkg, String marketPkg, ResultListener resultListener) {
        try {
            // A null or empty appPkg does nothing and calls neither listener method.
            if (!TextUtils.isEmpty(appPkg)) {
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to marketPkg makes startActivity throw if that package
                // cannot handle the market URI, and the catch below reports this. Without it, the
                // system picks the handler.
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Success is reported as soon as startActivity returns, not when the store page is
                // shown.
                resultListener.onSuccessResult(1, "jump to AppStore success!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultListener.onFailResult(0, "jump to AppStore fail!");
        }
    }

    /**
     * 获取QQ绑定群聊
     *
     * @param resultListener
     * @param extension
     */
    public static void getQQGroupChat(final ResultListener resultListener, final String extension) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.getQQGroupChatProxy(extension);
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("getQQGroupChat doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) throws JSONException {
                TaldaLiaLog.d("getQQGroupChat onPostExecute e=" + result);
                // This method reads "code" rather than "state". Code 1 is success with "data", any
                // other code is failure with "message", and an empty or null result becomes
                // failure 404. A non-empty result that is not JSON throws JSONException out of
                // this method instead of reaching the listener.
                if (!"".equals(result) && result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    int stateCode = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    String message = jsonObject.optString("message");
                    if (stateCode == 1) {
                        resultListener.onSuccessResult(stateCode, data);
                    } else {
                        resultListener.onFailResult(stateCode, message);
                    }
                } else {
                    resultListener.onFailResult(404, "网络链接失败，服务器异常");
                }
            }
        }).start();
    }

    /**
     * 打包后供包使用
     *
     * @param resultListener
     */
    public static void getPackageInfo(final ResultListener resultListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.getPackageInfoProxy();
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("getPackageInfoProxy doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) throws JSONException {
                // Same mapping as getQQGroupChat: code 1 passes "data" on success, other codes
                // pass "message" on failure, and an empty or null result gives 404.
                if (!"".equals(result) && result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    int stateCode = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    String message = jsonObject.optString("message");
                    if (stateCode == 1) {
                        resultListener.onSuccessResult(stateCode, data);
                    } else {
                        resultListener.onFailResult(stateCode, message);
                    }
                } else {
                    resultListener.onFailResult(404, "网络异常");
                }
            }
        }).start();
    }

    /**
     * 支付上报轮询
     *
     * @param resultListener
     */
    public static void payReportPolling(final ResultListener resultListener) {

        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.payReportPollingProxy();
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("payReportPolling doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) throws JSONException {
                // Here code 0 is success, unlike the methods above that use 1. The "data" text
                // becomes the success message, and failures carry an empty message.
                // TextUtils.isEmpty covers both null and the empty string from a failed proxy
                // call.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject resultObj = new JSONObject(result);
                    int stateCode = resultObj.optInt("code");
                    String message = resultObj.optString("data");
                    if (stateCode == 0) {
                        resultListener.onSuccessResult(stateCode, message);
                    } else {
                        resultListener.onFailResult(stateCode, "");
                    }
                } else {
                    resultListener.onFailResult(404, "网络异常");
                }
            }
        }).start();
    }

    /**
     * 启动打点
     */
    public static void reportAppStart() {
        // Start event sent without a listener; the result is only logged.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                String result = "";
                try {
                    result = TaldaLiaSDKExtraProxy.reportAppStartProxy();
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("reportAppStart doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {
                TaldaLiaLog.d("reportAppStart result: " + result);
            }
        }).start();
    }

    /**
     * 质量分查询
     * @param tier
     * @param resultListener
     */
    public static void queryDeviceScore(final String tier, final ResultListener resultListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {
                String result = "";
                try {
                    // tier is passed to the proxy unchanged.
                    result = TaldaLiaSDKExtraProxy.queryDeviceScoreProxy(tier);
                } catch (Exception e) {
                    e.printStackTrace();
                    TaldaLiaLog.d("queryDeviceScore doInBackground Exception" + e);
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) throws JSONException {
                // Code 0 is success with "data", other codes fail with "message", and an empty or
                // null result becomes failure 404.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        resultListener.onSuccessResult(code, data);
                    } else {
                        resultListener.onFailResult(code, message);
                    }
                } else {
                    resultListener.onFailResult(404, "网络异常");
                }
            }
        }).start();
    }


    /**
     * Inner, non-static AsyncTask that runs the payment-switch check. It ignores its input
     * parameter and reads the static uid and roleLevel when doInBackground runs.
     */
    class YSDKCutPaymentTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            int resultCode = TaldaLiaSDKExtraProxy.cutYSDKPaymentStatus(uid, roleLevel);
            return resultCode;
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            TaldaLiaLog.d("YSDKCutPaymentTask resultCode =" + resultCode);
            // Only result code 16 switches payment; every other code reports false. AsyncTask runs
            // onPostExecute on the main thread, so the callback runs there too.
            if (resultCode == 16) {
                cutPaymentCallBack.onCutPaymentResult(true);
                TaldaLiaLog.d("YSDKCutPaymentTask cutPaymentCallBack.onCutPaymentResult(true)");
            } else {
                cutPaymentCallBack.onCutPaymentResult(false);
                TaldaLiaLog.d("YSDKCutPaymentTask cutPaymentCallBack.onCutPaymentResult(false)");
            }
        }
    }

}
