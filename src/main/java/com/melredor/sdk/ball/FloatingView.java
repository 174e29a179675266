/*
 * Process-wide holder of the floating ball's window: it creates the MLFloatingView once, adds it
 * to the WindowManager at the top-left with offset (0, 80), and keeps the window's layout params.
 * FloatingMagnetView drives dragging and snapping through updateXY and getX, and listener() hands
 * the click callback down to the view. add() therefore has to run before listener() and before any
 * update call.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melredor.sdk.ball.utils.GetApplication;
import com.melredor.sdk.utils.ResourceHelper;

public class FloatingView implements IFloatingView {
    /**
     * Created lazily by get(); the context of the first call supplies the WindowManager, and later
     * contexts are ignored.
     */
    private static FloatingView instance;
    final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    FloatingMagnetView magnetView;
    /**
     * Cached window offsets, written only by the update methods together with layoutParams.
     */
    private int posX;
    private int posY;

    private FloatingView(Context context) {
        // 获取WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置LayoutParam
        layoutParams = new WindowManager.LayoutParams();
    }

    @SuppressWarnings("unused")
    public static FloatingView get(Context context) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads from creating it twice.
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView(context);
                }
            }
        }
        return instance;
    }

    @Override
    public FloatingView add() {
        Log.e("test", "add...");
        // The params are reset on every call, but the view is added only once.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCH_MODAL lets touches outside the ball reach the windows behind it, and
        // NOT_FOCUSABLE leaves key input with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // START|TOP makes x and y offsets from the top-left corner, so the ball starts at the left
        // edge, 80 px down.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 80;
        layoutParams.format = PixelFormat.RGBA_8888;

        synchronized (this) {
            // The null check under the lock keeps repeated add() calls from putting a second view
            // into the window.
            if (magnetView == null) {
                // The view is built with the application context and a layout id looked up by name
                // at runtime.
                magnetView = new MLFloatingView(GetApplication.get(),
                        ResourceHelper.getIdentifier(GetApplication.get().getApplicationContext(),
                                "R.layout.ml_float_icon_view"));
                Log.e("test", "addViewToWindow...");
                windowManager.addView(magnetView, layoutParams);
            }
        }
        return this;
    }

    @Override
    public FloatingView customView(@LayoutRes int resource) {
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView view) {
        // Only swaps the reference: the new view is not added to the window, and a later add()
        // skips creation because magnetView is no longer null.
        this.magnetView = view;
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return magnetView;
    }

    @Override
    public int getX() {
        return posX;
    }

    @Override
    public int getY() {
        return posY;
    }

    @Override
    public FloatingView icon(@DrawableRes int resId) {
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        return this;
    }

    @Override
    public FloatingView listener(MLFloatClickListener listener) {
        // When no view exists yet, the listener is dropped and only an error is logged.
        if (magnetView != null) {
            magnetView.setMagnetViewListener(listener);
        } else {
            Log.e("MLSDK", "mEnFloatingView is null");
        }
        return this;
    }

    @Override
    public FloatingView remove() {
        // Posting to the main looper makes the removal itself run on the main thread, whatever
        // thread calls remove().
        new Handler(Looper.getMainLooper()).post(new FloatingViewRemover(this));
        return this;
    }

    /**
     * Each update writes the cached field and layoutParams, then pushes them with
     * updateViewLayout, which needs the view to be attached to the window.
     */
    @Override
    public void updateX(int x) {
        this.posX = this.layoutParams.x = x;
        windowManager.updateViewLayout(magnetView, layoutParams);
    }

    @Override
    public void updateXY(int x, int y) {
        this.posX = this.layoutParams.x = x;
        this.posY = this.layoutParams.y = y;
        windowManager.updateViewLayout(magnetView, layoutParams);
    }

    @Override
    public void updateY(int y) {
        this.posY = this.layoutParams.y = y;
        windowManager.updateViewLayout(magnetView, layoutParams);
    }
}
