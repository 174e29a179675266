/*
 * Builds the form in code and, on submit, sends the login token, the name and the ID number
 * through NetRequests.queryAuthentication. The callback toasts a network error for a null reply
 * and the server's message for a nonzero code. On code 0 it copies is_real and the age into
 * LeLanConfig and the cached login data, then closes the screen.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name form: name and ID card number (views tagged "card_name", "card_id", "submit"). A
 * verified account becomes is_real with the age the server gives.
 */
public class RealNameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText cardName = new EditText(this);
        cardName.setHint("姓名");
        cardName.setTag("card_name");
        final EditText cardId = new EditText(this);
        cardId.setHint("身份证号");
        cardId.setTag("card_id");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setTag("submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // Sent as it stands, so before login it is the empty string LeLanConfig starts
                // with.
                params.put("token", LeLanConfig.login_token);
                params.put("card_name", cardName.getText().toString());
                params.put("card_id", cardId.getText().toString());
                // No check on empty fields here; the server's reply decides.
                NetRequests.queryAuthentication(params, new AuthenticationListener() {
                    @Override
                    public void getauthenticationsuccess(AuthenticationInfo info) {
                        // A null reply is shown as a network error and the form stays open.
                        if (info == null) {
                            ToastUtil.showInfo(RealNameActivity.this, "网络错误");
                        } else if (info.getCode() == 0) {
                            // Code 0 is taken to carry data; the flag follows the server, so a
                            // reply with is_real false clears it.
                            LeLanConfig.is_real = info.getData().isIs_real();
                            // Example: age 17 sets IS_GROW_UP false, age 18 sets it true.
                            LeLanConfig.IS_GROW_UP = info.getData().getAge() >= 18;
                            // Cached login data may be absent; when present, its is_real and age
                            // are kept in step with the flags above.
                            if (LeLanSDK.getInstance().getLoginData() != null) {
                                LeLanSDK.getInstance().getLoginData().getData().setIs_real(info.getData().isIs_real());
                                LeLanSDK.getInstance().getLoginData().getData().setAge(info.getData().getAge());
                            }
                            // Only success closes the screen; on any other result the form stays
                            // for another try.
                            finish();
                        } else {
                            // Any nonzero code shows the server's message as given.
                            ToastUtil.showInfo(RealNameActivity.this, info.getMessage());
                        }
                    }
                });
            }
        });
        content.addView(cardName);
        content.addView(cardId);
        content.addView(submit);
        setContentView(content);
    }
}
