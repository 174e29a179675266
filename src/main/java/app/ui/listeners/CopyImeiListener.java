/*
 * Copies the displayed device code to the system clipboard and confirms with a localized toast.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.example.sdklibrary.ui.activity.ActivityShowDeviceCode;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 复制设备码监听器
 */
public class CopyImeiListener implements View.OnClickListener {

    public final ActivityShowDeviceCode activityShowDeviceCode;

    public CopyImeiListener(ActivityShowDeviceCode activity) {
        this.activityShowDeviceCode = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read from deviceCodeText at click time, so whatever the view shows at that
        // moment is what gets copied.
        String content = activityShowDeviceCode.deviceCodeText.getText().toString();
        // The clipboard service is fetched on the first click and cached in the activity's
        // clipboardManager field, so later clicks reuse it.
        if (activityShowDeviceCode.clipboardManager == null) {
            activityShowDeviceCode.clipboardManager = (ClipboardManager) activityShowDeviceCode.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clipData = ClipData.newPlainText("simple text", content);
        activityShowDeviceCode.clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showInfo(activityShowDeviceCode,
            LanguageUtils.lanuage(activityShowDeviceCode.context, "syhw_copy_imei_code_success"));
    }
}
