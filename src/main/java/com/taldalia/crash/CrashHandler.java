/*
 * Installs itself as the process-wide handler for uncaught exceptions, so a crash report is
 * recorded before the crash is passed on. init stores the context, the SDK version and the release
 * flag, then keeps the previous default handler and replaces it with this instance. For that
 * reason init must run before a crash. On a crash, handleException shows a toast and gives the
 * throwable to CrashSPManager, which uploads it on another thread; the previous handler runs after
 * a three-second wait.
 */
package com.taldalia.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldalia.crash.utils.BaseCode;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static String TAG = CrashHandler.class.getName();

    private static CrashHandler instance = new CrashHandler();
    /**
     * This field is static even though init sets it through the instance, and getmContext exposes
     * it to other classes.
     */
    private static Context mContext;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // sdk版本号
    public String sdk_ver;

    private String mProjectName;

    /** 保证只有一个CrashHandler 实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {

        return instance;
    }

    public static Context getmContext() {
        return mContext;
    }

    public void init(Context mContext, String sdk_ver,boolean isRelease,String projectName) {
        this.mContext = mContext;
        this.sdk_ver = sdk_ver;
        mProjectName = projectName;
        BaseCode.isRelease = isRelease;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    /**
     * handleException returns false only for a null throwable, and that case goes straight to the
     * previous handler. Otherwise the three-second sleep gives the toast thread and the upload
     * thread time to run first.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null)
            return false;
        try {
            new Thread() {
                @Override
                public void run() {
                    // A Toast needs a Looper on the thread that posts it. loop() then blocks this
                    // thread so that its message queue keeps serving the toast.
                    Looper.prepare();
                    Toast.makeText(mContext,"很抱歉，程序发生异常", Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加需要上传到错误信息
        JSONObject extension = new JSONObject();
        try {
            extension.put("sdk_ver", sdk_ver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty or null project name, as happens after the three-argument init, reports under
        // the default product name; the 1 becomes error_level.
        if (TextUtils.isEmpty(mProjectName)){
            CrashSPManager.getInstance().saveCrashInfo(ex, mContext, 1, extension, "psdk");
        }else{
            CrashSPManager.getInstance().saveCrashInfo(ex, mContext, 1, extension, mProjectName);
        }
        return true;
    }

    /**
     * This overload leaves mProjectName as it was, so the field is null unless the four-argument
     * init ran earlier.
     */
    public void init(Context mContext, String sdk_ver,boolean isRelease) {
        this.mContext = mContext;
        this.sdk_ver = sdk_ver;
        BaseCode.isRelease = isRelease;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
