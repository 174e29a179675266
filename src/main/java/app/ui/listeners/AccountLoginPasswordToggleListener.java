/*
 * Flips the login screen's password field between masked and plain text on each click, keeping the
 * eye icon in step. The toggle state lives in the host activity's initialFlag, so this listener
 * keeps no state of its own and the activity must set that flag to match how the field first
 * displays.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

/** Toggles the password field between hidden and visible text. */
public class AccountLoginPasswordToggleListener implements View.OnClickListener {

    public final AccountLogin host;


    public AccountLoginPasswordToggleListener(AccountLogin activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // initialFlag true means the text is currently plain, so a click masks it and shows
        // eye_close; false does the reverse with eye_open.
        if (host.initialFlag) {
            host.initialFlag = false;
            host.lookPasswordImage.setImageResource(
                    ResourceUtil.getDrawableId(host.context, "eye_close"));
            host.passwordEdit.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        } else {
            host.initialFlag = true;
            host.lookPasswordImage.setImageResource(
                    ResourceUtil.getDrawableId(host.context, "eye_open"));
            host.passwordEdit.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        }
    }
}
