/*
 * Click handler that starts the SDK's account switch from the personal screen and then closes that
 * screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.PersonalActivity;

public class PersonalSwitchClickListener implements View.OnClickListener {
    public final PersonalActivity personalActivity;

    public PersonalSwitchClickListener(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        // The activity's context field is cast to Activity, so it must hold an Activity instance
        // or this cast throws.
        LeLanSDK.getInstance().onSwitch((Activity) personalActivity.context);
        personalActivity.finish();
    }
}
