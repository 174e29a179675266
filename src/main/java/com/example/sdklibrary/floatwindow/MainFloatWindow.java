/*
 * A LinearLayout that follows touch gestures and derives a size step from the screen. onTouchEvent
 * stores the press point in downX and downY on ACTION_DOWN, compares later move points against it,
 * and calls setWindowHide(true) on release. getWindowScreen reads the shared LeLanConfig
 * orientation to decide which screen dimension to scale by.
 */
package com.example.sdklibrary.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.device.utils.DeviceCompatUtils;

public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {

    // 按下时的坐标
    public float downX;
    public float downY;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
    }

    /**
     * Returns an integer step: in landscape the screen width divided by 480, otherwise the height;
     * e.g. a height of 1920 gives 4, and anything under 480 gives 0 through integer division.
     */
    public int getWindowScreen() {
        if (LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE) {
            return DeviceCompatUtils.getScreenWidth(getContext()) / 480;
        }
        // 屏幕高度未缓存时重新获取
        int screenHeight = DeviceCompatUtils.screenHeight;
        if (screenHeight == 0) {
            screenHeight = DeviceCompatUtils.getScreenHeight(getContext());
        }
        return screenHeight / 480;
    }

    private void setWindowHide(boolean hide) {
    }

    @Override
    public void onDismiss() {
        ResourceUtil.getDrawableId(getContext(), "float_ball");
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getRawX();
        motionEvent.getRawY();

        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();

                LeLanLog.d("MainFloatWindow ACTION_DOWN event.getX()=" + motionEvent.getX());
                LeLanLog.d("MainFloatWindow ACTION_DOWN event.getY()=" + motionEvent.getY());

                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                //偏移大于3时，即发生移动
                if (Math.abs(downX - x) > 3.0F && Math.abs(downY - y) > 3.0F) {
                    setWindowHide(false);
                }

                break;

            case MotionEvent.ACTION_UP:
                LeLanLog.d("MainFloatWindow ACTION_UP event.getX()=" + motionEvent.getX());
                LeLanLog.d("MainFloatWindow ACTION_UP event.getY()=" + motionEvent.getY());

                setWindowHide(true);
                return true;
        }
        // Returning true for every action, including ACTION_DOWN, keeps this view receiving the
        // rest of the gesture.
        return true;
    }


    protected MainFloatWindow() {
        super(null);
    }
}
