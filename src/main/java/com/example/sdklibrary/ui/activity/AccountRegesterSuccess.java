/*
 * Activity that shows a newly registered account's name and password, taken from the launching
 * Intent's "name" and "password" extras. onCreate inflates the layout by resource name, applies
 * the orientation set in LeLanConfig (except on API 26), sets the content and then calls initview
 * to bind views. The logo is shown only when the SDK init info reports success and its logo mode
 * equals "display"; a missing mode raises a server-error toast. On each window focus change the
 * activity screenshots itself and saves the image through BitmapUtils.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.bitmaputil.BitmapUtils;

import app.ui.listeners.AccountSuccessCloseClickListener;

import java.io.IOException;

public class AccountRegesterSuccess extends BaseActivity {
    /**
     * The activity itself, used as the Context for inflation, resource id lookups and toasts.
     */
    public Context context = this;
    public Button loginButton;
    public TextView nameText,passwordText;
    public String accountName,password;
    public Boolean initResult;
    public String logoMode;
    public ImageView logoImage;
    public Boolean isRealName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(
                ResourceUtil.getLayoutId(context, "activity_account_regester_success"),
                null);
        // Orientation is requested only when SDK_INT is not 26 (O); any screen_orientation value
        // other than landscape or portrait leaves it unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("AccountRegesterSuccess", "onCreate: 横屏");
               AccountRegesterSuccess.this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("AccountRegesterSuccess", "onCreate: 竖屏");
                AccountRegesterSuccess.this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Must run before initview, because findViewById there needs this layout attached.
        setContentView(layout);
        initview();
    }

    private void initview() {
        Intent intent=getIntent();
        // With no Intent, accountName and password stay null; isRealName is read here but in this
        // class it is only logged.
        if(intent!=null) {
            isRealName = intent.getBooleanExtra("is_real",false); // 是否认证
            accountName = getIntent().getStringExtra("name");
            password = getIntent().getStringExtra("password");
            Log.e("AccountRegesterSuccess", "initview: "+isRealName);
        }
        nameText=findViewById(ResourceUtil.getId(context,"account_regester_name_text"));
        passwordText=findViewById(ResourceUtil.getId(context,"account_regester_psw_text"));
        logoImage=findViewById(ResourceUtil.getId(context,"account_regester_imagelogo"));
        // Hidden by default, so the logo stays hidden unless the init info explicitly asks for
        // "display".
        logoImage.setVisibility(View.GONE);

        // 获取初始化信息
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // Unboxing initResult; when init failed, logoMode is forced to null so the toast branch
        // below runs.
        if (initResult) {
            String leLanAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();// 认证游戏名称
            logoMode = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();// 乐蓝LOGO
            String leLanCardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();// 卡认证游戏名称
        } else {
            logoMode = null;
        }
        // Example: logoMode "display" makes the logo VISIBLE, any other non-empty text keeps it
        // GONE, and null or "" leaves it GONE from above and shows the toast.
        if (!TextUtils.isEmpty(logoMode)) {
            if ("display".equals(logoMode)){ // 显示
                logoImage.setVisibility(View.VISIBLE);
            }else {
                logoImage.setVisibility(View.GONE);
            }
        }else {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_server_exection"));
        }

        nameText.setText(accountName);
        passwordText.setText(password);
        loginButton=findViewById(ResourceUtil.getId(context,"account_regester_login_btn"));
        loginButton.setOnClickListener(new AccountSuccessCloseClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is not checked, so a screenshot is taken both when focus is gained and when it
        // is lost.
        super.onWindowFocusChanged(hasFocus);
        Bitmap Bitmap= null;
        try {
            Bitmap = BitmapUtils.activityShot(AccountRegesterSuccess.this);
            // activityShot may return null, in which case nothing is saved; the name argument is
            // the bitmap's toString() text.
            if (Bitmap != null) {
                // 活动截图
                BitmapUtils.saveToLocal(Bitmap, Bitmap + "", AccountRegesterSuccess.this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
