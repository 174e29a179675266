package com.taldalia.sdk.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.push.fcm.FCMHelper;

public class TaldaLiaPush {
    private static final String TAG = "TaldaLiaPush";
    static TaldaLiaPush instance;

    private TaldaLiaPush() {

    }

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads from both constructing it.
     */
    public static TaldaLiaPush getInstance() {
        if (instance == null) {
            synchronized (TaldaLiaPush.class) {
                if (instance == null) {
                    instance = new TaldaLiaPush();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 FCM 配置
     */
    public void init(Activity activity) {
        Log.d(TAG, "TaldaLiaPush init...");
        FCMHelper.getInstance().initFcm(activity);
    }

    /**
     * The framework's plugin chain (TaldaLiaSDK.init) starts push with the game's Activity.
     */
    public void init() {
        init(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * Push tags are kept on the device, comma-separated, in preferences. setTag and setBatchTag
     * add to them.
     */
    public void setTag(String tag) {
        setBatchTag(tag);
    }

    public void setBatchTag(String tags) {
        SharedPreferences sp = tagStore();
        StringBuilder all = new StringBuilder(sp.getString("tags", ""));
        for (String tag : tags.split(",")) {
            tag = tag.trim();
            if (!tag.isEmpty() && !("," + all + ",").contains("," + tag + ",")) {
                all.append(all.length() == 0 ? "" : ",").append(tag);
            }
        }
        sp.edit().putString("tags", all.toString()).apply();
    }

    /** The tags as a JSON array. */
    public void getTagList(ResultListener listener) {
        JSONArray list = new JSONArray();
        for (String tag : tagStore().getString("tags", "").split(",")) {
            if (!tag.isEmpty()) {
                list.put(tag);
            }
        }
        listener.onSuccessResult(1, list.toString());
    }

    /**
     * The data of the push message that opened the game: a tapped notification delivers its data
     * as the extras of the game's Activity intent (with google.message_id). "" when none.
     */
    public String getPushData() {
        Activity activity = TaldaLiaSDK.getInstance().getContext();
        Bundle extras = activity == null || activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (extras == null || !extras.containsKey("google.message_id")) {
            return "";
        }
        JSONObject data = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        } catch (Exception e) {
            Log.e(TAG, "getPushData: " + e);
        }
        return data.toString();
    }

    private SharedPreferences tagStore() {
        return TaldaLiaSDK.getInstance().getApplication().getSharedPreferences("taldalia_push", Context.MODE_PRIVATE);
    }
}
