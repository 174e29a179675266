package com.solnomex.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the login screen when another account screen logged the player in. */
class FinishLoginActivityRecevier extends BroadcastReceiver {
    final Login login;

    FinishLoginActivityRecevier(Login login) {
        this.login = login;
    }

    public void onReceive(Context context, Intent intent) {
        // Checks the action so that any other broadcast delivered to this receiver leaves the
        // login screen open.
        if (Login.RECEIVER_ACTION_FINISH_LOGIN.equals(intent.getAction())) {
            login.finish();
        }
    }
}
