/*
 * Holds the player on a maintenance screen that shows the expected end of maintenance, taken from
 * the SDK's init info. The orientation comes from LeLanConfig as in the other SDK screens, and the
 * back key only repeats a maintenance toast.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class SystemmaintenanceActivity extends BaseActivity {
    public Context context = this;
    public TextView vindicateTimeText;
    public String maintainBrief;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = ResourceUtil.getLayoutId(context, "activity_systemmaintenance");
        View view = inflater.inflate(layoutId, null);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
                Log.e("SystemmaintenanceActivity", "onCreate: 横屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            } else if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT) {
                Log.e("SystemmaintenanceActivity", "onCreate: 竖屏");
                this.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        vindicateTimeText = (TextView) findViewById(ResourceUtil.getId(context, "vindicate_time"));
        LeLanLog.e("initview +  vindicatetime >>>.   " + vindicateTimeText);
        //系统维护 预计解除维护时间
        maintainBrief = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTainBrief();
        vindicateTimeText.setText(maintainBrief);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, a toast is shown and false is returned without calling the superclass,
        // so the default back handling in onKeyDown is skipped; other keys go to the superclass
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_system_maintraining"));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
