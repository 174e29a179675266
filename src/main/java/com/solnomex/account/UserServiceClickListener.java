package com.solnomex.account;

import android.content.Intent;
import android.view.View;

/** Opens the user agreement screen from the login screen. */
class UserServiceClickListener implements View.OnClickListener {
    final Login login;

    UserServiceClickListener(Login login) {
        this.login = login;
    }

    /**
     * Single-top avoids a second agreement screen on top of an existing one.
     */
    public void onClick(View v) {
        Intent intent = new Intent(login, ServiceGame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        login.startActivity(intent);
        // Must follow startActivity to drop that launch's transition animation.
        login.overridePendingTransition(0, 0);
    }
}
