package com.solnomex.account;

import android.content.DialogInterface;

/** Registered, no picture wanted: close. */
class AccountRegistNegativeListener implements DialogInterface.OnClickListener {
    final AccountRegist regist;

    AccountRegistNegativeListener(AccountRegist regist) {
        this.regist = regist;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the activity ends.
        dialog.dismiss();
        regist.finish();
    }
}
