/*
 * Builds the consent dialogs as themed, non-cancelable Dialogs. The content view and theme are
 * found by resource name. The Builder collects up to four button listeners through
 * setPositiveButton, then inflates one of two layouts and wires the buttons. create() uses the
 * permission layout with OK and cancel. createCommon() uses the service layout, which adds
 * service-terms and privacy links. Listeners must be set before create or createCommon, since
 * buttons are wired only at that moment.
 */
package com.melredor.sdk.privacyUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnomex.utils.ResourceHelper;

/**
 * The privacy and permission dialog: a themed Dialog whose content its Builder inflates and wires.
 */
public class PrivacyCustomDialog extends Dialog {

    /**
     * The theme is a style resource id, here the one found by the name "R.style.Dialog_tt".
     */
    public PrivacyCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the context and listeners until create or createCommon builds the dialog; each build
     * call makes a new dialog and overwrites the view fields.
     */
    public static class Builder {
        private String title;
        /**
         * Subtitle and content default to empty text; title stays null unless the four-argument
         * constructor sets it.
         */
        private String subtitle = "";
        private String content = "";
        private android.content.Context context;
        private View contentView;
        /**
         * Only the listeners that are non-null get attached to a button; create() looks only at ok
         * and cancel.
         */
        DialogInterface.OnClickListener okListener;
        DialogInterface.OnClickListener cancelListener;
        DialogInterface.OnClickListener serviceListener;
        DialogInterface.OnClickListener privacyListener;
        /**
         * Filled by the last build call from its inflated layout.
         */
        TextView okButton;
        TextView cancelButton;
        TextView serviceButton;
        TextView privacyButton;
        PrivacyCustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The argument order is title, content, subtitle, not the order of the fields above.
         */
        public Builder(Context context, String str, String str2, String str3) {
            this.context = context;
            this.title = str;
            this.content = str2;
            this.subtitle = str3;
        }

        /**
         * Builds the permission dialog from layout ml_permission_dialog with OK and cancel
         * buttons.
         */
        public PrivacyCustomDialog create() {
            // "layout_inflater" is the system service name behind Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService("layout_inflater");
            try {
                this.dialog = new PrivacyCustomDialog(
                        this.context,
                        ResourceHelper.getIdentifier(this.context, "R.style.Dialog_tt"));
                // Inflated with no parent; the layout params are supplied in the next step.
                this.contentView = inflater.inflate(ResourceHelper.getIdentifier(
                        this.context, "R.layout.ml_permission_dialog"), null);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                this.dialog.addContentView(this.contentView,
                        new ViewGroup.LayoutParams(-1, -2));
                this.okButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_ok"));
                this.cancelButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_cancel"));
                // The cancel label is set in code, so the layout's own text is replaced.
                this.cancelButton.setText("取消");
            } catch (Exception e) {
                // Lookup or inflate errors are only printed, and building goes on with whatever
                // fields were set.
                e.printStackTrace();
            }
            // The stored listener is not attached directly; the button gets a wrapper built from
            // this Builder.
            if (this.okListener != null) {
                this.okButton.setOnClickListener(new PositiveDisableClickListener(this));
            }
            if (this.cancelListener != null) {
                this.cancelButton.setOnClickListener(new NegativeDisableClickListener(this));
            }
            // Neither the back key nor a touch outside can close it, so the user must press a
            // button.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
            // Setting the same view as the dialog's content makes it the dialog's only content.
            this.dialog.setContentView(this.contentView);
            return this.dialog;
        }

        /**
         * Builds the terms dialog from layout ml_service_dialog, which adds the service-terms and
         * privacy link buttons.
         */
        public PrivacyCustomDialog createCommon() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService("layout_inflater");
            try {
                this.dialog = new PrivacyCustomDialog(
                        this.context,
                        ResourceHelper.getIdentifier(this.context, "R.style.Dialog_tt"));
                this.contentView = inflater.inflate(ResourceHelper.getIdentifier(
                        this.context, "R.layout.ml_service_dialog"), null);
                this.dialog.addContentView(this.contentView,
                        new ViewGroup.LayoutParams(-1, -2));
                this.okButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_ok"));
                this.cancelButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_cancel"));
                // Looked up by the ids btn_textService and btn_textPrivacy; the permission layout
                // is not searched for these.
                this.serviceButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_textService"));
                this.privacyButton = (TextView) this.contentView
                        .findViewById(ResourceHelper.getIdentifier(this.context, "R.id.btn_textPrivacy"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.okListener != null) {
                this.okButton.setOnClickListener(new PositiveClickListener(this));
            }
            if (this.cancelListener != null) {
                this.cancelButton.setOnClickListener(new NegativeClickListener(this));
            }
            // Each link gets its own wrapper, wired only when its listener was given.
            if (this.serviceListener != null) {
                this.serviceButton.setOnClickListener(new ServiceClickListener(this));
            }
            if (this.privacyListener != null) {
                this.privacyButton.setOnClickListener(new PrivacyClickListener(this));
            }
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setContentView(this.contentView);
            return this.dialog;
        }

        /**
         * Stores the four listeners in order: ok, cancel, service, privacy. The leading int is not
         * stored.
         */
        public Builder setPositiveButton(int i,
                                                             DialogInterface.OnClickListener onClickListener,
                                                             DialogInterface.OnClickListener onClickListener2,
                                                             DialogInterface.OnClickListener onClickListener3,
                                                             DialogInterface.OnClickListener onClickListener4) {
            this.okListener = onClickListener;
            this.cancelListener = onClickListener2;
            this.serviceListener = onClickListener3;
            this.privacyListener = onClickListener4;
            return this;
        }

        /**
         * Same as the five-argument form without the int; a null argument leaves that button
         * unwired.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener onClickListener,
                                                             DialogInterface.OnClickListener onClickListener2,
                                                             DialogInterface.OnClickListener onClickListener3,
                                                             DialogInterface.OnClickListener onClickListener4) {
            this.okListener = onClickListener;
            this.cancelListener = onClickListener2;
            this.serviceListener = onClickListener3;
            this.privacyListener = onClickListener4;
            return this;
        }
    }
}
