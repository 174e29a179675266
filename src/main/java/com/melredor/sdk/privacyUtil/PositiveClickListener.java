/*
 * Click handler for the dialog's OK button that keeps the button clickable and forwards the click
 * to the builder's OK listener.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    PositiveClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.okButton.setClickable(true);
        // The builder's dialog and -1 are passed on as the listener's arguments.
        this.builder.okListener.onClick(this.builder.dialog, -1);
    }

}
