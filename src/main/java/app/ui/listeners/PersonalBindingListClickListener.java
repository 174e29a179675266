/*
 * Click handler on the personal screen that opens the binding account list and finishes the
 * personal screen, so leaving the list does not land back on it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.PersonalActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

public class PersonalBindingListClickListener implements View.OnClickListener {
    public final PersonalActivity personalActivity;

    public PersonalBindingListClickListener(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        StartActivityUtil.activityJumpAndFinish(
            personalActivity, BindingAccountListNewActivity.class
        );
    }
}
