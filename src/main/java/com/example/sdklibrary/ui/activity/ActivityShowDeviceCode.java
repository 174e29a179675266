/*
 * Shows the value from Util.getImei in a text view and wires the copy, close and back buttons to
 * listeners that each receive this activity. The orientation follows LeLanConfig except on API 26,
 * where none is requested.
 */
package com.example.sdklibrary.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.Util;

import app.ui.listeners.CopyImeiListener;
import app.ui.listeners.DeviceCodeCloseListener;
import app.ui.listeners.DeviceCodeUserCenterClickListener;

/**
 * Shows this device's code (the one the SDK sends as imei) to give to customer service, with copy.
 */
public class ActivityShowDeviceCode extends BaseActivity {
    public Context context = this;
    /**
     * Public, so the listeners built with this activity can read the code shown on screen.
     */
    public TextView deviceCodeText;
    public ClipboardManager clipboardManager;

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
        // The layout is set by id, and the findViewById calls after it search its tree, so this
        // line has to come first.
        setContentView(ResourceUtil.getLayoutId(context, "activity_show_device_code"));
        deviceCodeText = (TextView) findViewById(ResourceUtil.getId(context, "device_code_text"));
        // The code is read once, when the screen is created, and is not refreshed while it stays
        // open.
        deviceCodeText.setText(Util.getImei(context));
        findViewById(ResourceUtil.getId(context, "device_code_copy")).setOnClickListener(new CopyImeiListener(this));
        findViewById(ResourceUtil.getId(context, "device_code_close")).setOnClickListener(new DeviceCodeCloseListener(this));
        findViewById(ResourceUtil.getId(context, "device_code_back")).setOnClickListener(new DeviceCodeUserCenterClickListener(this));
    }
}
