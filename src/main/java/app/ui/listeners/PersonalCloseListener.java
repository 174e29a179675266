/*
 * Finishes the personal center activity on click, dropping it from the back stack so the page
 * below it shows again.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PersonalActivity;

/**
 * 个人中心页关闭按钮点击监听器。
 * 点击后关闭个人中心页面并返回上一页。
 */
public class PersonalCloseListener implements View.OnClickListener {
    public final PersonalActivity personalActivity;

    public PersonalCloseListener(PersonalActivity personalActivity) {
        this.personalActivity = personalActivity;
    }

    @Override
    public void onClick(View v) {
        personalActivity.finish();
    }

}
