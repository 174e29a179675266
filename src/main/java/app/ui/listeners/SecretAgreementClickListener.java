/*
 * Opens UseragreementActivity from the user center with the type extra set to "secretAgreement".
 * The user center is not finished, so it stays beneath the agreement page.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

/**
 * 隐私协议点击监听器
 */
public class SecretAgreementClickListener implements View.OnClickListener {

    public final UserCenter userCenter;

    public SecretAgreementClickListener(UserCenter activity) {
        this.userCenter = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(userCenter, UseragreementActivity.class);
        intent.putExtra("type", "secretAgreement");
        userCenter.startActivity(intent);
    }
}
