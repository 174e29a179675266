package com.taldalia.game.ui.activity;

import android.os.Bundle;
import android.view.View;

/** Tells the player why the adult-spend check refused the payment (extra "pay_msg"). */
public class AdultPayHint extends HintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "pay_msg" extra shows no text; the one button only closes the screen.
        show(getIntent().getStringExtra("pay_msg"), new String[]{"确定"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
