/*
 * Fetches a device identifier string from a remote service off the main thread and passes it to a
 * listener. getDevStr runs getDevStrFromServer in a background task. When the task completes, it
 * calls onSuccess with server_dev_str for code 0, or onFailed with the code and message otherwise.
 * getDevStrFromServer builds the request parameters and posts them to the test or production
 * endpoint, chosen by DevStrServerApi.isTest. It then caches a successful value in shared
 * preferences under dev_str, and jsonToVerGetDevStr turns the raw response into a DeviceIdBean.
 */
package com.fendavel.tools.utils.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.deviceStr.DeviceIdBean;
import com.fendavel.tools.deviceStr.HttpMap;
import com.fendavel.tools.deviceStr.IDevStrListener;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.fendavel.tools.utils.asynctask.IDoInBackground;
import com.fendavel.tools.utils.asynctask.IPostExecute;
import com.fendavel.tools.utils.asynctask.IPublishProgress;
import com.fendavel.tools.utils.asynctask.LeLanAsyncTask;
import com.fendavel.tools.utils.util.DevStrServerApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe 异步操作工具类
 */
public class AsynchronousOperationUtils {

    private static final String TAG = "AsynchronousDevStr";

    public static void getDevStr(Context context, IDevStrListener iDevStrListener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, DeviceIdBean>() {
            @Override
            public DeviceIdBean doInBackground(IPublishProgress<Integer> iPublishProgress, Void... voids) {
                DeviceIdBean bean = new DeviceIdBean();
                try {
                    // An exception from the request leaves the freshly constructed bean in place,
                    // so the post-execute step still receives an object.
                    bean = getDevStrFromServer(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }
        }).setPostExecute(new IPostExecute<DeviceIdBean>() {
            @Override
            public void onPostExecute(DeviceIdBean deviceIdBean) {
                Log.d(TAG, "getDevStr() onPostExecute bean = " + deviceIdBean);
                // Only code 0 counts as success; any other code, including the -1 set for an empty
                // or unparsable response, goes to onFailed.
                if (deviceIdBean != null && deviceIdBean.getCode() == 0) {
                    iDevStrListener.onSuccess(deviceIdBean.getData().getServer_dev_str());
                } else {
                    iDevStrListener.onFailed(deviceIdBean.getCode(), deviceIdBean.getMessage());
                }
            }
        }).start();
    }

    public static DeviceIdBean getDevStrFromServer(Context context) {
        DeviceIdBean mDeviceBean;
        Map<String, String> map = new HashMap<>();
        Map<String, String> deviceMap = HttpMap.getInstance().createDeviceIdMap(context);
        // The device parameters go through createHashMap before being copied into map, which is
        // what gets posted.
        Map<String, String> requestMap = HttpMap.getInstance().createHashMap(deviceMap, context);
        map.putAll(requestMap);

        String result;
        if (DevStrServerApi.isTest) {
            result = DevStrHttpUtils.LeLanHttpPost(DevStrServerApi.ACTION_GET_DEVICEID_DEVELOP, map);
        } else {
            TaldaLiaLog.d("设备指纹请求：" + DevStrServerApi.ACTION_GET_DEVICEID_FORMAL);
            result = DevStrHttpUtils.LeLanHttpPost(DevStrServerApi.ACTION_GET_DEVICEID_FORMAL, map);
        }

        mDeviceBean = new DeviceIdBean();
        Log.d(TAG, "DevStrServerApi.isTest=" + DevStrServerApi.isTest);
        Log.d(TAG, "设备指纹result=" + result);

        // An empty response is reported as code -1 with an empty message, without any attempt to
        // parse it.
        if (TextUtils.isEmpty(result)) {
            mDeviceBean.setMessage("");
            mDeviceBean.setCode(-1);
        } else {
            mDeviceBean = (DeviceIdBean) jsonToVerGetDevStr(result);
            if (mDeviceBean != null && mDeviceBean.getCode() == 0) {
                // The value is stored only on success, so a failed request leaves any previously
                // stored dev_str unchanged.
                SharedPreferencesUtils.setParam(context, "dev_str", mDeviceBean.getData().getServer_dev_str());
            }
        }
        return mDeviceBean;
    }

    public static Object jsonToVerGetDevStr(String result) {
        DeviceIdBean deviceIdBean = null;
        if (!TextUtils.isEmpty(result)) {
            JSONObject data = new JSONObject();
            deviceIdBean = new DeviceIdBean();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when code is missing or not numeric, so a response without a
                // code field is treated as success and handed to Gson. For example, a response
                // with code 1001 and msg busy produces a bean with code 1001 and message busy.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if (code != 0) {
                    deviceIdBean.setCode(code);
                    deviceIdBean.setMessage(msg);
                } else {
                    Gson gson = new Gson();
                    // On success Gson maps the whole response, so the nested data object and its
                    // server_dev_str are filled from response fields that match DeviceIdBean's
                    // structure.
                    deviceIdBean = gson.fromJson(result, DeviceIdBean.class);
                    return deviceIdBean;
                }
            } catch (Exception e) {
                // Malformed JSON is reported the same way as an empty response: code -1 with an
                // empty message.
                Log.d(TAG, "getDevStrFromServer jsonToVerGetDeviceId JSONException " + e.toString());
                deviceIdBean.setMessage("");
                deviceIdBean.setCode(-1);
                return deviceIdBean;
            }
        }
        return deviceIdBean;
    }
}
