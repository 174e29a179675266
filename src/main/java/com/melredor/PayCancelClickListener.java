/*
 * Closes the customer-service activity it holds when the view it listens to is tapped.
 */
package com.melredor;

import android.view.View;

/** The close button of the customer-service page. */
final class PayCancelClickListener implements View.OnClickListener {
    final CustomerServiceActivity activity;

    PayCancelClickListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
