/*
 * Runnable that shows the given message as a long toast on the SDK's current activity, and does
 * nothing while no activity is set.
 */
package com.melredor.sdk;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    final MLSDK sdk;
    private final String message;

    ShowToastTask(MLSDK sdk, String message) {
        this.sdk = sdk;
        this.message = message;
    }

    @Override
    public final void run() {
        if (sdk.activity != null) {
            Toast.makeText(sdk.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
