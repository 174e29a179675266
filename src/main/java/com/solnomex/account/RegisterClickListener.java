package com.solnomex.account;

import android.content.Intent;
import android.view.View;

/** Opens the registration screen from the login screen. */
class RegisterClickListener implements View.OnClickListener {
    final Login login;

    RegisterClickListener(Login login) {
        this.login = login;
    }

    /**
     * Single-top avoids a second registration screen on top of an existing one.
     */
    public void onClick(View v) {
        Intent intent = new Intent(login, AccountRegist.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        login.startActivity(intent);
        // Must follow startActivity to drop that launch's transition animation.
        login.overridePendingTransition(0, 0);
    }
}
