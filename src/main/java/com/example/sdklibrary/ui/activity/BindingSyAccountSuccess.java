/*
 * Puts the string extra name from the starting intent into a text view and wires one button to a
 * listener that receives this activity. The orientation follows LeLanConfig except on API 26.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import app.ui.listeners.FinishClickListener;

/**
 * The account name now bound to this login (extra name), with a finish button.
 */
public class BindingSyAccountSuccess extends BaseActivity {
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The name key must match the one the starter puts, as BindingSyAccountActivity does. With
        // no such extra, getStringExtra returns null and the text view shows nothing.
        setContentView(ResourceUtil.getLayoutId(context, "activity_binding_sy_account_success"));
        ((TextView) findViewById(ResourceUtil.getId(context, "binding_sy_success_name"))).setText(getIntent().getStringExtra("name"));
        findViewById(ResourceUtil.getId(context, "binding_sy_success_finish")).setOnClickListener(new FinishClickListener(this));
    }
}
