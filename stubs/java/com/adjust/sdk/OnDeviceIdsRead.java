/*
 * Stand-in for the Adjust SDK's advertising-id callback (com.adjust.sdk).
 */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
