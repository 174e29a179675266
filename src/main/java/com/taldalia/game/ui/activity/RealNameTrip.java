/*
 * Offers an unverified player a choice between going to real-name verification and cancelling. The
 * message is stricter when the "is_pay" extra says a payment was attempted.
 */
package com.taldalia.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** Asks an unverified (visitor) player to verify their real name; extra "is_pay" when paying. */
public class RealNameTrip extends HintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isPay = getIntent().getBooleanExtra("is_pay", false);
        String message = isPay ? "根据国家相关规定，游客账号不能充值，请先完成实名认证。" : "请先完成实名认证。";
        show(message, new String[]{"去实名", "取消"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed button is told apart by comparing its tag with the first label's
                // text; any other button only finishes.
                if ("去实名".equals(v.getTag())) {
                    Intent intent = new Intent(RealNameTrip.this, RealNameActivity.class);
                    // The "pay" openmode is added only when is_pay was true.
                    if (isPay) {
                        intent.putExtra("openmode", "pay");
                    }
                    startActivity(intent);
                }
                // Finishing after startActivity closes this prompt on either choice, so it does
                // not stay behind the verification screen.
                finish();
            }
        });
    }
}
