/*
 * Draggable floating-ball view that moves its window, not itself: each touch move goes through the
 * FloatingView singleton's updateXY, clamped between the status bar and the screen bottom. On
 * release it starts a 300 ms animation from the window's x toward the nearer side edge, and when
 * the finger moved no more than 8dp on both axes it reports a click to the registered
 * MLFloatClickListener. Screen limits are re-read on creation, on configuration change and on
 * every touch down.
 */
package com.melredor.sdk.ball;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.utils.SystemUtils;

/**
 * 磁力贴边容器
 */
public class FloatingMagnetView extends FrameLayout {

    /**
     * 停靠到边缘的动画执行时间
     */
    private static final int MOVE_TO_EDGE_DURATION = 300;
    /**
     * 点击事件有效的触摸时间范围(毫秒)
     */
    private static final long CLICK_EVENT_VALID_TIME = 300;

    /**
     * 磁力靠近边缘的距离
     */
    public static final int MARGIN_EDGE = 13;

    private boolean snapToEdge = true;
    private long downTime;

    private float viewX;
    private float viewY;
    private float rawX;
    private float rawY;
    /**
     * Read once at construction and used as both the top and the bottom margin when clamping
     * drags.
     */
    private int statusBarHeight;
    protected int mScreenWidth;
    private int screenHeight;
    /**
     * Raw screen position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * drag.
     */
    float downRawX;
    float downRawY;

    /**
     * Snap animation; a new touch down cancels a running one so the finger takes over at once.
     */
    ValueAnimator edgeAnimator;
    private TimeInterpolator interpolator;

    private MLFloatClickListener magnetListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(true);

        updateSize();
    }


    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - downTime < CLICK_EVENT_VALID_TIME;
    }

    /**
     * Rotation swaps width and height, so the limits are refreshed here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        viewX = getX();
        viewY = getY();
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = x;
                downRawY = y;

                if (edgeAnimator != null && edgeAnimator.isRunning()) {
                    edgeAnimator.cancel();
                }

                // Refreshing at the start of each gesture makes the clamp below use the current
                // screen size.
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Centres the ball under the finger: the top-left offset is the raw touch point
                // minus half the view size.
                int tempX = (int) (event.getRawX() - getWidth() / 2);
                int tempY = (int) (event.getRawY() - getHeight() / 2);
                // y is kept between statusBarHeight and screenHeight - height - statusBarHeight,
                // and x is not clamped. Example: screen 1920, view 150 and status bar 60 keep y
                // within 60..1710.
                if (tempY < statusBarHeight) {
                    tempY = statusBarHeight;
                }
                if (tempY > screenHeight - getHeight() - statusBarHeight) {
                    tempY = screenHeight - getHeight() - statusBarHeight;
                }
                // The view fills its own window, so moving it means changing the window's layout
                // offsets.
                FloatingView.get(MLSDK.getInstance().getContext()).updateXY(tempX, tempY);
                break;
            }
            case MotionEvent.ACTION_UP:

                // The window's x comes from FloatingView, because the view's own getX is relative
                // to its window.
                int pxX = FloatingView.get(MLSDK.getInstance().getContext()).getX();
                // Snap target is the right edge when the view's centre lies past mid-screen,
                // otherwise 0. Example: screen 1080, view 120, x 500 gives 1120 > 1080, target
                // 960; x 400 gives 920, target 0.
                edgeAnimator = ObjectAnimator.ofInt(pxX, (pxX * 2 + getWidth() > mScreenWidth) ? mScreenWidth - getWidth() : 0);
                edgeAnimator.addUpdateListener(new MagnetAnimatorUpdateListener(this));

                // Created on the first release and reused by every later snap.
                if (interpolator == null) {
                    interpolator = new DecelerateInterpolator();
                }

                edgeAnimator.setInterpolator(interpolator);
                edgeAnimator.addListener(new MagnetAnimatorListener(this));

                edgeAnimator.setDuration(MOVE_TO_EDGE_DURATION).start();

                // Any move over 8dp on either axis counts as a drag; at density 3 that threshold
                // is 24 px.
                boolean mBeingDragged = Math.abs(x - downRawX) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8,
                        MLSDK.getInstance().getContext().getResources().getDisplayMetrics())
                        || Math.abs(y - downRawY) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8,
                        MLSDK.getInstance().getContext().getResources().getDisplayMetrics());
                // The snap animation above has already started whether or not the gesture counts
                // as a click.
                if (!mBeingDragged) {
                    if (magnetListener != null) {
                        Log.e("test", "dealClickEvent");
                        magnetListener.onClick(this);
                    } else {
                        Log.e("test", "dealClickEvent is null");
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** After the snap to the edge, the idle ball fades to half so that it hides less of the game. */
    protected void startAutoAlphaAnimator() {
        animate().alpha(0.5f).setStartDelay(2000).setDuration(300).start();
    }

    /**
     * Only one listener is kept: a later call replaces it, and with null, taps are only logged.
     */
    public void setMagnetViewListener(MLFloatClickListener l) {
        this.magnetListener = l;
    }


    /**
     * mScreenWidth feeds the edge choice on release and screenHeight the vertical drag clamp.
     */
    protected void updateSize() {
        mScreenWidth = SystemUtils.getMaxWidth(getContext());
        screenHeight = SystemUtils.getMaxHeight(getContext());
    }
}
