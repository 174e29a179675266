/*
 * Owns one floating ball overlay and adds it to or removes it from the window manager. The
 * constructor builds one set of layout parameters: overlay type by platform level, non-focusable,
 * translucent, sized to content and anchored top-left. It picks a starting vertical offset from
 * the screen shape, then hands the same parameter object to the ball view, which later moves the
 * window by changing it. show and remove do nothing when repeated, through the shown flag.
 */
package com.taldalia.game.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

public final class FloatWindowManager {
	private WindowManager windowManager;
	private MainFloatWindow floatWindow;
	private Boolean added = false; // 是否已添加该窗口
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private WindowManager.LayoutParams params;
	private boolean shown;

	public FloatWindowManager(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		// Levels above 25 use the application overlay type for windows drawn over other apps;
		// older levels use the phone type.
		if (android.os.Build.VERSION.SDK_INT > 25) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		// Not focusable, so key input keeps going to the window underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		params.format = PixelFormat.TRANSLUCENT; // 支持透明
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		
		screenWidth = DisplayUtil.getScreenWidth(this.context);
		screenHeight = DisplayUtil.getScreenHeight(this.context);
		if (screenWidth < screenHeight){
			//竖屏
			this.params.y = DisplayUtil.getScreenHeight(context) / 2;
			Log.e("FloatWindowManager", "initParams:  params.y" + params.y);
		} else {
			//横屏
			this.params.y = DisplayUtil.getScreenHeight(context);
		}

		this.floatWindow = new MainFloatWindow(context, windowManager, params);
	}
	
	public interface FloatWindowCallback{
		
	}
	
	public final void show() {
		if (shown) return;
		windowManager.addView(floatWindow, params);
		shown = true;
	}

	public final void remove() {
		if (!shown) return;
		if (floatWindow != null) {
			windowManager.removeView(floatWindow);
		}
		shown = false;
	}


	
}
