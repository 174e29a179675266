package com.solnomex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;
import com.solnomex.utils.HttpProxy;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A forgotten password: a code sent to the account's phone sets a new one (POST .../VCodeSend, .../ResetPasswd). */
public class FindPassword extends MLBaseActivity implements View.OnClickListener {
    EditText phoneView;
    EditText codeView;
    EditText passwordView;
    TextView tipView;
    Button codeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phoneView = field(root, "手机号");
        codeView = field(root, "验证码");
        passwordView = field(root, "新密码");
        codeButton = new Button(this);
        codeButton.setText("获取验证码");
        codeButton.setOnClickListener(this);
        root.addView(codeButton);
        Button submit = new Button(this);
        submit.setText("重置密码");
        submit.setOnClickListener(this);
        root.addView(submit);
        tipView = new TextView(this);
        root.addView(tipView);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        root.addView(field);
        return field;
    }

    @Override
    public void onClick(View v) {
        // The params are read from the fields here, on the UI thread, before the worker starts.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        params.put("userName", phoneView.getText().toString().trim());
        final String path;
        // Both buttons share this listener: the code button asks for a code, and any other view
        // submits the reset.
        if (v == codeButton) {
            params.put("gameId", MLSDK.getInstance().getGameID());
            params.put("appId", Integer.toString(MLSDK.getInstance().getAppID()));
            path = "/VCodeSend";
        } else {
            params.put("vcode", codeView.getText().toString().trim());
            // The new password travels only RSA-encrypted with the key from Init.
            params.put("npassword", RSAUtils.encrypt(passwordView.getText().toString().trim(),
                    MLSDK.getInstance().getPublicKey(), "utf-8"));
            path = "/ResetPasswd";
        }
        new Thread() {
            public void run() {
                Map<String, String> headers = MLHttpUtils.getHeaderParams();
                headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
                // A failed send leaves reply null, which onReply shows as a network error.
                final String reply = HttpProxy.sendPost(HttpProxy.getLoginUrl() + path, params, headers)
                        ? HttpProxy.getResult() : null;
                // The views may only be changed on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        onReply(path, reply);
                    }
                });
            }
        }.start();
    }

    final void onReply(String path, String reply) {
        try {
            JSONObject o = new JSONObject(reply);
            // The server's msg is shown as given, or "" when it has none.
            tipView.setText(o.optString("msg"));
            // The screen closes only after a successful reset; a sent code keeps it open for the
            // next step.
            if (o.getInt("result") == 200 && path.equals("/ResetPasswd")) {
                finish();
            }
        } catch (Exception e) {
            tipView.setText("网络错误，请重试");
        }
    }
}
