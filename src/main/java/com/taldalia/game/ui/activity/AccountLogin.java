/*
 * Builds a name field, a masked password field and a login button in code; each click reads both
 * fields into a fresh map and starts LeLanSDK's login with type 0.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldalia.game.LeLanSDK;

import java.util.HashMap;
import java.util.Map;

/** Account login: name and password (views tagged "name", "password", "login"). */
public class AccountLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        // The hints ask for the account name and the password.
        name.setHint("账号");
        name.setTag("name");
        final EditText password = new EditText(this);
        password.setHint("密码");
        // Text class with the password variation, so the input is masked.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setTag("password");
        Button login = new Button(this);
        login.setText("登录");
        login.setTag("login");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map per click, so nothing from an earlier attempt remains; empty fields go
                // as empty strings, with no check here.
                Map<String, String> params = new HashMap<>();
                params.put("name", name.getText().toString());
                params.put("password", password.getText().toString());
                // In InitRequest.login's numbering, type 0 is the name-and-password login and
                // selects UrlConfig.loginUrl.
                LeLanSDK.getInstance().login(AccountLogin.this, params, 0);
            }
        });
        content.addView(name);
        content.addView(password);
        content.addView(login);
        setContentView(content);
    }
}
