/*
 * Strips spaces typed or pasted into the login password field by rebuilding the text without them.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.AccountLogin;

public class NoSpaceTextWatcher implements TextWatcher {
    public final AccountLogin host;

    public NoSpaceTextWatcher(AccountLogin host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Splitting on " " and joining the pieces drops every space. setText calls this method
        // again, but the new text has no spaces, so the second pass does nothing. The cursor is
        // put back at start, where the change began.
        if (s.toString().contains(" ")) {
            String s1[] = s.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < s1.length; i++) {
                stringBuffer.append(s1[i]);
            }
            this.host.passwordEdit.setText(stringBuffer.toString());
            this.host.passwordEdit.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
