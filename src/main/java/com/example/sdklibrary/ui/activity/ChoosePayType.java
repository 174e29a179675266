/*
 * Reads the order from the serializable extra pay_params into a public field. It then wires the
 * three channel buttons and close to listeners that each receive this activity. The listeners
 * reach the order through payParams, which onCreate fills before any button can be tapped.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;

import app.ui.listeners.ChoosePayCloseListener;
import app.ui.listeners.MolPayClickListener;
import app.ui.listeners.MyCardPayClickListener;
import app.ui.listeners.PayMentClickListener;

/**
 * The pay channel picker of LeLanSDK.pay type 4: MOL, MyCard or the web payment for the order in
 * the extra pay_params.
 */
public class ChoosePayType extends BaseActivity {
    public Context context = this;
    public LeLanPayParams payParams;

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
        // The layout must be set before the lookups below, which search its views.
        setContentView(ResourceUtil.getLayoutId(context, "activity_choose_pay_type"));
        // payParams is null if the starter put no pay_params extra, and a value of another type
        // makes this cast throw ClassCastException.
        payParams = (LeLanPayParams) getIntent().getSerializableExtra("pay_params");
        findViewById(ResourceUtil.getId(context, "pay_type_mol")).setOnClickListener(new MolPayClickListener(this));
        findViewById(ResourceUtil.getId(context, "pay_type_mycard")).setOnClickListener(new MyCardPayClickListener(this));
        findViewById(ResourceUtil.getId(context, "pay_type_payment")).setOnClickListener(new PayMentClickListener(this));
        findViewById(ResourceUtil.getId(context, "pay_type_close")).setOnClickListener(new ChoosePayCloseListener(this));
    }
}
