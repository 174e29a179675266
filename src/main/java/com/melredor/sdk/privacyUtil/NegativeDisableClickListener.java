/*
 * Click handler for the cancel button that disables the button before forwarding the click, so
 * later taps are not delivered.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class NegativeDisableClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    NegativeDisableClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.cancelButton.setClickable(false);
        // The builder's dialog and -1 are passed on as the listener's arguments.
        this.builder.cancelListener.onClick(this.builder.dialog, -1);
    }

}
