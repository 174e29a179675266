package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.sdklibrary.listener.TouchListener;
import com.example.sdklibrary.utils.ActivityUtil;

import java.util.List;

/**
 * Base of the SDK's screens: kept in ActivityUtil's list (so all can close at once), counted
 * (activityCount), told whether the app is still in front when one pauses (activityActive), and a
 * tap outside the text field being edited hides the keyboard and calls gettouchlistenersuccess.
 */
public abstract class BaseActivity extends Activity implements TouchListener {
    /** SDK screens created and not yet destroyed. */
    public static int activityCount;
    /** False when the last pause sent the app to the background. */
    public static boolean activityActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count goes up here and down in onDestroy. A screen that is recreated, for example on
        // rotation, is destroyed and created again, so the count stays balanced.
        activityCount++;
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing screen counts as active. Otherwise only a foreground process keeps the flag
        // true.
        activityActive = isFinishing() || isAppInFront();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityCount--;
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * This returns true when the process list is unavailable or this package's process is not in
     * it. Only IMPORTANCE_FOREGROUND counts as being in front.
     */
    private boolean isAppInFront() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && !isInside(focus, event)) {
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (input != null) {
                    input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                gettouchlistenersuccess(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The edges count as inside. A field at x = 100 with width 300 takes taps from x 100 to 400.
     */
    private static boolean isInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return event.getX() >= location[0] && event.getX() <= location[0] + view.getWidth()
                && event.getY() >= location[1] && event.getY() <= location[1] + view.getHeight();
    }

    /**
     * This does nothing here. Subclasses override it to react when a tap outside the field hides
     * the keyboard.
     */
    @Override
    public void gettouchlistenersuccess(Boolean b) {
    }
}
