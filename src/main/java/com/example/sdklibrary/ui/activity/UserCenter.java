/*
 * Shows the user center panel and binds each row to a listener class that receives this activity.
 * The has_chacc and user_type values in LeLanSDK's login data decide which rows appear, so login
 * data must be present before this screen is created. The orientation is requested from
 * LeLanConfig except on API 26.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.BindingSyAccountClickListener;
import app.ui.listeners.SecretAgreementClickListener;
import app.ui.listeners.UserAgreementClickListener;
import app.ui.listeners.UserCenterCloseClickListener;
import app.ui.listeners.UserCenterDeviceCodeAltListener;
import app.ui.listeners.UserCenterDeviceCodeListener;
import app.ui.listeners.UserCenterEmailListener;
import app.ui.listeners.UserCenterHelpListener;
import app.ui.listeners.UserCenterModifyPasswordListener;
import app.ui.listeners.UserCenterSwitchListener;

public class UserCenter extends BaseActivity {

    public Context context = this;
    /**
     * Row containers looked up by resource name in onCreate; imel and imel1 are alternative device
     * code rows, and onCreate shows only one of them.
     */
    public LinearLayout bindSyAccountLayout,modifyPwdLayout, bindAccountLayout,
            changeAccountLayout, imelLayout, imel1Layout,serviceCenterLayout;
    /**
     * The close area in the top-right corner, bound to the close listener.
     */
    public RelativeLayout grayCloseLayout;
    public LinearLayout userAgreementLayout, secretAgreementLayout;



    /**
     * A separator that is visible only together with the imel1 row, when has_chacc is "0".
     */
    public View divider;


    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LeLanLog.i("ActivityLife UserCenter onCreate");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The order matters: findViewById only finds these rows after setContentView has attached
        // the inflated layout.
        int layoutId = ResourceUtil.getLayoutId(context, "activity_help_center");
        View view = inflater.inflate(layoutId, null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("UserCenter", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("UserCenter", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);

        // Views are found by resource name through ResourceUtil, so each name must exist in the
        // inflated layout, or the later setOnClickListener calls fail on null.
        bindSyAccountLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "binding_sy_account"));
        modifyPwdLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "modify_pwd"));
        bindAccountLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "binding_account"));
        changeAccountLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "change_account"));
        imelLayout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "imel"));
        imel1Layout = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "imel1"));
        serviceCenterLayout =(LinearLayout) findViewById(ResourceUtil.getId(context,
                "service_center"));
        grayCloseLayout = (RelativeLayout) findViewById(
                ResourceUtil.getId(context, "gray_close_rl"));
        divider = findViewById(ResourceUtil.getId(context, "view"));
        findViewById(ResourceUtil.getId(context, "view1"));
        userAgreementLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "user_agreement"));
        secretAgreementLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "secret_agreement"));

        /**
         * 网页协议点击
         */
        userAgreementLayout.setOnClickListener(new UserAgreementClickListener(UserCenter.this));
        secretAgreementLayout.setOnClickListener(new SecretAgreementClickListener(UserCenter.this));
        // 绑定 SY 账号
        bindSyAccountLayout.setOnClickListener(new BindingSyAccountClickListener(UserCenter.this));
        // 修改密码
        modifyPwdLayout.setOnClickListener(new UserCenterModifyPasswordListener(UserCenter.this));
        // 绑定邮箱
        bindAccountLayout.setOnClickListener(new UserCenterEmailListener(UserCenter.this));
        // 切换账号
        changeAccountLayout.setOnClickListener(new UserCenterSwitchListener(UserCenter.this));
        // 设备码
        imelLayout.setOnClickListener(new UserCenterDeviceCodeListener(UserCenter.this));
        // 设备码1
        imel1Layout.setOnClickListener(new UserCenterDeviceCodeAltListener(UserCenter.this));
        // 客服中心
        serviceCenterLayout.setOnClickListener(new UserCenterHelpListener(UserCenter.this));

        // 右上角X号
        grayCloseLayout.setOnClickListener(new UserCenterCloseClickListener(UserCenter.this));
        // Both values come from the stored login data; if the login data or its data object is
        // missing, a NullPointerException is thrown here.
        String hac = LeLanSDK.getInstance().getLoginData().getData().getHas_chacc();
        String userType = LeLanSDK.getInstance().getLoginData().getData().getUser_type();
        // "0".equals keeps a null has_chacc out of this branch, so null falls to the else layout.
        // For example, has_chacc "0" shows bind SY account, imel1 and the divider, and hides
        // modify password and imel.
        if ("0".equals(hac)) {
            // The TextView constants used here are the View visibility values that TextView
            // inherits.
            modifyPwdLayout.setVisibility(TextView.GONE);
            imel1Layout.setVisibility(TextView.VISIBLE);
            imelLayout.setVisibility(TextView.GONE);
            bindSyAccountLayout.setVisibility(TextView.VISIBLE);
            divider.setVisibility(TextView.VISIBLE);
        } else {
            // Outside the "0" case, bind SY account is visible only for user_type "4" or "5"; any
            // other type, null included, makes it INVISIBLE, so unlike GONE it keeps its space in
            // the layout.
            if ("4".equals(userType) || "5".equals(userType)) {
                bindSyAccountLayout.setVisibility(TextView.VISIBLE);
            } else {
                bindSyAccountLayout.setVisibility(TextView.INVISIBLE);
            }
            // This branch shows the imel row and modify password and hides imel1 and the divider,
            // the reverse of the "0" branch.
            imelLayout.setVisibility(TextView.VISIBLE);
            imel1Layout.setVisibility(TextView.GONE);
            divider.setVisibility(TextView.GONE);
            modifyPwdLayout.setVisibility(TextView.VISIBLE);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
