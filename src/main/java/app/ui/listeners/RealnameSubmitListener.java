/*
 * Validates the real-name form and submits it. The name and ID number are read into the activity's
 * pendingText and pendingMode fields, checked, and sent with the activity's token to
 * AsyncAccountApi.authenticate. The result goes to the activity's authenticationListener, so this
 * listener never sees the outcome.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.callback.AsyncAccountApi;

import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

import java.util.HashMap;

/**
 * 实名认证提交按钮监听器
 */
public class RealnameSubmitListener implements View.OnClickListener {

    public final RealnameActivity realnameActivity;

    public RealnameSubmitListener(RealnameActivity activity) {
        this.realnameActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the activity rather than in locals, so the activity can still
        // read them after the click returns.
        realnameActivity.pendingText = realnameActivity.nameEdit.getText().toString();
        realnameActivity.pendingMode = realnameActivity.idNumberEdit.getText().toString();

        if (TextUtils.isEmpty(realnameActivity.pendingText) ||
                TextUtils.isEmpty(realnameActivity.pendingMode)) {
            ToastUtil.showInfo(realnameActivity.context,
                LanguageUtils.lanuage(realnameActivity.context, "syhw_message_input_null_remind"));
            return;
        }

        // Only names that GeneralUtils.isChaineseName accepts are submitted. Any other name gets a
        // name-format toast, and no request is sent.
        if (GeneralUtils.isChaineseName(realnameActivity.pendingText)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("card_id", realnameActivity.pendingMode);
            hashMap.put("card_name", realnameActivity.pendingText);
            hashMap.put("token", realnameActivity.token);
            AsyncAccountApi.authenticate(hashMap, realnameActivity.authenticationListener);
        } else {
            ToastUtil.showInfo(realnameActivity.context,
                LanguageUtils.lanuage(realnameActivity.context, "syhw_identify_name_input_rimind"));
        }
    }
}
