/*
 * Sends the entered verification code back to the calling activity. An empty input shows a toast
 * and keeps the screen open. Otherwise the code goes into the result intent under "verify_code"
 * and the activity's verifyType under "verify_type", the result is set to RESULT_OK, and the
 * screen finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;
import com.example.sdklibrary.utils.ToastUtil;

// VerifyCodeActivity 确认按钮点击
public class VerifyCodeConfirmClickListener implements View.OnClickListener {

    public final VerifyCodeActivity activity;

    public VerifyCodeConfirmClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            ToastUtil.showInfo(activity.context, "验证码输入不能为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("verify_code", activity.codeInput.getText().toString());
            intent.putExtra("verify_type", activity.verifyType);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
