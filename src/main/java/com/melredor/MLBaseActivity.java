/*
 * A base Activity that makes its window fullscreen and hides the navigation bar before running
 * super.onCreate. Later system UI visibility changes are passed to a UiVisibilityListener bound to
 * this activity.
 */
package com.melredor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class MLBaseActivity extends Activity {

	protected void hideBottomUIMenu() {
		if (getWindow() != null) {
			//隐藏虚拟按键，并且全屏
			int flag;
			// API 19 and up use immersive sticky mode, so a swipe shows the bars only briefly;
			// older levels fall back to low-profile dimming.
			if (Build.VERSION.SDK_INT >= 19) {
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			} else {
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LOW_PROFILE;

			}
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(flag);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so a subclass that calls super first finds the window
		// already fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		hideBottomUIMenu();

		// The listener is registered after the bars are hidden, so it receives any later change,
		// such as the bars reappearing.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		super.onCreate(savedInstanceState);
	}


}
