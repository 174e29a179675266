/*
 * Callable that returns the current clipboard text through the legacy
 * android.text.ClipboardManager, or the empty string when the clipboard holds no text.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import java.util.concurrent.Callable;

final class ClipboardReader implements Callable<String> {
    ClipboardReader(Activity activity) {
        this.activity = activity;
    }

    private final Activity activity;

    @Override
    public final String call() {
        String str;
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Callers get "" rather than null for an empty clipboard; getText() yields a CharSequence,
        // hence toString().
        if (clipboardManager.hasText()) {
            str = clipboardManager.getText().toString();
        } else {
            str = "";
        }
        return str;
    }
}
