package app.dialog;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    /**
     * Passes a null context to Dialog; subclasses supply none.
     */
    protected BaseDialog() {
        super(null);
    }
}
