/*
 * The example game's WeChat entry: WeChat answers the app's <package>.wxapi.WXEntryActivity (under
 * Robolectric the app is the merged manifest's package, com.example.sdklibrary). The game hands the answer on to
 * the MelreDor SDK, which reads it.
 */
package com.example.sdklibrary.wxapi;

import android.app.Activity;
import android.os.Bundle;
import com.solnomex.account.WeixinRespHandler;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeixinRespHandler.handleIntent(this, getIntent());
        // Closes right after handing the answer on, so this screen never stays over the game.
        finish();
    }
}
