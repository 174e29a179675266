/*
 * Decides what the real-name screen's confirm button does, using strings held on the activity.
 * cardAuthName chooses between a reminder toast ("display") and a mode check ("hidden"). openMode
 * then chooses the login or pay rules, and authName or authPayMode chooses how strict they are.
 * The result is either a toast that keeps the screen open, finishing the screen, or, in login
 * mode, opening the announcement screen first. Any value that matches no branch does nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.ui.activity.AnnouncementActivity;
import com.example.sdklibrary.ui.activity.RealnameActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;

public class RealnameLoginClickListener implements View.OnClickListener {
    public final RealnameActivity realnameActivity;

    public RealnameLoginClickListener(RealnameActivity realnameActivity) {
        this.realnameActivity = realnameActivity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so either one leads to the server error
        // toast in the final else.
        if (!TextUtils.isEmpty(realnameActivity.cardAuthName)) {
            if ("display".equals(realnameActivity.cardAuthName)) {
                ToastUtil.showInfo(realnameActivity.context, LanguageUtils.lanuage(realnameActivity.context, "syhw_please_binding_message"));
            } else if ("hidden".equals(realnameActivity.cardAuthName)) {
                if ("login".equals(realnameActivity.openMode)) {
                    // In login mode, "hard" only shows the binding reminder and keeps the user on
                    // this screen.
                    if ("hard".equals(realnameActivity.authName)) {
                        ToastUtil.showInfo(realnameActivity.context, LanguageUtils.lanuage(realnameActivity.context, "syhw_please_binding_message"));
                    } else if ("medium".equals(realnameActivity.authName)) {
                        // "medium" and "gentle" follow the same rule. The announcement opens only
                        // when the init info's notice is "display" and isNoticeDay agrees. Either
                        // way, the real-name screen finishes.
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(realnameActivity.context)) {
                            Intent intent = new Intent(realnameActivity, AnnouncementActivity.class);
                            realnameActivity.startActivity(intent);
                            realnameActivity.finish();
                        } else {
                            realnameActivity.finish();
                        }
                    } else if ("gentle".equals(realnameActivity.authName)) {
                        if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") && SharedPreferencesUtils.isNoticeDay(realnameActivity.context)) {
                            Intent intent = new Intent(realnameActivity, AnnouncementActivity.class);
                            realnameActivity.startActivity(intent);
                            realnameActivity.finish();
                        } else {
                            realnameActivity.finish();
                        }
                    }
                } else if ("pay".equals(realnameActivity.openMode)) {
                    // In pay mode, "hard" shows a recharge-specific reminder and the screen stays
                    // open.
                    if ("hard".equals(realnameActivity.authPayMode)) {
                        ToastUtil.showInfo(realnameActivity.context, LanguageUtils.lanuage(realnameActivity.context, "syhw_please_bingding_message_recharge"));
                    } else if ("medium".equals(realnameActivity.authPayMode)) {
                        // Pay mode "medium" sets the global LeLanConfig.is_real before finishing,
                        // which "gentle" does not.
                        LeLanConfig.is_real = true;
                        realnameActivity.finish();
                    } else if ("gentle".equals(realnameActivity.authPayMode)) {
                        realnameActivity.finish();
                    }
                }
            }
        } else {
            ToastUtil.showInfo(realnameActivity.context, LanguageUtils.lanuage(realnameActivity.context, "syhw_server_exection"));
        }
    }
}
