/*
 * Logs each keyboard state change that KeyboardLayout reports on the login screen, with flag and
 * height, at error level. The AccountLogin argument is not stored.
 */
package app.ui.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.ui.activity.AccountLogin;

public class LoginKeyboardListener implements KeyboardLayout.OnKeyboardStateListener {

    public LoginKeyboardListener(AccountLogin accountLogin) {
    }

    @Override
    public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
