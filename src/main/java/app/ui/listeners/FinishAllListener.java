/*
 * Ignores the binding activity passed in. On click it asks the ActivityUtil singleton to finish
 * every activity it tracks, not only the current page.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;
import com.example.sdklibrary.utils.ActivityUtil;

/**
 * 绑定页按钮点击监听器。
 * 点击后结束全部已记录的 Activity。
 */
public class FinishAllListener implements View.OnClickListener {
    public FinishAllListener(BindingSyAccountActivity bindingActivity) {}

    @Override
    public void onClick(View v) {
        // 结束所有已记录的 Activity。
        ActivityUtil.getInstance().finishAllActivity();
    }
}
