/*
 * Moves from the binding list screen to the email binding screen and finishes the list screen, so
 * pressing back from the new screen does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.EmailBindingActivity;

public class EmailBindingJumpListener implements View.OnClickListener {
    public final BindingAccountListNewActivity host;

    public EmailBindingJumpListener(BindingAccountListNewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.host, EmailBindingActivity.class);
        this.host.startActivity(intent);
        this.host.finish();
    }
}
