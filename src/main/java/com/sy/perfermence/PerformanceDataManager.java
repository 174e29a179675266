/*
 * Collects app performance samples in one shared instance and passes the latest values to
 * ReportTask uploads. initConfig stores the context, reads the app uid for NetFlowMonitor and the
 * display refresh rate, starts the session, and registers lifecycle callbacks that track
 * foreground state and report whenever an activity stops. start runs only once SessionManager
 * holds a non-empty session id; it builds a background HandlerThread whose self-rescheduling
 * messages refresh the CPU, memory, network-flow and battery values. Every ReportTask built here
 * reads those shared fields. stop removes the pending messages, quits the thread and sends a final
 * report.
 */
package com.sy.perfermence;

import monitor.SystemMonitor;
import monitor.CpuMonitor;
import monitor.SessionManager;
import monitor.ReportTask;
import monitor.MemoryMonitor;
import monitor.NetFlowMonitor;
import monitor.TraceManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sy.perfermence.callback.Completion;
import com.sy.perfermence.callback.ResultCallback;
import com.sy.perfermence.utils.AppUtils;
import com.sy.perfermence.utils.ConfigHelper;
import com.sy.perfermence.utils.Logger;
import com.sy.perfermence.utils.NetworkUtils;
import com.sy.perfermence.utils.TaskExecutor;

/**
 * Description: 性能监控数据收集模块
 */
public class PerformanceDataManager {
    private final String TAG = "PerformanceDataManager";

    /**
     * Created once by getInstance and shared by all callers.
     */
    private static PerformanceDataManager performanceDataManager;
    public Context mContext;

    /**
     * Fallback refresh rate, used when no WindowManager is available.
     */
    private final int MAX_FRAME_RATE = 60;

    /**
     * Values for msg.what: each message kind reschedules itself under the same code, so stop can
     * cancel a loop with removeMessages(code).
     */
    private static final int MSG_CPU = 1;
    private static final int MSG_MEMORY = 2;
    private static final int MSG_NET_FLOW = 4;
    private static final int MSG_BATTERY = 5;

    /**
     * Latest samples, written later on TaskExecutor threads and read when a ReportTask is built.
     * Both stay 0 until the first sample finishes.
     */
    private float mLastMemoryData;
    private float mLastCpuData;
    private float mMaxMemory;
    private int mMaxFrameRate;

    /**
     * Delays in milliseconds: memory every 16 s and CPU every 5 s. The battery and network loops
     * reschedule with a literal 4000. NORMAL_SAMPLING_TIME (1 s) is only the delay before the
     * first message of each kind.
     */
    private final int NORMAL_MEMORY_SAMPLING_TIME = 16 * 1000;
    private final int NORMAL_CPU_SAMPLING_TIME = 5 * 1000;
    private final int NORMAL_BATTERY_SAMPLING_TIME = 4 * 1000;
    public final int NORMAL_UPLOAD_TIME = 5 * 1000;
    private final int NORMAL_SAMPLING_TIME = 1 * 1000;

    /**
     * mNormalHandler runs on mHandlerThread. Both are null until start, and stop resets them to
     * null, so a later start builds a new thread.
     */
    private Handler mNormalHandler;
    private HandlerThread mHandlerThread;

    private Handler mMainHandler;

    /**
     * Static flag set by start and cleared by stop. insertGameInfo reports only while it is true.
     */
    public static boolean isStart = false;
    /**
     * Starts as true and is changed only by the lifecycle callbacks registered in registerAct.
     */
    private boolean isFront = true;

    private WindowManager mWindowManager;
    private ActivityManager mActivityManager;

    private PerformanceDataManager() {

        // The strings start empty rather than null, so the getters return "" before any setter
        // succeeds.
        mLastMemoryData = 0f;
        mLastCpuData = 0f;
        mMaxFrameRate = MAX_FRAME_RATE;
        mLastFrameRate = MAX_FRAME_RATE;
        mMaxMemory = 0f;

        mMainHandler = new Handler(Looper.getMainLooper());
        userId = "";
        expand = "";
        extraAppid = "";

    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * still create only one instance.
     */
    public static PerformanceDataManager getInstance() {
        if (performanceDataManager == null) {
            synchronized (PerformanceDataManager.class) {
                if (performanceDataManager == null) {
                    performanceDataManager = new PerformanceDataManager();
                }
            }
        }
        return performanceDataManager;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUserId() {
        return userId;
    }

    public String getExpand() {
        return expand;
    }

    public String getExtraAppid() {
        return extraAppid;
    }


    /**
     * setUserId and setExpand change these only after the session has an id. extraAppid is set by
     * initConfig.
     */
    private String userId;
    private String expand;
    private String extraAppid;

    // extraAppid: 第三方游戏名称，deviceId：设备id，gameVersion：游戏版本号
    public void initConfig(Context context, String extra_appid, String device_id, String game_version, Completion completion) {
        // If any step here throws, completion receives false with an empty message. Otherwise
        // completion goes to SessionManager.init, which decides the outcome.
        try {
            mContext = context;
            ConfigHelper.getInstance().init();
            Logger.log(TAG, "initConfig", "extraAppid: " + extra_appid + ",deviceId: " + device_id + ",gameVersion: " + game_version);
            this.extraAppid = extra_appid;
            AppUtils.init(context);
            NetFlowMonitor netFlowMonitor = NetFlowMonitor.getInstance();
            try {
                // The uid lets NetFlowMonitor pick out this app's traffic. A lookup failure is
                // only printed, and uid keeps its earlier value.
                netFlowMonitor.uid = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (mWindowManager != null) {
                // The cast truncates the refresh rate, e.g. 59.94 Hz becomes 59 and 90.0 becomes
                // 90.
                mMaxFrameRate = (int) mWindowManager.getDefaultDisplay().getRefreshRate();
            }else{
                mMaxFrameRate = MAX_FRAME_RATE;
            }
            SessionManager.getInstance().init(extraAppid, device_id, game_version, completion);

        } catch (Exception e) {
            Logger.log(TAG, "init error", e.toString());
            completion.callBack(false, "");
        }
        // Runs even when the try block failed. Each call registers a new callback object on the
        // Application.
        registerAct(context);
    }

    public boolean isFront() {
        return isFront;
    }

    private void registerAct(Context context) {
        try {
            // Only Activity and Application contexts lead to the Application. Any other context
            // skips registration silently, leaving isFront at true.
            if (context instanceof Activity || context instanceof Application) {
                Application application = context instanceof Activity
                        ? ((Activity) context).getApplication() : (Application) context;

                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Remembers the most recently resumed activity. Stopping an older activity
                    // after a newer one resumed therefore does not mark the app as background.
                    private Activity mResumedActivity;

                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        mResumedActivity = activity;
                        isFront = true;

                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {

                    }


                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {
                        // Example: A resumes, then B resumes, so mResumedActivity is B. When A
                        // stops, isFront stays true. When B stops, isFront becomes false.
                        if (activity == mResumedActivity) {
                            mResumedActivity = null;
                            isFront = false;
                        }

                        SessionManager sessionManager = SessionManager.getInstance();
                        // Sends a report on every activity stop, whether or not it was the resumed
                        // one, without checking initSuc or isStart, and with an empty log.
                        TaskExecutor.getInstance().execute(new ReportTask(sessionManager, SystemMonitor.getInstance().getSamples(), mLastCpuData, mLastMemoryData, networks, ""));

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * The session counts as initialized once sessionId is non-empty. start, stop, insertGameInfo,
     * the tag methods and both setters check this first.
     */
    private boolean initSuc() {
        Logger.log(TAG, "initSuc", "sessionId: " + SessionManager.getInstance().sessionId);
        return !TextUtils.isEmpty(SessionManager.getInstance().sessionId);
    }

    //开启线程（开始上报性能数据）
    public void start() {
        try {
            if (!initSuc()) {
                return;
            }
            isStart = true;
            Logger.log(TAG, "start", "");
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("handler-thread");
                mHandlerThread.start();
            }
            if (mNormalHandler == null) {
                mNormalHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Each case queues its own next message, so sampling continues until stop
                        // removes the messages. CPU and memory are sampled only when the network
                        // is available, but they are rescheduled either way.
                        switch (msg.what) {
                            case MSG_CPU:
                                if (NetworkUtils.getInstance().isNetworkAvailable(getContext())) {
                                    executeCpuData();
                                }
                                sendEmptyMessageDelayed(msg.what, NORMAL_CPU_SAMPLING_TIME);
                                break;
                            case MSG_MEMORY:
                                if (NetworkUtils.getInstance().isNetworkAvailable(getContext())) {
                                    executeMemoryData();
                                }
                                sendEmptyMessageDelayed(msg.what, NORMAL_MEMORY_SAMPLING_TIME);
                                break;
                            case MSG_NET_FLOW:
                                // Flows are read directly on the handler thread, and the array
                                // replaces the previous one about every 4 s.
                                networks = NetFlowMonitor.getInstance().getFlows();
                                sendEmptyMessageDelayed(msg.what, 4000);
                                break;
                            case MSG_BATTERY:
                                SystemMonitor.getInstance().sampleBattery();
                                sendEmptyMessageDelayed(msg.what, 4000);
                                break;
                        }
                    }
                };
            }
            // Each kind's first message fires 1 s from now. After that, each follows its own
            // interval.
            startMonitorMemoryInfo();
            startMonitorCPUInfo();
            startMonitorBetteryInfo();
            startMonitorNetFlowInfo();

        } catch (Exception e) {
        }
    }

    /**
     * Reports the given log with the current samples only after start. The callback is still
     * invoked when nothing was sent.
     */
    public void insertGameInfo(String log, ResultCallback resultCallback) {
        try {
            if (initSuc() && isStart) {
                Logger.log(TAG, "insertGameInfo", log);
                SessionManager sessionManager = SessionManager.getInstance();
                TaskExecutor.getInstance().execute(new ReportTask(sessionManager, SystemMonitor.getInstance().getSamples(), mLastCpuData, mLastMemoryData, networks, log));
            }
            // lastResult is whatever SessionManager last stored, so it may describe an earlier
            // report. A null callback throws, and the exception is swallowed below.
            resultCallback.callBack(SessionManager.getInstance().lastResult);
        } catch (Exception e) {
        }
    }

    public void beginWithTag(String tag) {
        try {
            if (!initSuc()) {
                return;
            }
            Logger.log(TAG, "beginWithTag", tag);
            TraceManager.getInstance().begin(tag);
        } catch (Exception e) {
        }
    }

    public void endWithTag(String tag) {
        try {
            if (!initSuc()) {
                return;
            }
            Logger.log(TAG, "endWithTag", tag);
            // TextUtils.isEmpty treats null as empty, so a null or "" tag ends through the
            // no-argument end().
            if (TextUtils.isEmpty(tag)) {
                TraceManager.getInstance().end();
            } else {
                TraceManager.getInstance().end(tag);
            }
        } catch (Exception e) {
        }
    }

    public void setUserId(String roleId) {
        // Logging happens before the check, so the role id appears in the log even when it is not
        // stored.
        Logger.log(TAG, "setUserId", roleId);
        if (initSuc()) {
            this.userId = roleId;
        }
    }

    public void setExpand(String expand) {
        if (!initSuc()) {
            return;
        }
        Logger.log(TAG, "setExpand", expand);
        this.expand = expand;
    }

    //停止上报性能统计数据
    public void stop() {
        try {
            if (!initSuc()) {
                return;
            }
            // Cleared first, so insertGameInfo calls after this point no longer report.
            isStart = false;
            Logger.log(TAG, "stop", "");
            // These helpers use mNormalHandler directly. If start never ran, the resulting
            // exception is caught below, and the thread cleanup and final report are skipped.
            stopMonitorMemoryInfo();
            stopMonitorBetteryInfo();
            stopMonitorNetFlowInfo();
            stopMonitorCPUInfo();
            if (mHandlerThread != null) {
                // Quitting the looper discards any messages still queued.
                mHandlerThread.quit();
            }
            mHandlerThread = null;
            mNormalHandler = null;
            TraceManager.getInstance().clear();
            SessionManager sessionManager = SessionManager.getInstance();
            // Final report, carrying the last CPU, memory and network values taken before stop.
            TaskExecutor.getInstance().execute(new ReportTask(sessionManager, SystemMonitor.getInstance().getSamples(), mLastCpuData, mLastMemoryData, networks, ""));
        } catch (Exception e) {
        }
    }

    // 监控内存使用情况
    private void startMonitorMemoryInfo() {
        // Called only from start, after mNormalHandler has been created.
        mNormalHandler.sendEmptyMessageDelayed(MSG_MEMORY, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorMemoryInfo() {
        mNormalHandler.removeMessages(MSG_MEMORY);
    }

    // 监控CPU使用情况
    private void startMonitorCPUInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_CPU, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorCPUInfo() {
        mNormalHandler.removeMessages(MSG_CPU);
    }

    // 帧率监控未启用
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void startMonitorFrameInfo() {
    }

    // 帧率监控未启用
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void stopMonitorFrameInfo() {
    }

    /**
     * Null until the first MSG_NET_FLOW message runs, about 1 s after start. Reports sent before
     * then pass null.
     */
    private float[] networks = null;

    //监听网络
    private void startMonitorNetFlowInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_NET_FLOW, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorNetFlowInfo() {
        mNormalHandler.removeMessages(MSG_NET_FLOW);
    }

    // 电量监测
    private void startMonitorBetteryInfo() {
        mNormalHandler.sendEmptyMessageDelayed(MSG_BATTERY, NORMAL_SAMPLING_TIME);
    }

    private void stopMonitorBetteryInfo() {
        mNormalHandler.removeMessages(MSG_BATTERY);
    }

    /**
     * Set only in the constructor.
     */
    private int mLastFrameRate;


    //获取cpu数据
    private void executeCpuData() {
        // The sample is taken on a TaskExecutor thread, so a report built meanwhile still carries
        // the previous mLastCpuData.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mLastCpuData = CpuMonitor.getInstance().getUsage();
                }
            });
        } catch (Exception e) {
        }
    }

    //获取内存数据
    private void executeMemoryData() {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Uses the ActivityManager obtained in initConfig.
                    mLastMemoryData = MemoryMonitor.getInstance().getUsage(mActivityManager);
                }
            });
        } catch (Exception e) {
        }
    }

    //开启/关闭日志输出
    public void setDebug(boolean isDebug){
        // Logger.enabled is static, so this switches logging for every Logger.log caller.
        Logger.enabled = isDebug;
    }
}
