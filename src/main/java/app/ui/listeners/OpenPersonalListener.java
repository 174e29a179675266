/*
 * Opens PersonalActivity from BindingAccountListNewActivity through
 * StartActivityUtil.activityJumpAndFinish. Unlike OpenLoginListener it has no isFastClick guard,
 * so every click performs the jump.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class OpenPersonalListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;


    public OpenPersonalListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(activity, PersonalActivity.class);
    }
}
