/*
 * Click handler for the clear button beside the forgot screen's email field. Unlike the register
 * clear handlers, it leaves focus where it is.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

public class ForgetClearClickListener implements View.OnClickListener {
    public final ForgetActivity forgetActivity;

    public ForgetClearClickListener(ForgetActivity forgetActivity) {
        this.forgetActivity = forgetActivity;
    }

    @Override
    public void onClick(View v) {
        // Clears the email and hides the clear button.
        forgetActivity.emailInput.setText(null);
        forgetActivity.clearEmailButton.setVisibility(View.GONE);
    }
}
