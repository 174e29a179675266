/*
 * Closes the bound-account page when its close view is clicked; finish removes only this activity,
 * and any earlier ones stay in the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

/**
 * 绑定页关闭按钮点击监听器。
 * 负责关闭绑定账号页面。
 */
public class BindingSyCloseListener implements View.OnClickListener {
    public final BindingSyAccountActivity bindingActivity;

    public BindingSyCloseListener(BindingSyAccountActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        bindingActivity.finish();
    }
}
