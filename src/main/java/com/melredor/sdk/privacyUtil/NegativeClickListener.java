/*
 * Click handler for the dialog's cancel button that keeps the button clickable and forwards the
 * click to the builder's cancel listener.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    NegativeClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.cancelButton.setClickable(true);
        // The builder's dialog and -1 are passed on as the listener's arguments.
        this.builder.cancelListener.onClick(this.builder.dialog, -1);
    }

}
