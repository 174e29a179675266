/*
 * Shows a one-button notice with the text passed in the "content" extra.
 */
package com.taldalia.game.ui.activity;

import android.os.Bundle;
import android.view.View;

/** An anti-addiction notice (extra "content"). */
public class RealNameHint extends HintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single button's click only finishes this activity, so the notice closes when it is
        // pressed.
        show(getIntent().getStringExtra("content"), new String[]{"确定"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
