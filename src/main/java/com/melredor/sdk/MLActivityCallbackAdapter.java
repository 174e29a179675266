/*
 * Implements every MLActivityCallback method with an empty body, so a plugin can extend it and
 * override only the events it handles; any event it doesn't override is ignored.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** An MLActivityCallback that does nothing; plugins override what they need. */
public class MLActivityCallbackAdapter implements MLActivityCallback {
    /**
     * With empty bodies, a plugin's override has no shared behaviour to call through super.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
