/*
 * Closes the activity when the area around its web page is clicked, then shows the floating view
 * again unless the activity was opened for account binding.
 */
package com.melredor.sdk.ball;

import android.view.View;

final class  BackClickListener implements android.view.View.OnClickListener {
    final XFCenterActivity activity;

    BackClickListener(XFCenterActivity xfcenteractivity) {
        activity = xfcenteractivity;
    }

    public final void onClick(View view) {
        activity.finish();
        if (!activity.fromBindAccount) {
            FloatingView.get(activity).getView().setVisibility(View.VISIBLE);
        }
    }
}
