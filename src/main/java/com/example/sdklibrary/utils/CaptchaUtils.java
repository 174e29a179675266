/*
 * Runs a slide-captcha check through the captcha SDK's popup activity and reports the outcome to
 * an OnSlideVerify callback. showCaptcha stores the activity and callback, then starts the popup
 * with CAPTCHA_CODE. The host activity must forward its onActivityResult here; this method reads
 * the "retJson" extra and passes it to handleCallback. handleCallback re-adapts the screen and
 * routes on "ret". The shared instance from getInstance keeps this state between the launch and
 * the result.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.sdklibrary.bean.SlideCodeBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import lib.display.util.ScreenAdapter;

import org.json.JSONObject;

public class CaptchaUtils {
    /**
     * Only results carrying this request code are handled in onActivityResult; all others are
     * ignored.
     */
    public static final int CAPTCHA_CODE = 1000171; // 验证码页面的请求码

    private TCaptchaDialog dialog;
    public OnSlideVerify onSlideVerify;
    public static CaptchaUtils instance;

    private String user_type;
    private String bind_phone;
    private String auth_name;
    private String cardauthname;


    private Activity mContext;


    private static final String TAG = "CaptchaUtils";

    /**
     * Created lazily on first call; later calls return the same object, so the activity and
     * callback stored by showCaptcha are still there when the result arrives.
     */
    public static CaptchaUtils getInstance() {
        if (instance == null)
            instance = new CaptchaUtils();
        return instance;
    }

    /**
     * 处理验证码页面返回的结果
     *
     * @param retDic 验证码返回的 JSON，其中 "ret" 为 0 表示成功，-1001 表示加载错误
     */

    private void handleCallback(JSONObject retDic) {
        try {
            String msg = "";
            //按屏幕方向重新适配
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                ScreenAdapter.adapt(mContext, 480, false);
            } else {
                ScreenAdapter.adapt(mContext, 845, false);
            }
            int ret = retDic.getInt("ret");
            if (ret == 0) {
                msg = String.format("验证成功:%s", retDic.toString());

                LeLanLog.e("滑动验证成功："+ retDic.toString());

                registerSuccess(retDic.toString());
            } else if (ret == -1001) {
                msg = String.format("验证码加载错误:%s", retDic.toString());
                onSlideVerify.onFail("滑动校验失败,请重新尝试");
            } else {
                msg = String.format("用戶(可能)关闭验证码未验证成功:%s", retDic.toString());
            }
            LeLanLog.e("返回的验证信息"+ msg);


        } catch (Exception e) {
            e.printStackTrace();
            LeLanLog.e("返回的验证信息 exception"+e.toString());
        }
    }


    private void registerSuccess(String toString) {
        try{
            Gson gson=new Gson();
            SlideCodeBean slideCodeBean=null;
            // The bean only checks that the JSON parses; onSuccess receives the raw JSON string,
            // and a Gson parse error reports onFail.
            slideCodeBean=gson.fromJson(toString,SlideCodeBean.class);

            if(slideCodeBean!=null){
                onSlideVerify.onSuccess(toString);
            }


        }catch (Exception e){
            onSlideVerify.onFail("滑动校验失败,请重新尝试");

        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and null data are dropped without notifying the callback.
        if (requestCode == CAPTCHA_CODE && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                try {
                    String retJson = data.getStringExtra("retJson"); // 获取验证信息
                    handleCallback(new JSONObject(retJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onDestroy() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showCaptcha(Activity context, OnSlideVerify onSlideVerify) {
        this.mContext = context;
        Intent captchaIntent = new Intent(context, TCaptchaPopupActivity.class);
        captchaIntent.putExtra("appid","YOUR_CAPTCHA_APP_ID");
        context.startActivityForResult(captchaIntent, CAPTCHA_CODE);
        this.onSlideVerify = onSlideVerify;
    }


    public interface OnSlideVerify {
        void onSuccess(String toString);
        void onFail(String message);

    }


}
