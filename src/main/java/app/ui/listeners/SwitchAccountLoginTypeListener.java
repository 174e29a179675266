/*
 * Adapter item-click listener that holds the switch-account screen. LineLoginCallbackListener
 * reaches that activity's context and its googleLoginListener through this reference.
 */
package app.ui.listeners;

import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;

public class SwitchAccountLoginTypeListener implements LoginTypeAdapter.OnItemClickListener {
    public final SwitchAccountNewActivity switchAccountActivity;

    public SwitchAccountLoginTypeListener(SwitchAccountNewActivity switchAccountActivity) {
        this.switchAccountActivity = switchAccountActivity;
    }
}
