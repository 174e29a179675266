/*
 * Moves from EmailBindingActivity to BindingAccountListNewActivity. It starts the list screen with
 * an explicit intent, then finishes the email binding screen so that back navigation does not
 * return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;

public class OpenBindingListListener implements View.OnClickListener {
    public final EmailBindingActivity activity;


    public OpenBindingListListener(EmailBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BindingAccountListNewActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
