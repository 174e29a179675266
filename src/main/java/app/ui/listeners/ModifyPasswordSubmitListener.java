/*
 * Validates and submits a password change. On click it copies the three password fields onto the
 * host and disables the submit button. Each failed check (an empty field, a field under six
 * characters, or new and confirm differing) shows its own toast and makes the button clickable
 * again. When every check passes, it shows a fixed-size loading dialog and starts a reset-password
 * request whose result goes to the host's resetPwdListener, and the button stays disabled here.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.ModifyPasswordActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import app.callback.PublicResetPwdTask;
import app.callback.ResetPwdCallback2;
import app.device.utils.DeviceCompatUtils;
import app.dialog.ProgressDialog;

import java.util.HashMap;

public class ModifyPasswordSubmitListener implements View.OnClickListener {
    public final ModifyPasswordActivity host;

    public ModifyPasswordSubmitListener(ModifyPasswordActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.oldPassword = this.host.oldPasswordEdit.getText().toString();
        this.host.newPassword = this.host.newPasswordEdit.getText().toString();
        this.host.confirmPassword = this.host.confirmPasswordEdit.getText().toString();
        // Disabled before validation so that repeated taps cannot start a second request; every
        // early exit below turns it back on.
        this.host.findPasswordButton.setClickable(false);


        if (!TextUtils.isEmpty(this.host.oldPassword) && !TextUtils.isEmpty(this.host.newPassword) && !TextUtils.isEmpty(this.host.confirmPassword)) {

            // Each field needs at least six characters, so a 5-character old password fails here
            // even when new and confirm match.
            if (this.host.oldPassword.length() < 6 || this.host.newPassword.length() < 6 || this.host.confirmPassword.length() < 6) {
                ToastUtil.showInfo(this.host.context, LanguageUtils.lanuage(this.host.context, "syhw_password_length_remind"));
                this.host.findPasswordButton.setClickable(true);
            } else {
                // Compared with equals, so case and spaces count: "Secret1" and "secret1" do not
                // match.
                if (this.host.newPassword.equals(this.host.confirmPassword)) {
                    this.host.progressDialogHolder = new ProgressDialog(this.host, ResourceUtil.getStyleId(this.host, "loading_progress_dialog"));
                    this.host.progressDialogHolder.getWindow().setDimAmount(0);
                    this.host.progressDialogHolder.show();
                    this.host.progressDialogHolder.setCancelable(false);
                    Window window = this.host.progressDialogHolder.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();

                    // Integer division runs first: a 720-pixel-wide screen gives 720 / 480 = 1,
                    // then 1 * 120 = 120 pixels; the next line repeats this for height, so the
                    // dialog is square.
                    params.width = DeviceCompatUtils.getScreenWidth(this.host) / 480 * 120;
                    params.height = DeviceCompatUtils.getScreenWidth(this.host) / 480 * 120;
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(params);

                    HashMap<String, String> map = new HashMap<String, String>();
                    // The request sends the login token with the old, new and confirm passwords,
                    // though confirm was already checked against new above.
                    map.put("token", LeLanConfig.login_token);
                    map.put("old_password", this.host.oldPassword);
                    map.put("password", this.host.newPassword);
                    map.put("password_confirm", this.host.confirmPassword);
                    LeLanAsyncTask.newBuilder().setDoInBackground(new PublicResetPwdTask(map))
                            .setPostExecute(new ResetPwdCallback2(this.host.resetPwdListener)).start(new Void[0]);
                } else {
                    ToastUtil.showInfo(this.host.context, LanguageUtils.lanuage(this.host.context, "syhw_password_input_not_fit"));
                    this.host.findPasswordButton.setClickable(true);
                }
            }

        } else {
            ToastUtil.showInfo(this.host.context, LanguageUtils.lanuage(this.host.context, "syhw_password_null_remind"));
            this.host.findPasswordButton.setClickable(true);
        }
    }
}
