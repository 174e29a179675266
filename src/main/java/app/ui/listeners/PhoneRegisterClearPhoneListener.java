/*
 * Empties the password input of the phone register screen by setting its text to null; the phone
 * input is left unchanged.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

//PhoneRegister  密码删除按钮点击
public class PhoneRegisterClearPhoneListener implements View.OnClickListener {

    public final PhoneRegister register;

    public PhoneRegisterClearPhoneListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        register.passwordEdit.setText(null);
    }
}
