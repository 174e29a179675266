/*
 * Click callback that ShowFloatingTask attaches to the floating ball: it opens XFCenterActivity
 * from the SDK context with no transition, then hides the ball.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.view.View;

import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.MLFloatClickListener;
import com.melredor.sdk.ball.XFCenterActivity;
import com.melredor.sdk.log.LogUtil;

final class FloatClickHandler implements MLFloatClickListener {
    final ShowFloatingTask task;

    FloatClickHandler(ShowFloatingTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(FloatingMagnetView view) {
        LogUtil.d("onClick");
        Intent intent = new Intent(task.sdk.getContext(), XFCenterActivity.class);
        task.sdk.getContext().startActivity(intent);
        // overridePendingTransition is an Activity method, so the SDK context here is an Activity;
        // the two zeros turn off both the enter and the exit animation.
        task.sdk.getContext().overridePendingTransition(0, 0);
        // GONE hides the ball but leaves its window in place.
        FloatingView.get(task.sdk.getContext()).getView().setVisibility(View.GONE);
    }
}
