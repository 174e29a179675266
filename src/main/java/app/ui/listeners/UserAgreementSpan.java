/*
 * A clickable text span on the binding screen that opens the user agreement screen without
 * finishing the binding screen, so going back returns to it.
 */
package app.ui.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class UserAgreementSpan extends ClickableSpan {

    public final BindingAccountNewActivity activity;

    public UserAgreementSpan(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        StartActivityUtil.activityJumpNotFinish(activity, UseragreementActivity.class);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent method is not called, so the link colour it would set is not applied, and the
        // underline is switched off.
        ds.setUnderlineText(false);
    }
}
