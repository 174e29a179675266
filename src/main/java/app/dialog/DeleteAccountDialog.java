/*
 * Builds the dialog from a style, a layout and view ids that ResourceUtil looks up by name. It
 * then gives the confirm button a DeleteAccountClickListener and the cancel button a
 * DismissDialogListener, each holding this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.sdklibrary.listener.Deleteaccountlistener;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * Asks before a saved account is deleted: confirm tells the listener, cancel only closes.
 */
public class DeleteAccountDialog extends Dialog {
    public final Deleteaccountlistener listener;

    public DeleteAccountDialog(Context context, Deleteaccountlistener listener) {
        super(context, ResourceUtil.getStyleId(context, "LeLanGf_loading_progress_dialog"));
        this.listener = listener;
        // The layout must be set before the findViewById calls below. Otherwise they return null
        // and setting the click listeners throws.
        setContentView(ResourceUtil.getLayoutId(context, "delete_account_dialog"));
        View confirm = findViewById(ResourceUtil.getId(context, "dialog_button_positive"));
        View cancel = findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
        confirm.setOnClickListener(new DeleteAccountClickListener(this));
        cancel.setOnClickListener(new DismissDialogListener(this));
    }
}
