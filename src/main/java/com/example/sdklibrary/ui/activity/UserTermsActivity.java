/*
 * Asks the player to accept the user terms and the privacy terms before the account login screen
 * opens. Tapping a check image toggles its flag and icon. The agree button needs both flags true
 * to store "agree_terms" as "yes" and move on to AccountLogin. Disagreeing restarts this same
 * screen, an "isAuto" extra jumps straight to AccountAuto, and every finish plays the fade
 * animations from the overridden finish.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.R;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class UserTermsActivity extends BaseActivity implements View.OnClickListener {
    public View userTermsView;
    public View privacyTermsView;
    public TextView agreeButton;
    public TextView disagreeButton;
    public ImageView userCheckImage;
    public ImageView privacyCheckImage;
    public Context context = this;
    /**
     * Both flags start true, so pressing agree without touching the check images goes on to login.
     */
    public boolean userAgreed = true;
    public boolean privacyAgreed = true;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LeLanLog.i("ActivityLife UserTermsActivity onCreate");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = ResourceUtil.getLayoutId(context, "activity_user_terms");
        View view = inflater.inflate(layoutId, null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("UserTermsActivity", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("UserTermsActivity", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        // finish() does not end onCreate, so after the jump to AccountAuto the rest of this method
        // still looks up views and sets listeners on the finishing activity.
        boolean isAuto = getIntent().getBooleanExtra("isAuto", false);
        if (isAuto) {
            StartActivityUtil.activityJumpNotFinish(this, com.example.sdklibrary.ui.activity.AccountAuto.class);
            finish();
        }
        // This view is found by name, but onClick compares against R.id.user_terms_content, so the
        // name lookup must return that same id for a tap to be recognised.
        userTermsView = findViewById(ResourceUtil.getId(context, "user_terms_content"));

        privacyTermsView = findViewById(R.id.user_privacy_content);
        agreeButton = (TextView) findViewById(R.id.bt_agree_terms);
        disagreeButton = (TextView) findViewById(R.id.bt_disagree_terms);
        privacyCheckImage = (ImageView) findViewById(R.id.img_check_privacy);
        userCheckImage = (ImageView)findViewById(R.id.img_check_user);
        userTermsView.setOnClickListener(this);
        privacyTermsView.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        userCheckImage.setOnClickListener(this);
        privacyCheckImage.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Because this override calls overridePendingTransition, every finish of this screen,
        // including the ones in onCreate and in the disagree branch, uses the fade_in_1000 and
        // fade_out_1000 animations.
        super.finish();
        overridePendingTransition(
                ResourceUtil.getAnimId(context, "fade_in_1000"),
                ResourceUtil.getAnimId(context, "fade_out_1000"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_terms_content) {
            StartActivityUtil.activityJumpNotFinish(this, UseragreementActivity.class);
        } else if (v.getId() == R.id.user_privacy_content) {
            // The privacy link opens the same agreement activity as the user terms link but adds
            // "type" "kr" and "content" "user" extras; the user terms link passes no extras.
            Intent intent = new Intent(UserTermsActivity.this, UseragreementActivity.class);
            intent.putExtra("type", "kr");
            intent.putExtra("content", "user");
            startActivity(intent);
        } else if (v.getId() == R.id.bt_agree_terms) {
            // Example: tapping the user check once sets userAgreed to false, so agree shows the
            // please-agree toast; tapping it again restores true, and agree then saves the choice
            // and opens AccountLogin, finishing this screen.
            if (userAgreed && privacyAgreed) {
                SharedPreferencesUtils.setParam(UserTermsActivity.this, "agree_terms", "yes");
                StartActivityUtil.activityJumpAndFinish(this, com.example.sdklibrary.ui.activity.AccountLogin.class);
            } else {
                ToastUtil.showInfo(UserTermsActivity.this, "" + UserTermsActivity.this.getString(R.string.syhw_please_agree_protocol));
            }
        } else if (v.getId() == R.id.bt_disagree_terms) {
            LeLanLog.d("xxxxxxxxxxxxxx");
            // A new instance of this screen starts before this one finishes, so the terms are
            // shown again with both flags back at true.
            startActivity(new Intent(UserTermsActivity.this, UserTermsActivity.class));
            overridePendingTransition(ResourceUtil.getAnimId(context, "fade_in_1000"), ResourceUtil.getAnimId(context, "fade_out_1000"));
            finish();
        } else if (v.getId() == R.id.img_check_user) {
            // Each tap flips the flag and swaps the icon to the matching accept_useragreement_true
            // or accept_useragreement_false drawable.
            if (userAgreed) {
                userAgreed = false;
                userCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_false"));
            } else {
                userAgreed = true;
                userCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_true"));
            }
        } else if (v.getId() == R.id.img_check_privacy) {
            if (privacyAgreed) {
                privacyAgreed = false;
                privacyCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_false"));
            } else {
                privacyAgreed = true;
                privacyCheckImage.setImageResource(ResourceUtil.getDrawableId(context, "accept_useragreement_true"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
