/*
 * Closes the binding tips page: each click calls finish on the BindingTipsActivity that was stored
 * at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingTipsActivity;

/**
 * 绑定提示页面关闭按钮监听器
 */
public class BindingTipsCloseListener implements View.OnClickListener {

    public final BindingTipsActivity bindingTipsActivity;

    public BindingTipsCloseListener(BindingTipsActivity activity) {
        this.bindingTipsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        bindingTipsActivity.finish();
    }
}
