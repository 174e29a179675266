/*
 * Keeps the activity given to init, adds a floating view to it in showMenuView and, as that view's
 * click listener, opens the customer-service page with the hwkf key.
 */
package com.melredor.menusdk;

import android.app.Activity;
import android.content.Intent;

import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.MLFloatClickListener;

/** The overseas floating menu: the floating ball at the given alpha, opening customer service. */
public class MLMUSDK implements MLFloatClickListener {
    private static MLMUSDK instance;
    private Activity activity;

    public static MLMUSDK getInstance() {
        if (instance == null) {
            instance = new MLMUSDK();
        }
        return instance;
    }

    /**
     * Must be called before showMenuView or any click, since both use this activity.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Alpha in percent. */
    public void showMenuView(float alpha) {
        FloatingView floatingView = FloatingView.get(activity).add();
        // Converts percent to the view's 0 to 1 alpha range; for example, 80 gives 0.8.
        floatingView.getView().setAlpha(alpha / 100f);
        floatingView.listener(this);
    }

    @Override
    public void onClick(FloatingMagnetView view) {
        Intent intent = new Intent(activity, KFActivity.class);
        intent.putExtra("kf", "hwkf");
        activity.startActivity(intent);
    }
}
