/*
 * Shows the binding screen with an agreement checkbox and a line of text whose user-agreement and
 * privacy phrases are coloured and made tappable. onCreate reads the text already in the layout,
 * finds both phrases by searching for their string resources, and lays a colour span and a
 * clickable span over each range. The saved agreement state is read from SharedPreferences to
 * choose the checkbox image. Back, next, switch and checkbox taps are handed to listener classes
 * that receive this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.AgreementClickableSpan;
import app.ui.listeners.UserAgreementSpan;
import app.ui.listeners.BindingAccountCloseListener;
import app.ui.listeners.BindingAccountNextListener;
import app.ui.listeners.ProtocolGateListener;
import app.ui.listeners.BindingAgreementToggleListener;

/**
 * 描述：绑定页面
 *
 */
public class BindingAccountNewActivity extends BaseActivity {
    /**
     * 上下文
     */
    public Context context = this;
    /**
     * 关闭绑定页面
     */
    public RelativeLayout backLayout;
    /**
     * 下一步
     */
    public RelativeLayout bindLayout;
    /**
     * Taps on this row go to ProtocolGateListener; it is assigned in onCreate like the other
     * views.
     */
    public RelativeLayout switchLayout;
    /**
     * 协议切换条件
     */
    public ImageView agreementImage;
    /**
     * 协议状态
     */
    public Boolean agreeStatus = false;
    /**
     * 协议文字
     */
    public TextView agreementTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_binding_account_new"), null);

        // LeLanConfig's orientation is forced on every API level except 26; on 26, or with any
        // other config value, the current orientation stays.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("BindingAccount", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("BindingAccount", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        setContentView(view);
        agreementTextView = (TextView) findViewById(ResourceUtil.getId(context, "agreement_textview"));

        // The phrases are searched for in the text the layout already holds, so that text must
        // contain the syhw_agreement_text string for the first spans to get a valid start.
        String str = agreementTextView.getText().toString();

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#32bcff"));
        String userAgree = context.getResources().getString(ResourceUtil.getStringId(context, "syhw_agreement_text"));

        // Worked example: if the user-agreement phrase starts at index 12 and is 14 characters
        // long, its spans cover 12 to 26, end exclusive.
        int startOne = (str.indexOf(userAgree));
        int endOne = startOne + userAgree.length();

        LeLanLog.d("BindAccountNewActivity colorSpan = " + colorSpan);
        LeLanLog.d("BindAccountNewActivity userAgree = " + userAgree);
        LeLanLog.d("BindAccountNewActivity startOne = " + startOne);
        LeLanLog.d("BindAccountNewActivity endOne = " + endOne);

        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range
        // does not take the colour.
        style.setSpan(colorSpan,
                startOne,
                endOne
                , 33);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#32bcff"));

        String secretAgree = context.getResources().getString(ResourceUtil.getStringId(context, "syhw_secret_text"));

        int startTwo = str.indexOf(secretAgree);
        // When the privacy phrase is missing (index -1) or sits at index 0, its span starts where
        // the user-agreement phrase starts instead, still using the privacy phrase's length.
        if (startTwo == 0||startTwo<0) {
            startTwo = startOne;
        }

        int endTwo = startTwo + secretAgree.length();

        LeLanLog.d("BindAccountNewActivity endOne ====== ");
        LeLanLog.d("BindAccountNewActivity colorSpan1 = " + colorSpan1);
        LeLanLog.d("BindAccountNewActivity secretAgree = " + secretAgree);
        LeLanLog.d("BindAccountNewActivity startTwo = " + startTwo);
        LeLanLog.d("BindAccountNewActivity endOne = " + endOne);
        LeLanLog.d("BindAccountNewActivity endOne ====== ");

        style.setSpan(colorSpan1,
                startTwo,
                endTwo
                , 33);

        // Each clickable span covers exactly the range of its colour span. The LinkMovementMethod
        // set below is what delivers taps to these spans.
        // The privacy page (AgreementClickableSpan) goes on the privacy text, the user agreement on its own text.
        AgreementClickableSpan clickableSpan = new AgreementClickableSpan(BindingAccountNewActivity.this);
        style.setSpan(clickableSpan, startTwo, endTwo, 33);
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(BindingAccountNewActivity.this);
        style.setSpan(userAgreementSpan, startOne, endOne, 33);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setText(style);

        /**
         * 协议转化图片
         */
        agreementImage = (ImageView) findViewById(ResourceUtil.getId(context, "agreement_image"));
        /**
         * 返回界面
         */
        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "real_back"));
        /**
         * 下一步按钮
         */
        bindLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_binding"));
        switchLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_switch"));

        // The value stored under agreeProcel_status must be a Boolean for this cast. With nothing
        // stored it defaults to false, and the unchecked image is shown.
        agreeStatus = (Boolean) SharedPreferencesUtils.getParam(context, "agreeProcel_status", Boolean.FALSE);
        backLayout.setOnClickListener(new BindingAccountCloseListener(this));
        bindLayout.setOnClickListener(new BindingAccountNextListener(this));
        switchLayout.setOnClickListener(new ProtocolGateListener(this));
        if (agreeStatus == true) {
            agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_true"));
        } else {
            agreementImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_false"));
        }
        // The image comes from the stored state above; BindingAgreementToggleListener receives
        // this activity, which gives it access to agreeStatus and agreementImage.
        agreementImage.setOnClickListener(new BindingAgreementToggleListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
