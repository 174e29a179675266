/*
 * Closes the binding success page: each click calls finish on the BindingSyAccountSuccess activity
 * held since construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountSuccess;

/**
 * 绑定成功页面完成按钮监听器
 */
public class FinishClickListener implements View.OnClickListener {

    public final BindingSyAccountSuccess bindingSyAccountSuccess;

    public FinishClickListener(BindingSyAccountSuccess activity) {
        this.bindingSyAccountSuccess = activity;
    }

    @Override
    public void onClick(View v) {
        bindingSyAccountSuccess.finish();
    }
}
