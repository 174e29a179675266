package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.UserCenter;

/** "Switch account": kicks off the SDK's switch flow and closes the user-center. */
public class UserCenterSwitchListener implements View.OnClickListener {

    public final UserCenter host;

    public UserCenterSwitchListener(UserCenter activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast requires host.context to be an Activity, otherwise it throws
        // ClassCastException. The switch starts before finish().
        LeLanSDK.getInstance().onSwitch((Activity) host.context);
        host.finish();
    }
}
