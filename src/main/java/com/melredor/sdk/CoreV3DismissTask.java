/*
 * Runnable that dismisses the helper's dialog and then calls finishDismiss; when the dialog is
 * null nothing happens.
 */
package com.melredor.sdk;

final class CoreV3DismissTask implements Runnable {
    CoreV3DismissTask(MLCoreV3Helper helper) {
        this.helper = helper;
    }

    final MLCoreV3Helper helper;

    @Override
    public final void run() {
        if (helper.dialog != null) {
            helper.dialog.dismiss();
            helper.finishDismiss();
        }
    }
}
