/*
 * Moves from the binding tips screen to the binding account list: it starts
 * BindingAccountListNewActivity with an explicit Intent, then finishes the host so Back does not
 * return to the tips.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.BindingTipsActivity;

/** Opens {@code BindingAccountListNewActivity} and closes this screen. */
public class BindingTipsAccountListListener implements View.OnClickListener {

    public final BindingTipsActivity host;

    public BindingTipsAccountListListener(BindingTipsActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, BindingAccountListNewActivity.class);
        host.startActivity(intent);
        host.finish();
    }
}
