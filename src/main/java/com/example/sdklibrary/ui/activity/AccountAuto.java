/*
 * Shows a loading screen and, after a short countdown, logs in automatically with the token of the
 * first stored user. onCreate reads that user's oauthId and token and starts countdownTask on a
 * background thread. When the countdown ends, the thread posts message 1 to timeoutHandler, which
 * calls AsyncAccountApi.login with loginListener. That listener and refreshTokenListener share the
 * token field: an expired token (code 1003) is refreshed, then login is retried. Other failures
 * open the AccountLogin screen.
 */
package com.example.sdklibrary.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.callback.AsyncAccountApi;

import java.util.HashMap;

public class AccountAuto extends BaseActivity {

    /**
     * Loop flag for countdownTask, set true when the task starts and cleared when the countdown
     * passes zero, so exactly one timeout message is sent per run.
     */
    public boolean running = true; // 运行开关
    /**
     * Lowered by 1000 on each tick, and the test is below zero rather than at zero: 3000 goes to
     * 2000, 1000, 0, then -1000, so the timeout fires on the fourth tick, about four seconds after
     * start.
     */
    public int remainingMillis = 3 * 1000; // 剩余时间(毫秒)
    /**
     * Taken from the first stored user in onCreate; token is replaced by a refreshed one on code
     * 1003, and oauthId is copied into a successful login result.
     */
    public String oauthId, token;
    /**
     * Read when the timeout arrives; set false when the server answers 1006.
     */
    public Boolean autoLoginEnabled = true; // 自动登录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(
                ResourceUtil.getLayoutId(this, "loading_progress_layout"), null);
        // The configured orientation is requested only when the device is not on API 26; on API 26
        // this method requests no orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("AutomaticLoginDialog", "onCreate: 横屏");
                AccountAuto.this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("AutomaticLoginDialog", "onCreate: 竖屏");
                AccountAuto.this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(v);

        // 获取用户Token，用于登录
        UserUtils userUtils = UserUtils.getInstance();
        userUtils.getSelectPhoneList(this);
        SelectPhone firstUser = userUtils.getFirstUser(this);
        firstUser.getName();
        oauthId = firstUser.getOauth_id();
        token = firstUser.getToken();

        // 加载动画
        Animation anim = AnimationUtils.loadAnimation(this,
                ResourceUtil.getAnimId(this, "tip"));
        anim.setInterpolator(new LinearInterpolator());

        // 倒计时
        new Thread(countdownTask).start();
    }


    /**
     * Runs off the main thread, sleeping one second per step, and passes the timeout to
     * timeoutHandler instead of acting itself. Any exception, including an interrupt during sleep,
     * is printed and ends the loop without sending the message.
     */
    public Runnable countdownTask = new Runnable() {// 创建一个新线程专门进行耗时操作
        @Override
        public void run() {
            try {
                running = true;
                while (running) {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    remainingMillis -= 1000;
                    if (remainingMillis < 0) {
                        running = false;
                        // what = 1 is the only value handleMessage acts on.
                        Message msg = new Message();
                        msg.what = 1;
                        timeoutHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Created with the no-argument constructor in a field initializer, so it is bound to the
     * looper of the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.e("AutomaticLoginDialog", "handleMessage: 倒计时完毕");
                // The activity is finished before the login request is sent; the callbacks still
                // use AccountAuto.this for toasts and for opening AccountLogin.
                finish();
                if (autoLoginEnabled) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", token);
                    // Sends only the stored token; the result arrives in loginListener.
                    AsyncAccountApi.login(AccountAuto.this, params, 3, loginListener);

                } else {
                    Log.e("AutomaticLoginDialog", "handleMessage: 切换账号");
                }
            }
        }
    };


    // 登录
    public Loginlistener loginListener = new Loginlistener() {
        // Branches on the server code: 0 reports success, 1003 refreshes the token, 1006 disables
        // auto login and opens AccountLogin, and any other code shows the server message and opens
        // AccountLogin.
        @Override
        public void onLoginSuccess(LoginData b) {
            int code = b.getCode();
            String message = b.getMessage();
            if (code == 0) {
                LoginData.DataBean data = b.getData();
                data.getTs(); // 时间戳
                data.getPhone_number(); // 手机号
                data.getAccount_id(); // 账号
                data.getName(); // 姓名
                data.getUser_type(); // 用户类型
                data.getTick(); // 票据信息
                // Attaches the stored oauthId so the login-success callback receives it together
                // with the server data.
                data.setOauthId(oauthId);
                // 账号登录回调
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, b);
                finish();
            } else if (code == 1003) {
                // Token过期，重新获取新token
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                // On success, refreshTokenListener logs in again with the new token, so each 1003
                // answer leads to one more refresh-and-login round.
                AsyncAccountApi.refreshToken(params, refreshTokenListener);

                LeLanLog.d("AccountAuto code=" + code + "token过期");
            } else if (code == 1006) {
                // 重新输入密码
                ToastUtil.showInfo(AccountAuto.this, "token非法");
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
                autoLoginEnabled = false;
                finish();
            } else {// 登录失败
                ToastUtil.showInfo(AccountAuto.this, message);
                StartActivityUtil.activityJumpNotFinish(AccountAuto.this, AccountLogin.class);
                finish();
            }
        }

        // Shows a toast only and opens no other screen; an empty message is replaced by the
        // localized network-error text.
        @Override
        public void onLonginFailed(String msg) {
            if (msg.equals("")) {
                ToastUtil.showInfo(AccountAuto.this, LanguageUtils.lanuage(AccountAuto.this, "syhw_request_net_error"));
            } else {
                ToastUtil.showInfo(AccountAuto.this, msg);
            }
        }
    };


    //  获取新的token
    public RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String message = refreshToken.getMessage();
            // Stores the new token in the shared field, then repeats the login with the same type
            // and listener.
            if (code == 0) {
                // 用新token重新登录
                token = refreshToken.getData().getToken();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                AsyncAccountApi.login(AccountAuto.this, params, 3, loginListener);
            } else {
                ToastUtil.showInfo(AccountAuto.this, message);
            }
        }

        @Override
        public void getnewtokenerror() {
        }
    };
}
