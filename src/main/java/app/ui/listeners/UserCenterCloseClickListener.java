/*
 * Click handler that closes the user center by finishing its activity, returning to the screen
 * beneath it without starting anything new.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UserCenter;

public class UserCenterCloseClickListener implements View.OnClickListener {
    public final UserCenter userCenterActivity;

    public UserCenterCloseClickListener(UserCenter userCenterActivity) {
        this.userCenterActivity = userCenterActivity;
    }

    @Override
    public void onClick(View v) {
        userCenterActivity.finish();
    }
}
