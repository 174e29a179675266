/*
 * Builds one diagnostic record per call and hands it to a background task. logCollect puts the
 * current login token, the error level, the step and a multi-line text block into a string map.
 * The text block holds the time, device brand, model, system version and network type, followed by
 * the caller's content. The map is the input of ImportAllbackinfoTask in a LeLanAsyncTask, and the
 * reply goes through AllbackinfoResultCallback to a listener that logs the map when the reply code
 * is 0.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.callback.AllbackinfoResultCallback;
import app.callback.ImportAllbackinfoTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogCollectionUtil {
    private static final String TAG = "LogCollectionUtil";
    /**
     * Single shared instance, created on the first getInstance call and returned on every later
     * one.
     */
    private static LogCollectionUtil mlogCollectionUtils;

    private LogCollectionUtil() {
    }

    /**
     * The null check runs both outside and inside the class lock, so only the earliest callers
     * contend for the lock and later calls return the existing instance without locking.
     */
    public static LogCollectionUtil getInstance() {
        if (mlogCollectionUtils == null) {
            synchronized (LogCollectionUtil.class) {
                if (mlogCollectionUtils == null) {
                    mlogCollectionUtils = new LogCollectionUtil();
                }
            }
        }
        return mlogCollectionUtils;
    }

    /**
     * 日志收集
     */
    public void logCollect(int errorLevel, String errorStep, String errorContent) {
        // The formatter is local to each call, so concurrent calls never share one
        // SimpleDateFormat, which does not support shared use across threads.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Map<String, String> recordLogMap = new HashMap<>();
        recordLogMap.put("token", LeLanConfig.login_token);
        // The level is stored as its decimal text, e.g. 2 becomes "2".
        recordLogMap.put("type", errorLevel + "");
        recordLogMap.put("step", errorStep);
        StringBuilder roleBuilder = new StringBuilder();
        // The time is taken at the moment of the call and shown as year-month-day with 24-hour
        // time in the device's default time zone.
        roleBuilder.append("时间：").append(dateFormat.format(new Date(System.currentTimeMillis())));
        roleBuilder.append("\n");
        roleBuilder.append("设备制造商：").append(SystemUtil.getDeviceBrand());
        roleBuilder.append("\n");
        roleBuilder.append("手机型号:").append(SystemUtil.getSystemModel());
        roleBuilder.append("\n");
        roleBuilder.append("系统版本号:").append(SystemUtil.getSystemVersion());
        roleBuilder.append("\n");
        roleBuilder.append("网络状态:").append(NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()));
        roleBuilder.append("\n");
        roleBuilder.append("具体信息：");
        // The caller's content comes last, after a line break, so it can span many lines without
        // breaking up the fixed header fields above it.
        roleBuilder.append("\n").append(errorContent);
        recordLogMap.put("json_data", roleBuilder.toString());
        // The listener captures recordLogMap, so what it logs on success is the same map that was
        // submitted.
        AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                try {
                    if (allbackinfo.getCode() == 0) {
                        LeLanLog.e("LogCollectionUtil上报详情：" + "\n" + recordLogMap.toString());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void allbackinfoerror() {

            }
        };
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new ImportAllbackinfoTask(recordLogMap))
                .setPostExecute(new AllbackinfoResultCallback(allbackinfoListener))
                .start();
    }

}
