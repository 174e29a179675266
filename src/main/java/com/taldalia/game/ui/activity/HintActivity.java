/*
 * Subclasses call show after super.onCreate, as AdultPayHint does, to build the whole screen in
 * code: a message text and one button per label, all wired to the same listener.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen with one message and its buttons (tagged with their text). */
abstract class HintActivity extends Activity {

    /**
     * One listener serves every button, so it must tell them apart by the clicked view, e.g. its
     * tag, which equals its label; two equal labels give buttons it cannot tell apart.
     */
    void show(String message, String[] buttons, View.OnClickListener listener) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(message);
        text.setTag("message");
        content.addView(text);
        // An empty array shows only the message.
        for (String label : buttons) {
            Button button = new Button(this);
            button.setText(label);
            button.setTag(label);
            button.setOnClickListener(listener);
            content.addView(button);
        }
        // Calling show again replaces the whole screen.
        setContentView(content);
    }
}
