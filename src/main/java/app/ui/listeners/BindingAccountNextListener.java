/*
 * Moves from the binding screen to the binding list screen, but only once agreeStatus shows the
 * user has agreed to the protocol. The new screen is started before this one finishes, so going
 * back does not return here. Without agreement, a localized reminder toast is shown instead.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;

// 绑定界面 下一步 跳转到列表绑定界面
public class BindingAccountNextListener implements View.OnClickListener {

    public final BindingAccountNewActivity activity;

    public BindingAccountNextListener(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreeStatus) {
            Intent intent = new Intent(activity, BindingAccountListNewActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.context, LanguageUtils.lanuage(activity.context, "syhw_please_agree_protocol"), Toast.LENGTH_LONG).show();
        }
    }
}
