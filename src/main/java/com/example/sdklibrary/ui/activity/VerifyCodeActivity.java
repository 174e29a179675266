/*
 * Displays a captcha image fetched for the verification type passed in the intent's "type" extra
 * and takes the user's code. onCreate may lock the orientation from LeLanConfig, wires the close,
 * change and confirm listeners to this activity, then calls requestVerifyCode. That method sends
 * the type as the "func" parameter on a background task and, on success, decodes the base64 image
 * payload into the captcha ImageView, falling back to a toast on any failure.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.NumberVerifyListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.VerifyCodeCloseListener;
import app.ui.listeners.VerifyCodeSubmitListener;
import app.ui.listeners.VerifyCodeConfirmClickListener;
import app.callback.NumberVerifyCallback;
import app.callback.NumberVerifyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 二次验证
 */
public class VerifyCodeActivity extends BaseActivity {

    public TextView changeCodeText;
    public EditText codeInput;
    public ImageView captchaImage;
    public Button confirmButton;
    public LinearLayout changeLayout;
    public RelativeLayout closeLayout;
    public String verifyType;
    public Context context = this;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId(context, "lelangf_activity_verify_code"), null);
        // On API 26 the requested orientation is left unchanged; elsewhere 1002 forces landscape,
        // 1001 forces portrait and any other value leaves the default.
        if (Build.VERSION.SDK_INT == 26) {
            // 8.0
        } else {
            int ori = LeLanConfig.screen_orientation;
            if (ori == 1002) {//横屏
                LeLanLog.e("onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (ori == 1001) {//竖屏
                LeLanLog.e("onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(root);
        // Read before requestVerifyCode runs at the end of onCreate, which sends it as the "func"
        // value; a missing extra puts null into the map.
        verifyType = getIntent().getStringExtra("type");
        changeCodeText = (TextView) findViewById(ResourceUtil.getId(context, "change_verify_code"));
        //文字下划线
        changeCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        captchaImage = (ImageView) findViewById(ResourceUtil.getId(context, "img_verify_code"));
        changeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "change_ll"));
        closeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "close_rl"));
        closeLayout.setOnClickListener(new VerifyCodeCloseListener(this));
        // The change area uses VerifyCodeSubmitListener and the confirm button
        // VerifyCodeConfirmClickListener; each listener is given this activity.
        changeLayout.setOnClickListener(new VerifyCodeSubmitListener(this));
        confirmButton = (Button) findViewById(ResourceUtil.getId(context, "confirm"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(context, "verify_code_input"));
        confirmButton.setOnClickListener(new VerifyCodeConfirmClickListener(this));
        //获取验证码接口
        requestVerifyCode();

    }

    /**
     * 获取验证码
     */
    public final void requestVerifyCode() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("func", verifyType);
        //请求接口
        NumberVerifyListener numberVerifyListener = new NumberVerifyListener() {
            @Override
            public void onGetNumberVerifyCodeSuccess(NumberVerifyInfo data) {
                // Three outcomes: a null response or any decode error shows the generic retry
                // toast, a non-zero code shows the server's message, and code 0 shows the image.
                if (data != null) {
                    if (data.getCode() == 0) {
                        try {
                            String str = data.getData().getCaptcha();
                            // The captcha is taken as a data-URI style string, so the second
                            // comma-separated segment is the base64 payload, e.g. "prefix,AAAA"
                            // gives "AAAA"; a string with no comma throws
                            // ArrayIndexOutOfBoundsException, caught below as a failed fetch.
                            String code = str.split(",")[1];
                            //将base64字符串解析并转为bitmap
                            byte[] imgBuffer = Base64.decode(code, Base64.DEFAULT);
                            // If the bytes are not a decodable image, decodeByteArray returns null
                            // and the ImageView is cleared without any toast.
                            Bitmap b = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
                            captchaImage.setImageBitmap(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showInfo(context, "验证码获取失败，请稍后再试");
                        }
                    } else {
                        ToastUtil.showInfo(context, data.getMessage());
                    }
                } else {
                    ToastUtil.showInfo(context, "验证码获取失败，请稍后再试");
                }
            }
        };
        // The background step runs NumberVerifyTask with the map, and the post-execute step hands
        // its result to NumberVerifyCallback, which wraps the listener above.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new NumberVerifyTask(requestMap))
                .setPostExecute(new NumberVerifyCallback(numberVerifyListener))
                .start();
    }
}
