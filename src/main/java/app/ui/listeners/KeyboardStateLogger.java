/*
 * Receives keyboard show and hide events from KeyboardLayout and only logs the state and height at
 * error level. The activity argument is unused.
 */
package app.ui.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;
import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

/**
 * 键盘状态监听器类
 */
public class KeyboardStateLogger implements KeyboardLayout.OnKeyboardStateListener {

    public KeyboardStateLogger(BindingSyAccountActivity activity) {
    }

    @Override
    public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
