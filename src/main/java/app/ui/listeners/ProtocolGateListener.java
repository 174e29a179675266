/*
 * Lets the binding page continue to SwitchAccountNewActivity only after the agreement has been
 * accepted. The gate reads the same agreeStatus field that BindingAgreementToggleListener flips.
 * Without agreement it shows a long toast and stays on the page.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;

/**
 * 绑定页协议校验跳转监听器。
 * 在继续执行账号切换操作前，校验用户是否已同意协议。
 */
public class ProtocolGateListener implements View.OnClickListener {
    public final BindingAccountNewActivity bindingActivity;

    public ProtocolGateListener(BindingAccountNewActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        if (bindingActivity.agreeStatus) {
            // 协议已同意，创建Intent跳转到切换账号页面
            Intent toSwitchAccountNew = new Intent(bindingActivity, SwitchAccountNewActivity.class);
            // 将isBack设置为true
            toSwitchAccountNew.putExtra("isBack", true);
            // The new page is started before finish, so the binding page closes only after
            // navigation has been requested.
            bindingActivity.startActivity(toSwitchAccountNew);
            // 结束当前页面
            bindingActivity.finish();
        } else {
            // 协议未同意，显示提示信息
            Toast.makeText(bindingActivity.context, LanguageUtils.lanuage(bindingActivity.context, "syhw_please_agree_protocol"), Toast.LENGTH_LONG).show();
        }
    }
}
