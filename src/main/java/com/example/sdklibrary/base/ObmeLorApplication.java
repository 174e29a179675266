package com.example.sdklibrary.base;

import android.app.Application;

/**
 * The base of the game's Application (com.taldalia.sdk.TaldaLiaApplication): a plain Application,
 * whose attach, create, configuration, terminate, resources and system-service calls the TaldaLia
 * Application extends and hands to the SDK.
 */
public class ObmeLorApplication extends Application {
}
