/*
 * Runnable that decides whether to show the floating ball and, if so, adds it to the window and
 * attaches FloatClickHandler for taps. The ball never appears on an emulator; otherwise the cached
 * SL flag must read true, or the ML flag must when SL is empty.
 */
package com.melredor.sdk;

import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.EmulatorUtils;

final class ShowFloatingTask implements Runnable {
    final MLSDK sdk;

    ShowFloatingTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        boolean isEmulator = EmulatorUtils.isEmulator(MLSDK.getInstance().getContext());
        LogUtil.d("isEmulator:" + isEmulator);

        String showFloatView = sdk.getCache("showFloat@SL");
        String isMLShowStr = sdk.getCache("showFloat@ML");
        boolean isMlShow = false;
        // Example: SL "" with ML "TRUE" gives isMlShow true, while SL "false" makes ML irrelevant
        // and keeps the ball hidden.
        if (showFloatView.equals("") && isMLShowStr.equalsIgnoreCase("true")) {
            isMlShow = true;
        }
        LogUtil.d("isMlShow:" + isMlShow + "  showFloatView:" + showFloatView);

        if (!isEmulator && (showFloatView.equalsIgnoreCase("true") || isMlShow)) {
            // add() must come first, because listener() sets the handler only when the ball view
            // already exists.
            FloatingView.get(sdk.getContext()).add();
            FloatingView.get(sdk.getContext()).listener(new FloatClickHandler(this));
        }
    }
}
