/*
 * Finishes UseragreementActivity at once on click. WebBackListener is the variant that first steps
 * back through the web history.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public class CloseAgreementListener implements View.OnClickListener {
    public final UseragreementActivity activity;

    public CloseAgreementListener(UseragreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
