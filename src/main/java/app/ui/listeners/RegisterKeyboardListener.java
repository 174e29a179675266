/*
 * Logs keyboard visibility and height changes from KeyboardLayout on the register screen at error
 * level. It keeps no reference to the AccountRegister it receives.
 */
package app.ui.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.ui.activity.AccountRegister;

public class RegisterKeyboardListener implements KeyboardLayout.OnKeyboardStateListener {

    public RegisterKeyboardListener(AccountRegister accountRegister) {
    }

    @Override
    public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
