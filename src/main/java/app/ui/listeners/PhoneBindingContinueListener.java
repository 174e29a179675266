/*
 * Handles the continue button on the phone binding page by choosing the next step from
 * bindingLevel, the user's isRealName state and the SDK init settings. The outcome is one of four:
 * stay with a toast, open the real-name page in login mode, open the announcement page, or just
 * close. Every path that leaves the page starts any next activity first and then finishes
 * PhoneBinding. A non-empty bindingLevel other than "hard", "medium" or "gentle" does nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 手机绑定继续按钮监听器
 */
public class PhoneBindingContinueListener implements View.OnClickListener {

    public final PhoneBinding phoneBinding;

    public PhoneBindingContinueListener(PhoneBinding activity) {
        this.phoneBinding = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty or null bindingLevel skips every branch and only shows the server error toast.
        if (!TextUtils.isEmpty(phoneBinding.bindingLevel)) {
            // With "hard" the page cannot be skipped: only a reminder toast is shown, and the
            // activity stays open.
            if ("hard".equals(phoneBinding.bindingLevel)) {
                // 强制绑定
                ToastUtil.showInfo(phoneBinding.context,
                    LanguageUtils.lanuage(phoneBinding.context, "syhw_please_binding_phone"));
            } else if ("medium".equals(phoneBinding.bindingLevel)) {
                // 非强制绑定
                if (phoneBinding.isRealName) {
                    // A verified user skips real-name. The announcement opens only when the notice
                    // setting is "display" and isNoticeDay agrees; otherwise the page just closes.
                    if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") &&
                            SharedPreferencesUtils.isNoticeDay(phoneBinding.context)) {
                        Intent intent = new Intent(phoneBinding, AnnouncementActivity.class);
                        phoneBinding.startActivity(intent);
                        phoneBinding.finish();
                    } else {
                        phoneBinding.finish();
                    }
                } else {
                    // An unverified user is sent to RealnameActivity when the auth setting is
                    // "medium" or "hard". "gentle" falls to the same announcement check as above,
                    // and any other value leaves the page open with no action.
                    if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("medium") ||
                            LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("hard")) {
                        Intent intent = new Intent(phoneBinding, RealnameActivity.class);
                        // Both paths that open RealnameActivity pass the same openmode extra,
                        // "login".
                        intent.putExtra("openmode", "login");
                        phoneBinding.startActivity(intent);
                        phoneBinding.finish();
                    } else if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")) {
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") &&
                                SharedPreferencesUtils.isNoticeDay(phoneBinding.context)) {
                            Intent intent = new Intent(phoneBinding, AnnouncementActivity.class);
                            phoneBinding.startActivity(intent);
                            phoneBinding.finish();
                        } else {
                            phoneBinding.finish();
                        }
                    }
                }
            } else if ("gentle".equals(phoneBinding.bindingLevel)) {
                // 柔性绑定
                if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null &&
                        LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")) {
                    // When binding and auth are both "gentle", nothing is forced. The same
                    // announcement rule decides between AnnouncementActivity and simply closing.
                    if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") &&
                            SharedPreferencesUtils.isNoticeDay(phoneBinding)) {
                        Intent intent = new Intent(phoneBinding, AnnouncementActivity.class);
                        phoneBinding.startActivity(intent);
                        phoneBinding.finish();
                    } else {
                        phoneBinding.finish();
                    }
                } else {
                    // Reached when the auth setting is null or anything other than "gentle". This
                    // branch sends the user to real-name without consulting isRealName.
                    Intent intent = new Intent(phoneBinding, RealnameActivity.class);
                    intent.putExtra("openmode", "login");
                    phoneBinding.startActivity(intent);
                    phoneBinding.finish();
                }
            }
        } else {
            ToastUtil.showInfo(phoneBinding.context,
                LanguageUtils.lanuage(phoneBinding.context, "syhw_server_exection"));
        }
    }
}
