/*
 * Dismisses the payment type picker by finishing the host activity; no payment call is made on
 * this path.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ChoosePayType;

/** Closes the payment-type picker. */
public class ChoosePayCloseListener implements View.OnClickListener {

    public final ChoosePayType host;

    public ChoosePayCloseListener(ChoosePayType activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
