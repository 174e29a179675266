/*
 * Click handler for the privacy button that keeps it clickable and forwards each click to the
 * builder's privacy listener with the dialog.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    PrivacyClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.privacyButton.setClickable(true);
        this.builder.privacyListener.onClick(this.builder.dialog, -1);
    }

}
