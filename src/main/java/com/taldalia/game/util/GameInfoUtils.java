/*
 * Tracks how long each game role has played on the current day, reports game events to an upload
 * endpoint, and sends ad action reports with per-device and per-user deduplication. Per-role time
 * lives in SharedPreferences as a JSON list of RoleTimeParams under one key, read by
 * getRoleTimeList and rewritten by modifyRoleTimeCache. startTimeCounter caches the parameter map
 * and context on the singleton, and getCurrentRoleId, uploadTimeEvent and upload read that cached
 * state, so it has to run first. actionReport decides which reports to send and report performs
 * each on a background task, recording successes so later calls skip repeats.
 */
package com.taldalia.game.util;

import com.example.sdklibrary.utils.SharedPreferencesUtils;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.bean.AdParameter;
import com.taldalia.game.bean.GameRoleBean;
import com.taldalia.game.bean.RoleTimeParams;
import com.taldalia.game.util.net.IDoInBackground;
import com.taldalia.game.util.net.IPostExecute;
import com.taldalia.game.util.net.IPublishProgress;
import com.taldalia.game.util.net.LeLanAsyncTask;
import com.taldalia.game.util.net.LeLanHttpUtils;
import com.taldalia.game.util.net.RequestProxy;
import com.taldalia.sdk.EventHandler;
import com.fendavel.tools.ApplicationInformationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameInfoUtils {

    public static final String TAG = "GameInfoUtils";

    /**
     * Static and null until startTimeCounter sets it; holds the game_info JSON and the user fields
     * read by getCurrentRoleId and uploadTimeEvent.
     */
    private static Map<String, String> mapsCache;
    private static GameInfoUtils instance;
    private static String pattern = "yyyy-MM-dd";

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;

    private static boolean isForeground = false;

    /**
     * Non-null after the first roleLogin event, which keeps later roleLogin events on this
     * instance from starting GameExitService again.
     */
    private Intent serviceIntent;

    public static GameInfoUtils getInstance() {
        if (instance == null) {
            synchronized (GameInfoUtils.class) {
                if (instance == null) {
                    instance = new GameInfoUtils();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getGameJson() {
        return mapsCache;
    }

    public static void setGameJson(Map<String, String> json) {
        GameInfoUtils.mapsCache = json;
    }

    /**
     * Scans the whole list without stopping, so if a role appears twice the last entry decides. A
     * stored time counts only when its date string equals currDate exactly, so both must use one
     * format; for example, an entry of 300 dated today returns 300, the same entry dated yesterday
     * returns 0, and a missing role returns 0.
     */
    public int getRoleDurationTime(Context context, String roleId, String currDate) {

        int durationTime = 0;
        List<RoleTimeParams> roles = getRoleTimeList(context);
        for (int i = 0; i < roles.size(); i++) {
            if (roleId.equals(roles.get(i).getRoleId())) {
                if (!currDate.equals(roles.get(i).getDate())) {
                    durationTime = 0;
                } else {
                    durationTime = roles.get(i).getDurationTime();
                }

            }
        }
        return durationTime;
    }

    /**
     * 修改缓存时间
     *
     * @param context      上下文
     * @param roleId       角色id
     * @param currTimeDate 当前日期
     * @param addTime      追加时间
     */
    public void modifyRoleTimeCache(Context context, String roleId, String currTimeDate, int addTime) {
        // Read-modify-write of the whole stored list; any exception while reading, building or
        // saving is swallowed, so a failed call leaves the stored list unchanged and the caller is
        // not told.
        try {
            List<RoleTimeParams> mapList = getRoleTimeList(context);
            RoleTimeParams rolesTime = new RoleTimeParams();
            boolean isHadRoleId = false;
            // 如果存在
            if (mapList.size() > 0) {

                // 如果存在同一个角色id
                for (int i = 0; i < mapList.size(); i++) {
                    if (roleId.equals(mapList.get(i).getRoleId())) {
                        isHadRoleId = true;
                        // 如果日期对不上，时间就从零开始算
                        if (!currTimeDate.equals(mapList.get(i).getDate())) {
                            rolesTime.setDurationTime(addTime);
                        } else {
                            // 如果日期为当前时间 就在原基础上加上该时间
                            rolesTime.setDurationTime(mapList.get(i).getDurationTime() + addTime);
                        }
                        rolesTime.setDate(currTimeDate);
                        rolesTime.setRoleId(roleId);
                        // The old entry is removed and the rebuilt one appended below, so each
                        // role is stored once and the last updated role ends up last. Example: 120
                        // stored for today plus addTime 60 gives 180; 120 stored for an earlier
                        // date gives 60.
                        mapList.remove(i);
                        break;
                    }
                }

                // 设置该id的初始时间
                if (!isHadRoleId) {
                    rolesTime.setDurationTime(addTime);
                    rolesTime.setDate(currTimeDate);
                    rolesTime.setRoleId(roleId);
                }

            } else {
                rolesTime.setDurationTime(addTime);
                rolesTime.setDate(currTimeDate);
                rolesTime.setRoleId(roleId);
            }
            mapList.add(rolesTime);

            // 存到 SharedPreferences
            Gson gson = new Gson();
            String json = gson.toJson(mapList);
            SharedPreferencesUtils.setParam(context, "gif_role_time_cache", json);
        } catch (Exception e) {

        }

    }

    /**
     * 获取角色时间缓存 list
     *
     * @return list
     */
    public List<RoleTimeParams> getRoleTimeList(Context context) {
        List<RoleTimeParams> rolesTime;
        try {
            // 从xml文件中存放的存档取值
            String json = (String) SharedPreferencesUtils.getParam(context, "gif_role_time_cache", "");

            Gson gson = new Gson();
            // Gson returns null for the empty default string, which becomes an empty list, and
            // malformed stored JSON throws and also gives an empty list. Each call returns a fresh
            // list, so changes persist only when written back as modifyRoleTimeCache does.
            rolesTime = gson.fromJson(json, new TypeToken<List<RoleTimeParams>>() {
            }.getType());

            // 空列表
            if (rolesTime == null) {
                rolesTime = new ArrayList<>();
            }
        } catch (Exception e) {
            rolesTime = new ArrayList<>();
        }
        return rolesTime;
    }

    /**
     * 传入初始化后数据
     */
    public void startTimeCounter(Context context, Map<String, String> mapParams) {
        // 获取数据
        try {

            // The map and context are cached before game_info is parsed, so they are updated even
            // when its JSON is malformed; a parse failure then skips the service start and the
            // upload and is only logged.
            String result = Util.getStringParams(mapParams, "game_info");

            setGameJson(mapParams);
            setContext(context);
            Gson gson = new Gson();
            GameRoleBean t = gson.fromJson(result, GameRoleBean.class);

            if (t != null && "roleLogin".equals(t.getEventType())) {
                // 启动service
                IntegratedataSDK.SWITCH_ACCOUNT = false;
                if (serviceIntent == null) {
                    serviceIntent = new Intent(context, GameExitService.class);
                    context.startService(serviceIntent);
                }
            }
            try {

                upload(mapParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void upload(final Map<String, String> mapParams) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {

                String result = "";
                // judgeEnvironment chooses between two default hosts, and a TALDALIA_UPLOAD_URL
                // system property replaces the host in both branches; the context here is the
                // field set by startTimeCounter.
                if (SDKTools.getInstance().judgeEnvironment(context)) {

                    result = LeLanHttpUtils.LeLanHttpGet(System.getProperty("TALDALIA_UPLOAD_URL", "https://sdk-upload.example") + "/sdk_event.gif", mapParams);
                } else {

                    result = LeLanHttpUtils.LeLanHttpGet(System.getProperty("TALDALIA_UPLOAD_URL", "https://upload-test.example") + "/sdk_event.gif", mapParams);
                }

                Log.e(TAG, "result：" + result);
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {

            }
        }).start();
    }

    public String getCurrentRoleId() {

        String roleId = "";
        try {
            // Any exception while reading or parsing game_info from the cached map leaves the
            // result as the empty string.
            String result = Util.getStringParams(getGameJson(), "game_info");
            Gson gson = new Gson();
            GameRoleBean t = gson.fromJson(result, GameRoleBean.class);
            roleId = t.getRoleID();
        } catch (Exception e) {

        }
        return roleId;
    }

    public void uploadTimeEvent() {
        try {
            // 获取时间并上传
            String result = Util.getStringParams(getGameJson(), "game_info");

            JSONObject json = new JSONObject(result);

            // Today's date comes from DateUtil.getYMDCurDate, which must match the date given to
            // modifyRoleTimeCache for the stored time to be found; put replaces any duration, date
            // or eventType keys already in game_info.
            json.put("duration", String.valueOf(getRoleDurationTime(context, getCurrentRoleId(), DateUtil.getYMDCurDate())));
            json.put("date", DateUtil.getYMDCurDate());
            json.put("eventType", "gameTime");

            Map<String, String> mapsGameInfo = new HashMap<>();
            mapsGameInfo.put("user_name", Util.getStringParams(getGameJson(), "user_name"));
            mapsGameInfo.put("user_id", Util.getStringParams(getGameJson(), "user_id"));
            mapsGameInfo.put("rh_user_id", Util.getStringParams(getGameJson(), "rh_user_id"));
            mapsGameInfo.put("rh_user_name", Util.getStringParams(getGameJson(), "rh_user_name"));

            // 日志上传
            IntegratedataSDK.getInstance().reportGameData(getContext(), mapsGameInfo, json.toString());


            EventHandler.getInstance().onEvent(context, 991003, true, json.toString(), null);

        } catch (Exception e) {

        }

    }

    public void actionReport(final Context context, final AdParameter adParameter) {
        try {
            // Type 1 is sent only while no device id is stored under SyUploadSDK_device_id; report
            // stores it after a result of "1", so the type 1 report repeats on later calls until
            // one succeeds.
            if (adParameter.getAction_type() == 1) {
                final String phoneImei = (String) SharedPreferencesUtils.getParam(context, "SyUploadSDK_device_id", "");
                Log.d(TAG, "new Login phoneImei=" + phoneImei);
                if ( TextUtils.isEmpty(phoneImei)){
                    report(context, adParameter);
                }

            } else {
                // For other types, a user id not yet in the register cache first triggers a cloned
                // report with type 2, and the original is sent as well. Example: type 3 for a new
                // user sends a type 2 report then the type 3 report; type 2 for a new user sends
                // two type 2 reports.
                boolean isExist = RegisterCacheUtils.getInstance().isExistRegisterCacle(context, adParameter.getUser_id());
                if ( !isExist ){
                    // 注册请求类型 记得改成 注册
                    AdParameter registerAdParameter = (AdParameter) adParameter.clone();
                    registerAdParameter.setAction_type(2);
                    report(context, registerAdParameter);
                }

                report(context, adParameter);
            }
        }catch ( Exception ie ){
            Log.d(TAG, "Exception ie" + ie.toString());
        }

    }


    private void report(final Context context, final AdParameter adParameter)  {


        // Read on the calling thread before the task starts; the same value is saved after a
        // successful type 1 report. setUpload_platform changes the caller's AdParameter object
        // itself.
        final String deviceId = ApplicationInformationUtils.getInstance().getDevStr(context);
        if (adParameter != null) {
            // 上传平台
            adParameter.setUpload_platform(SDKTools.getPlatformFromJSON(context));
        }

        Log.d(TAG, "deviceActivationReport");
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                String result = "";

                Log.d(TAG, "LeLanAsyncTask doInBackground");
                try {
                    // An exception leaves the result empty, which onPostExecute logs as a failure.
                    result = RequestProxy.dataReport(context, deviceId, adParameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String result) {
                // Only the string "1" counts as success: type 1 saves the device id so
                // actionReport skips later type 1 reports, and type 2 adds the user to
                // RegisterCacheUtils so later calls skip the extra register report.
                if ( adParameter.getAction_type() == 1 && "1".equals(result)) {
                    Log.d(TAG, "deviceActivationReport onPostExecute result=" + result);
                    SharedPreferencesUtils.setParam(context, "SyUploadSDK_device_id", deviceId);
                }else if ("1".equals(result)) {
                    if (2 == adParameter.getAction_type()) {
                        RegisterCacheUtils.getInstance().addRegisterCache(context, adParameter.getUser_id());
                        Log.d(TAG, "registerUploadSuccess , userId is" + adParameter.getUser_id() + ",is oldUser " + adParameter.getIsOldUser());

                    }
                    Log.d(TAG, "dataReportSuccess , type is" + adParameter.getAction_type());
                } else {
                    Log.d(TAG, "dataReportFail , type is" + adParameter.getAction_type());

                }
            }
        }).start();

    }

}
