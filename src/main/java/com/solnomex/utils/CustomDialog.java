package com.solnomex.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * The SDK's prompt: a layout with an ok button (btn_ok), a cancel button (btn_cancel) and, where the
 * layout has one, a message (tv_message).
 */
public class CustomDialog extends android.app.Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final String layoutName;
        private final String message;
        DialogInterface.OnClickListener okListener;
        DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            // An empty message keeps whatever text the save-account layout already has.
            this(context, "R.layout.ml_save_account_dialog", "");
        }

        public Builder(Context context, String layoutName, String message) {
            this.context = context;
            this.layoutName = layoutName;
            this.message = message;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
            this.okListener = okListener;
            this.cancelListener = cancelListener;
            return this;
        }

        /** Ok, and cancel when it has a listener. */
        public CustomDialog create() {
            // Without a cancel listener the cancel button is hidden rather than left to only
            // dismiss.
            return build(cancelListener != null);
        }

        /** Ok and cancel. */
        public CustomDialog createCommon() {
            // The cancel button is shown even with no listener; it then just dismisses.
            return build(true);
        }

        private CustomDialog build(boolean withCancel) {
            final CustomDialog dialog = new CustomDialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_tt"));
            // The layout is inflated without a parent, so its root layout params are not applied
            // until setContentView.
            View view = LayoutInflater.from(context).inflate(ResourceHelper.getIdentifier(context, layoutName), null);
            TextView messageView = (TextView) view.findViewById(ResourceHelper.getIdentifier(context, "R.id.tv_message"));
            // A null or empty message, or a layout without tv_message, keeps the layout's own
            // text.
            if (messageView != null && message != null && message.length() > 0) {
                messageView.setText(message);
            }
            wire(dialog, view.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_ok")), okListener,
                    DialogInterface.BUTTON_POSITIVE);
            // A layout with no btn_cancel is fine: both branches below skip a null view.
            View cancel = view.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_cancel"));
            if (withCancel) {
                wire(dialog, cancel, cancelListener, DialogInterface.BUTTON_NEGATIVE);
            } else if (cancel != null) {
                cancel.setVisibility(View.GONE);
            }
            // Back and outside touches never close the prompt, so it ends only through its
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            return dialog;
        }

        private static void wire(final CustomDialog dialog, View button, final DialogInterface.OnClickListener listener,
                                 final int which) {
            // A button absent from the layout is skipped.
            if (button == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A listener that wants the prompt closed must dismiss it itself; only a
                    // missing listener dismisses here.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
