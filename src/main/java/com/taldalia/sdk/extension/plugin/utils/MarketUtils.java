package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;

/**
 * Opens the game's own page in an app store (extended function 1021); marketPkg names the store,
 * empty lets the system choose. The outcome returns as function 1021.
 */
public class MarketUtils {

    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    public void launchAppDetail(Context context, String marketPkg) {
        // The game's own package name picks the page; marketPkg only chooses the store.
        TaldaLiaExtraPlugin.jumpToStore(context, context.getPackageName(), marketPkg, new ResultListener() {
            @Override
            public void onSuccessResult(int resultCode, String msg) {
                // Success and failure both report as function 1021; only the flag and msg differ.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1021, true, msg);
            }

            @Override
            public void onFailResult(int resultCode, String msg) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1021, false, msg);
            }
        });
    }
}
