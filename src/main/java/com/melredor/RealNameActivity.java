/*
 * Shows a form built in code with name and ID number fields, a tip line and a submit button.
 * Submit posts the trimmed fields, signed, on a worker thread. onReply then runs on the UI thread
 * and either closes the page on result 200 or shows the server's message or the raw reply in the
 * tip line.
 */
package com.melredor;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name registration the server asks for after login (realNameFlag): name and ID number,
 * POST {ML_URL}/v2/User/RealName with the access token.
 */
public class RealNameActivity extends MLBaseActivity implements View.OnClickListener {
    EditText nameView;
    EditText idCardView;
    TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("实名认证");
        root.addView(title);
        nameView = new EditText(this);
        nameView.setHint("姓名");
        root.addView(nameView);
        idCardView = new EditText(this);
        idCardView.setHint("身份证号");
        // Plain text rather than number input, so letters can be entered as well as digits.
        idCardView.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(idCardView);
        tipView = new TextView(this);
        root.addView(tipView);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(this);
        root.addView(submit);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The fields are read at tap time and not checked here; empty ones are sent as empty
        // strings for the server to judge.
        final Map<String, String> params = new HashMap<>();
        params.put("accessToken", MLSDK.getInstance().getAccessToken());
        params.put("realName", nameView.getText().toString().trim());
        params.put("idCard", idCardView.getText().toString().trim());
        new Thread(new Runnable() {
            public void run() {
                Map headers = MLHttpUtils.getHeaderParams();
                headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
                final String reply = MLHttpUtils.sendPost(MLSDK.getInstance().getMainURL() + "/v2/User/RealName", params, headers);
                // onReply changes views and may finish the activity, so it must run on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        onReply(reply);
                    }
                });
            }
        }).start();
    }

    final void onReply(String reply) {
        try {
            JSONObject o = new JSONObject(reply);
            if (o.getInt("result") == 200) {
                MLSDK.getInstance().showTips("实名认证成功");
                finish();
                return;
            }
            tipView.setText(o.optString("msg"));
        } catch (Exception e) {
            // A reply that is not JSON or has no result key is shown as raw text, and a null reply
            // shows as "null".
            tipView.setText(String.valueOf(reply));
        }
    }
}
