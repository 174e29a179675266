/*
 * Shows the personal-center screen. It displays the logged-in account ID from the SDK's login data
 * and connects four views (close, copy ID, switch account and bindings list) to listener objects
 * that each receive this activity.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.PersonalCloseListener;
import app.ui.listeners.PersonalCopyIdClickListener;
import app.ui.listeners.PersonalSwitchClickListener;
import app.ui.listeners.PersonalBindingListClickListener;

public class PersonalActivity extends BaseActivity {
    public Context context = this;
    public TextView accountText;
    public ImageView closeImage;
    public RelativeLayout accountCopyLayout;
    public Button loginButton, bindButton;
    /**
     * Value kept when the login data has no account id; in that case accountText is not written
     * here, and the layout's own text remains.
     */
    public String accountId = "5456413131";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife PersonalActivity onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root_view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_personal_center"), null);
        // Skipped on API 26; otherwise LeLanConfig.screen_orientation chooses landscape or
        // portrait, and other values keep the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screen_orientation = LeLanConfig.screen_orientation;
            if (screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("PersonalActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("PersonalActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must come before the findViewById calls, which search this content view.
        setContentView(root_view);

        closeImage = findViewById(ResourceUtil.getId(context, "img_close"));
        accountText = findViewById(ResourceUtil.getId(context, "account_tv"));
        accountCopyLayout = findViewById(ResourceUtil.getId(context, "account_copy"));
        loginButton = findViewById(ResourceUtil.getId(context, "login_btn"));
        bindButton = findViewById(ResourceUtil.getId(context, "bind_btn"));

        // TextUtils.isEmpty treats both null and "" as empty. getLoginData() and getData() must be
        // non-null or this line throws. For an account id of 123, the label reads "ID:123".
        if(!TextUtils.isEmpty(LeLanSDK.getInstance().getLoginData().getData().getAccount_id())){
            accountId = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
            accountText.setText("ID:"+accountId);
        }


        // Every handler receives this activity, so it can read accountId and the public views when
        // clicked.
        closeImage.setOnClickListener(new PersonalCloseListener(this));
        accountCopyLayout.setOnClickListener(new PersonalCopyIdClickListener(this));
        loginButton.setOnClickListener(new PersonalSwitchClickListener(this));
        bindButton.setOnClickListener(new PersonalBindingListClickListener(this));


    }
}
