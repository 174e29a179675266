/*
 * Click handler for the OK button that disables the button before forwarding the click, so later
 * taps are not delivered.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class PositiveDisableClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    PositiveDisableClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.okButton.setClickable(false);
        // The builder's dialog and -1 are passed on as the listener's arguments.
        this.builder.okListener.onClick(this.builder.dialog, -1);
    }

}
