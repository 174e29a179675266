/*
 * Main-thread handler that dispatches SDK messages by what code. Codes 30 and 32 show custom
 * dialogs with the message text (30 also passes the code), 33 stores the text as the advertising
 * ID, and other codes are ignored.
 */
package com.melredor.sdk;

import android.os.Handler;
import android.os.Message;

final class MLSDKHandler extends Handler {
    MLSDKHandler(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 30:
                sdk.customDialog(msg.what, msg.obj.toString());
                break;
            case 32:
                sdk.customDialog(msg.obj.toString());
                break;
            case 33:
                sdk.adVertisingId = msg.obj.toString();
        }
    }
}
