/*
 * Keeps spaces out of InputAccountActivity's phoneInput by rebuilding the text without them
 * whenever a change leaves a space in it.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

public class SpaceStrippingWatcher implements TextWatcher {
    public final InputAccountActivity activity;

    public SpaceStrippingWatcher(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                sb.append(str[i]);
            }
            // setText fires this watcher again, but the new text has no spaces, so the branch does
            // not repeat. For example, typing a space after "123" gives start 3; the text becomes
            // "123" and the cursor goes back to 3.
            activity.phoneInput.setText(sb.toString());
            activity.phoneInput.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
