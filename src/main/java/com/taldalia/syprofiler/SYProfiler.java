/*
 * Static bridge that forwards Unity calls to the PerformanceDataManager singleton and reports some
 * results back to Unity. init passes the current Unity activity and the credentials, and its
 * completion callback sends a JSON message to the Unity object APMProfiler, method OnMsg.
 * insertGameInfo uses one shared static callback that messages Unity only on failure. The other
 * methods forward straight to the manager, except the two test methods, which only write debug
 * logs.
 */
package com.taldalia.syprofiler;

import android.util.Log;

import com.sy.perfermence.PerformanceDataManager;
import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.callback.ResultCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SYProfiler {

    /**
     * Unity receiver object and method name, used by both the init reply and the failure reply.
     */
    private static String _SYProfiler = "APMProfiler";
    private static String _OnMsg = "OnMsg";


    public static void init(String appid,String appkey,String channel){
        PerformanceDataManager.getInstance().initConfig(
                UnityPlayer.currentActivity,
                appid,
                appkey,
                channel, new Completion() {
                    @Override
                    public void callBack(boolean b, String message) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("type","init");
                            json.put("status",b);
                            // The completion message text is stored under the key ts.
                            json.put("ts",message);
                            UnityPlayer.UnitySendMessage(_SYProfiler,_OnMsg,json.toString());
                        } catch (JSONException e) {
                            // A JSON error is only printed, so Unity receives no message in that
                            // case.
                            e.printStackTrace();
                        }
                    }
                });
    }
    public static void setUserId(String userid){
        PerformanceDataManager.getInstance().setUserId(userid);
    }
    public static void start(){
        PerformanceDataManager.getInstance().start();
    }
    public static void stop(){
        PerformanceDataManager.getInstance().stop();
    }
    public static void insertGameInfo(String info){
        // _Cb is a static field set during class initialization, so it exists before any static
        // method here runs.
        PerformanceDataManager.getInstance().insertGameInfo(info,_Cb);
    }
    public static void testStr(String str){
        Log.d("Unity",str);
    }
    public static void testTtt(){
        Log.d("Unity","testttt");
    }
    public static void beginTag(String tag){
        PerformanceDataManager.getInstance().beginWithTag(tag);
    }
    public static void endTag(String tag){
        PerformanceDataManager.getInstance().endWithTag(tag);
    }

    /**
     * Turns on the manager's debug mode, and nothing in this class turns it off again.
     */
    public static void showLog(){
        PerformanceDataManager.getInstance().setDebug(true);
    }

    private static ResultCallback _Cb = new ResultCallback() {
        @Override
        public void callBack(boolean b) {
            // A successful result is silent, and only false sends a message.
            if(!b){
                try {
                    JSONObject json = new JSONObject();
                    // Status is always false here because of the check above.
                    json.put("type","stop");
                    json.put("status",b);
                    UnityPlayer.UnitySendMessage(_SYProfiler,_OnMsg,json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
