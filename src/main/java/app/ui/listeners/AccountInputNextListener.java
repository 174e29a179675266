/*
 * Handles the Next button on the account-input screen. It reads the entered account, and when the
 * account is non-empty it shows a fixed-size loading dialog and starts a binding-account request
 * whose result goes to the host's judgeAccountListener. An empty entry shows a toast and makes the
 * Next button clickable again.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.sdklibrary.ui.activity.InputAccountActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import app.callback.BindingAccountCallback;
import app.callback.BindingAccountTask;
import app.device.utils.DeviceCompatUtils;
import app.dialog.ProgressDialog;

import java.util.HashMap;

public class AccountInputNextListener implements View.OnClickListener {
    public final InputAccountActivity host;

    public AccountInputNextListener(InputAccountActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Stored on the host before the emptiness check, so the host always holds the last entered
        // text, even when it is empty.
        this.host. accountEmail = this.host.phoneInput.getText().toString();
        if (!TextUtils.isEmpty(this.host.accountEmail)) {
            this.host.loadingDialog = new ProgressDialog(this.host, ResourceUtil.getStyleId(this.host, "loading_progress_dialog"));
            this.host.loadingDialog.getWindow().setDimAmount(0);
            this.host.loadingDialog.show();
            this.host.loadingDialog.setCancelable(false);
            Window window = this.host.loadingDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // Integer division runs first, so the size moves in 120-pixel steps: a 1080-pixel-wide
            // screen gives 1080 / 480 = 2, then 2 * 120 = 240; a screen under 480 wide gives 0.
            params.width = DeviceCompatUtils.getScreenWidth(this.host) / 480 * 120;
            // Height is also taken from screen width, so the dialog is square.
            params.height = DeviceCompatUtils.getScreenWidth(this.host) / 480 * 120;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", this.host.accountEmail);

            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("name", this.host.accountEmail);
            // The request map carries only the account under "name"; BindingAccountTask does the
            // background work and BindingAccountCallback receives its result for
            // judgeAccountListener.
            LeLanAsyncTask.newBuilder().setDoInBackground(new BindingAccountTask(requestMap))
                    .setPostExecute(new BindingAccountCallback(this.host.judgeAccountListener)).start(new Void[0]);
        } else {
            ToastUtil.showInfo(this.host.context, LanguageUtils.lanuage(this.host.context, "syhw_account_input_null_remind"));
            this.host.nextButton.setClickable(true);
        }
    }
}
