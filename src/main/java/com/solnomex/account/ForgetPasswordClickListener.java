package com.solnomex.account;

import android.content.Intent;
import android.view.View;

/** Opens the password settings (change, or find a forgotten one) screen from the login screen. */
class ForgetPasswordClickListener implements View.OnClickListener {
    final Login login;

    ForgetPasswordClickListener(Login login) {
        this.login = login;
    }

    /**
     * Single-top avoids stacking a second password screen if it is already on top.
     */
    public void onClick(View v) {
        Intent intent = new Intent(login, MotifyPassword.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        login.startActivity(intent);
        // Must follow startActivity to drop the transition animation of that launch.
        login.overridePendingTransition(0, 0);
    }
}
