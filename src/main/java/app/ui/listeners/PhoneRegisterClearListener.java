/*
 * Clears the phone input on the phone register screen; setting the text to null leaves the field
 * empty.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

//PhoneRegister   账号删除按钮点击
public class PhoneRegisterClearListener implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneRegisterClearListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.phoneEdit.setText(null);
    }
}
