/*
 * Passes the outcome of a verification step to a single caller-supplied VerifyCodeListener as a
 * map with "ticket" and "rand_str" keys. startVerify stores the listener and shows the slider
 * captcha, whose JSON result is parsed into those two keys. onActivityResult, which the host must
 * forward to this singleton, hands captcha results back to CaptchaUtils and also turns a returned
 * verification Intent into the same map.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.SlideCodeBean;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeUtils {
    private VerifyCodeUtils() {

    }

    private static VerifyCodeUtils verifyCodeUtils;

    /**
     * Lazily created shared instance; the listener it holds is replaced on each startVerify call,
     * so only the latest caller is notified.
     */
    public static VerifyCodeUtils getInstance() {
        if (verifyCodeUtils == null) {
            synchronized (VerifyCodeUtils.class) {
                if (verifyCodeUtils == null) {
                    verifyCodeUtils = new VerifyCodeUtils();
                }
            }
        }
        return verifyCodeUtils;
    }

    /**
     * data may be null, for example when the verify screen is cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LeLanLog.d("VerifyCodeUtils onActivityResult " + "requestCode=" + requestCode + " resultCode = " + resultCode + " data " + (data == null ? null : data.getStringExtra("verify_type")));
        // Both branches can run for one result: the captcha request code is forwarded here, and
        // the extras check below then runs regardless of the request code.
        if (requestCode == CaptchaUtils.CAPTCHA_CODE) {
            CaptchaUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        // The listener is called only when both extras are non-empty.
        if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("verify_code"))
                && !TextUtils.isEmpty(data.getStringExtra("verify_type"))) {
            Map<String, String> map = new HashMap<>();
            // The ticket joins the device Android ID and the verify type with a colon, e.g. ID
            // "abc" and type "sms" give "abc:sms"; verifyCodeListener must already have been set
            // by startVerify.
            String veriry = Util.getAndroidID(LeLanSDK.getInstance().getContext()) + ":"
                    + data.getStringExtra("verify_type");
            map.put("ticket", veriry);
            map.put("rand_str", data.getStringExtra("verify_code"));
            verifyCodeListener.onSuccess(map);

        }

    }

    private VerifyCodeListener verifyCodeListener;

    public void startVerify(Activity activity, VerifyCodeListener verifyCodeListener) {
        this.verifyCodeListener = verifyCodeListener;
        CaptchaUtils.getInstance().showCaptcha(activity,
                new CaptchaUtils.OnSlideVerify() {
                    @Override
                    public void onSuccess(String message) {
                        LeLanLog.d("AAAAAAAAAAAA! startVerify message " + message);
                        try {
                            Gson gs = new Gson();
                            // A parse exception is only logged, and a null bean is skipped, so in
                            // those cases neither onSuccess nor onFail reaches the listener.
                            SlideCodeBean slideCodeBean = gs.fromJson(message, SlideCodeBean.class);
                            if (slideCodeBean != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put("ticket", slideCodeBean.getTicket());
                                map.put("rand_str", slideCodeBean.getRandstr());
                                verifyCodeListener.onSuccess(map);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LeLanLog.d("AAAAAAAAAAAA! startVerify message " + message);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        LeLanLog.d("AAAAAAAAAAAA! startVerify message " + message);
                        verifyCodeListener.onFail(message);
                    }
                });
    }

    public interface VerifyCodeListener {
        void onSuccess(Map<String, String> map);

        void onFail(String error);
    }
}
