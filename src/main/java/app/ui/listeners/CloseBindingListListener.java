/*
 * Finishes the held BindingAccountListNewActivity when clicked, which closes the binding list
 * screen without starting any other activity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;

public class CloseBindingListListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;


    public CloseBindingListListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
