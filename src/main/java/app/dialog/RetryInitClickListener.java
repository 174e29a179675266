/*
 * Close handler for the maintenance dialog that retries SDK setup. It dismisses the dialog, shows
 * a localized upgrade notice, then calls initData again with the configured orientation and with
 * the dialog's context, which must be an Activity for the cast, and listener.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ToastUtil;

public class RetryInitClickListener implements View.OnClickListener {
    public final SystemMaintenanceDialog dialog;

    public RetryInitClickListener(SystemMaintenanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ToastUtil.showInfo(dialog.context, LanguageUtils.lanuage(dialog.context,"syhw_system_upgrade"));
        LeLanSDK.getInstance().initData((Activity) dialog.context, LeLanConfig.screen_orientation,dialog.listener);
    }
}
