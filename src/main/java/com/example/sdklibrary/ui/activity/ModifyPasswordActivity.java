/*
 * Shows the change-password screen and connects its back area, submit button and visibility toggle
 * to listener objects that each receive this activity. The reply to a reset request arrives
 * through resetPwdListener. Code 0 stores the returned password for the logged-in name, starts the
 * SDK's switch flow and closes the screen; any other code shows the server message. Before the
 * code is checked, the progress dialog is dismissed and the submit button is made clickable again,
 * so a failed attempt can be retried.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.ResetPwdInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ResetPwdListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.dialog.ProgressDialog;
import app.ui.listeners.ModifyPasswordBackListener;
import app.ui.listeners.ModifyPasswordSubmitListener;
import app.ui.listeners.ModifyPasswordToggleListener;

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Progress dialog for a pending reset request; the success callback dismisses it and sets it
     * to null, so null means there is nothing to dismiss.
     */
    public ProgressDialog progressDialogHolder;
    public Context context = this;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Button findPasswordButton;
    public RelativeLayout backLayout;
    public ImageView passwordToggleImage;

    public Boolean resetInProgress = false;


    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife ModifyPasswordActivity onCreate");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root becomes the whole content view handed to
        // setContentView below.
        View root_view = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_modify_password"), null);


        // On API 26 no orientation is requested; on other levels the SDK-wide
        // LeLanConfig.screen_orientation selects landscape or portrait, and any other value keeps
        // the default.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int screen_orientation = LeLanConfig.screen_orientation;
            if (screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("InputAccountActivity", "onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("InputAccountActivity", "onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The content view must be set before the findViewById calls below, otherwise every lookup
        // returns null.
        setContentView(root_view);

        oldPasswordEdit = (EditText) findViewById(ResourceUtil.getId(context, "old_psw_ed"));
        newPasswordEdit = (EditText) findViewById(ResourceUtil.getId(context, "new_psw_ed"));
        confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getId(context, "newpsw_ed"));

        // Ids are resolved by name at runtime through ResourceUtil, so the layout must contain
        // these names; a missing one yields null and setOnClickListener throws.
        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "smsphone_goback"));
        backLayout.setOnClickListener(new ModifyPasswordBackListener(this));


        findPasswordButton = (Button) findViewById(ResourceUtil.getId(context, "account_password_findbtn"));
        findPasswordButton.setOnClickListener(new ModifyPasswordSubmitListener(this));


        passwordToggleImage = (ImageView) findViewById(ResourceUtil.getId(context, "pswlook_image"));
        passwordToggleImage.setOnClickListener(new ModifyPasswordToggleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Callback for the reset-password request; only the success path has a body.
     */
    public ResetPwdListener resetPwdListener = new ResetPwdListener() {
        @Override
        public void getreserpswerror() {

        }

        @Override
        public void getresetpswsucceess(ResetPwdInfo resetPwdInfo) {
            // Dialog cleanup and re-enabling the button happen before the code is read, so they
            // run for both accepted and rejected replies.
            int code = -1;
            if (progressDialogHolder != null) {
                progressDialogHolder.dismiss();
                progressDialogHolder = null;
            }
            findPasswordButton.setClickable(true);
            code = resetPwdInfo.getCode();
            String msg = resetPwdInfo.getMessage();
            Log.e("InputAccountActivity", "getresetpswsucceess: msg   >>   " + msg);
            // Code 0 means accepted; getData() and the login data chain below must then be
            // non-null or this throws.
            if (code == 0) {
                String password = resetPwdInfo.getData().getPassword();
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
                params.put("password", password);


                // Saves the server-returned password, not anything typed here, under the current
                // login name.
                UserUtils.getInstance().updateUserPassword(ModifyPasswordActivity.this, LeLanSDK.getInstance().getLoginData().getData().getName(), password);

                // The switch flow is started before this screen finishes, so it is launched from a
                // still-live activity.
                LeLanSDK.getInstance().onSwitch(ModifyPasswordActivity.this);
                finish();
            } else {
                // A non-zero code leaves the screen open and shows the server's message as-is.
                ToastUtil.showInfo(context, msg);
            }
        }
    };


}
