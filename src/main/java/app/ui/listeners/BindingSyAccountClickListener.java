/*
 * Opens the account binding flow from the user center and picks the page from the current login
 * data. An already-bound account gets the success page; otherwise the binding form opens.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.ui.activity.BindingSyAccountSuccess;
import com.example.sdklibrary.ui.activity.UserCenter;
import com.example.sdklibrary.utils.StartActivityUtil;

public class BindingSyAccountClickListener implements View.OnClickListener {

    public final UserCenter userCenter;

    public BindingSyAccountClickListener(UserCenter activity) {
        this.userCenter = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless bindSyAccountLayout is exactly VISIBLE.
        if (userCenter.bindSyAccountLayout.getVisibility() == View.VISIBLE) {
            // A has_chacc of "1" opens the success page with the account name and keeps the user
            // center. Any other value, null included, opens the binding form and finishes the user
            // center.
            if ("1".equals(LeLanSDK.getInstance().getLoginData().getData().getHas_chacc())) {
                Intent intent = new Intent(userCenter, BindingSyAccountSuccess.class);
                intent.putExtra("name", LeLanSDK.getInstance().getLoginData().getData().getName());
                userCenter.startActivity(intent);
            } else {
                StartActivityUtil.activityJumpAndFinish(userCenter, BindingSyAccountActivity.class);
            }
        }
    }
}
