/*
 * Asks for the account whose password is to be reset, prefilled from the account_name extra, and
 * hands off to ForgetActivity once the binding check reports the email bound to that account.
 * Listener classes built with this activity handle back, help, focus, space stripping, clearing
 * and the next step through its public fields. The check result comes back in
 * judgeAccountListener. That listener dismisses loadingDialog if one exists and, on code 0, starts
 * ForgetActivity with the bound email as modify_email, then finishes this screen.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.dialog.ProgressDialog;
import app.ui.listeners.InputFocusListener;
import app.ui.listeners.SpaceStrippingWatcher;
import app.ui.listeners.ClearInputListener;
import app.ui.listeners.AccountInputNextListener;
import app.ui.listeners.InputAccountLoginListener;
import app.ui.listeners.InputAccountHelpListener;

public class InputAccountActivity extends BaseActivity {
    //后退按键
    public RelativeLayout backLayout;
    //账号输入框
    public EditText    phoneInput;
    //传入的账号名
    public String accountName;
    /**
     * Sent to ForgetActivity as modify_name; nothing in this class assigns it.
     */
    public String accountEmail;
    public Context context = this;
    //清除输入内容的按钮
    public ImageView  deleteImage;
    //与客服取得联系的TextView
    public TextView serviceText;
    /**
     * Dismissed and set to null by judgeAccountListener when a successful callback arrives; the
     * null check there makes an absent or already dismissed dialog harmless.
     */
    public ProgressDialog loadingDialog;
    //用next进行下一步操作
    public Button nextButton;
    @Override
    public void gettouchlistenersuccess(Boolean aBoolean) {
        // A touch from the touch layout drops focus from the account field and hides the clear
        // button.
        phoneInput.clearFocus();
        deleteImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife InputAccountActivity onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_input_account"), null);
        if(Build.VERSION.SDK_INT == 26) {//兼容android8.0
            //不强制横竖屏
        } else {//默认android8.0外的其他版本强制横竖屏
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                //设置横屏
                Log.e("InputAccountActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                //设置竖屏
                Log.e("InputAccountActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        Intent intent = getIntent();
        accountName = intent.getStringExtra("account_name");
        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "smsphone_goback"));  //回退按钮
        phoneInput = (EditText) findViewById(ResourceUtil.getId(context,"phone_ed"));
        deleteImage = (ImageView) findViewById(ResourceUtil.getId(context,"delete_image"));
        serviceText = (TextView) findViewById(ResourceUtil.getId(context,"call_service"));
        nextButton = (Button) findViewById(ResourceUtil.getId(context,"account_next_step"));
        // TextUtils.isEmpty treats a null extra and a zero-length one alike, and either leaves the
        // field blank.
        if (!TextUtils.isEmpty(accountName)) {
            phoneInput.setText(accountName);
        }

        backLayout.setOnClickListener(new InputAccountLoginListener(this));
        serviceText.setOnClickListener(new InputAccountHelpListener(this));
        phoneInput.setOnFocusChangeListener(new InputFocusListener(this));
        // The watcher is attached after the prefill, so the account_name text set above does not
        // pass through it.
        phoneInput.addTextChangedListener(new SpaceStrippingWatcher(this));
        deleteImage.setOnClickListener(new ClearInputListener(this));

        nextButton.setOnClickListener(new AccountInputNextListener(this));



    }

    public JudgeBindingAccountWithEmailListener judgeAccountListener = new JudgeBindingAccountWithEmailListener() {
        @Override
        public void onJudgeFail(String msg) {

        }

        @Override
        public void onJudgeSuccess(BindingAccount bindingAccount) {
            if (loadingDialog!=null){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // A null result only closes the dialog. A nonzero code shows the server's message and
            // keeps the user on this screen.
            if (bindingAccount!=null){
                int code = bindingAccount.getCode();
                String msg = bindingAccount.getMessage();
                if (code == 0){
                    Intent intent = new Intent(InputAccountActivity.this, ForgetActivity.class);
                    intent.putExtra("modify_name", accountEmail);
                    // getData() is read only when the code is 0; the bound email becomes the
                    // prefill of ForgetActivity's email field.
                    intent.putExtra("modify_email",bindingAccount.getData().getEmail());
                    startActivity(intent);
                    // This screen is finished, so going back from ForgetActivity leads to
                    // AccountLogin, as its onBackPressed does, rather than here.
                    finish();
                }else {
                    ToastUtil.showInfo(context, msg);
                }
            }
        }


    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
