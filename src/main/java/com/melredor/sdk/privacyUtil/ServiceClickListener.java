/*
 * Click handler for the service button that keeps it clickable and forwards each click to the
 * builder's service listener with the dialog.
 */
package com.melredor.sdk.privacyUtil;

import android.view.View;

final class ServiceClickListener implements View.OnClickListener {
    final PrivacyCustomDialog.Builder builder;

    ServiceClickListener(PrivacyCustomDialog.Builder customDialog$Builder) {
        this.builder = customDialog$Builder;
    }

    @Override
    public final void onClick(View view) {
        this.builder.serviceButton.setClickable(true);
        this.builder.serviceListener.onClick(this.builder.dialog, -1);
    }

}
