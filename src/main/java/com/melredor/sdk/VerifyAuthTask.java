/*
 * Login verification task. onPreExecute posts ShowAuthProgressTask to the main thread, and
 * doInBackground runs MelreDorVerify.auth on the first parameter map. onPostExecute closes the SDK
 * dialog and passes the token to sdk.onAuthResult.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.verify.MelreDorToken;
import com.melredor.sdk.verify.MelreDorVerify;

import java.util.Map;

final class VerifyAuthTask extends AsyncTask<Map<String, Object>, Integer, MelreDorToken> {
    VerifyAuthTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    final MLSDK sdk;

    @Override
    protected final MelreDorToken doInBackground(Map... params) {
        return MelreDorVerify.auth(params[0]);
    }

    @Override
    protected final void onPostExecute(MelreDorToken gameToken) {
        // The dialog is dismissed only while the activity is not finishing and the dialog is
        // showing; onAuthResult runs in every case.
        if (!MLSDK.getInstance().getContext().isFinishing() && sdk.dialog != null && sdk.dialog.isShowing()) {
            sdk.dialog.dismiss();
        }
        sdk.onAuthResult(gameToken);
    }

    @Override
    protected final void onPreExecute() {
        MLSDK.getInstance().runOnMainThread(new ShowAuthProgressTask(this));
    }
}
