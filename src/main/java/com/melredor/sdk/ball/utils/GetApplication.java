package com.melredor.sdk.ball.utils;

import android.app.Application;

import com.melredor.sdk.MLSDK;

/** The game's Application: the proxied one, else the SDK activity's. */
public class GetApplication {

    public static Application get() {
        Application application = MLSDK.getInstance().getApplication();
        // The fallback goes through getContext(), so it needs the SDK's activity to be set.
        return application != null ? application : MLSDK.getInstance().getContext().getApplication();
    }
}
