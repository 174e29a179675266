package com.solnomex.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** The game notice of the init answer (extra "data": the notice reply; data.title, data.content). */
public class HwNoticeActivity extends Activity implements View.OnClickListener {
    TextView titleView;
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        contentView = new TextView(this);
        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(this);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(close);
        setContentView(root);
        // Views are added before parsing so the fallback below still has a view to write into.
        try {
            // The extra holds the whole reply; the notice itself is its "data" object.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data")).getJSONObject("data");
            titleView.setText(data.optString("title"));
            contentView.setText(data.optString("content"));
        } catch (Exception e) {
            // A missing or non-JSON extra lands here: the raw extra is shown and the title stays
            // empty.
            contentView.setText(getIntent().getStringExtra("data"));
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
