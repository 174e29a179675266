/*
 * Applies the configured orientation, shows the binding tips layout and gives this activity to two
 * listeners, one for the bind button and one for close. It keeps no state besides the context
 * field.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import app.ui.listeners.BindingTipsAccountListListener;
import app.ui.listeners.BindingTipsCloseListener;

/**
 * Shown after a login whose account has nothing bound: go to the binding list, or close.
 */
public class BindingTipsActivity extends BaseActivity {
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on API 26. On other releases only a landscape or portrait value is applied, and
        // any other value leaves the orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Set before the two lookups, which search this layout's views by the name strings given.
        setContentView(ResourceUtil.getLayoutId(context, "activity_binding_tips"));
        findViewById(ResourceUtil.getId(context, "binding_tips_bind")).setOnClickListener(new BindingTipsAccountListListener(this));
        findViewById(ResourceUtil.getId(context, "binding_tips_close")).setOnClickListener(new BindingTipsCloseListener(this));
    }
}
