/*
 * Closes the account binding screen on click by finishing the activity; no result is set for the
 * caller.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;

//绑定界面 关闭
public class BindingAccountCloseListener implements View.OnClickListener {

    public final BindingAccountNewActivity activity;

    public BindingAccountCloseListener(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
