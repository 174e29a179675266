/*
 * Reacts to focus changes on the name field. Gaining focus shows the name clear icon, hides the ID
 * clear icon and clears focus from the ID number field; losing focus changes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

/**
 * 姓名编辑框焦点变化监听器。
 * 获得焦点时显示姓名清除按钮并收起证件号清除按钮。
 */
public class RealnameFocusListener implements View.OnFocusChangeListener {
    public final RealnameActivity realnameActivity;

    public RealnameFocusListener(RealnameActivity realnameActivity) {
        this.realnameActivity = realnameActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 姓名输入框聚焦时显示姓名清除按钮，隐藏证件号清除按钮，并清除证件号输入框焦点。
            realnameActivity.nameClearIcon.setVisibility(View.VISIBLE);
            realnameActivity.idClearIcon.setVisibility(View.GONE);
            realnameActivity.idNumberEdit.clearFocus();
        }

    }
}
