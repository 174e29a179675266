/*
 * Declares methods that mirror the activity's lifecycle and result events, each taking the same
 * arguments as the matching Activity method.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** The game activity's lifecycle, as MLSDK hands it to plugins. */
public interface MLActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Unlike the activity's own onCreate, this one receives no saved-state Bundle.
     */
    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    /**
     * Receives the request code plus parallel arrays that hold one grant result per requested
     * permission.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
