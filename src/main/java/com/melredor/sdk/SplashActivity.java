/*
 * Shows a logo splash that fades in over two seconds, then launches the game activity named by the
 * MLSDK_Game_Activity metadata and finishes itself. SplashAnimationListener is attached to the
 * fade, and prepareSplash is the hand-off that starts the game.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melredor.MLBaseActivity;

public class SplashActivity extends MLBaseActivity {

	/**
	 * If the metadata key is missing, the braced fallback is not a class name, so the lookup
	 * throws; the error is printed and the splash stays open.
	 */
	static void startGameActivity(SplashActivity activity) {
		try {
			Class gameClazz = Class.forName(MLPluginFactory.getInstance().getMetaData(activity)
					.getString("MLSDK_Game_Activity", "{MLSDK_Game_Activity}"));
			activity.startActivity(new Intent(activity, gameClazz));
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The logo has faded in: on to the game. */
	final void prepareSplash() {
		startGameActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("ml_splash", "layout", this.getPackageName()));
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		// With a repeat count of 0 the fade plays once, so the reverse repeat mode has no effect.
		aa.setRepeatMode(Animation.REVERSE);
		aa.setRepeatCount(0);
		aa.setDuration(2000);
		int id = getResources().getIdentifier("ml_splash_img", "id", this.getPackageName());
		ImageView image = (ImageView) findViewById(id);
		// If the layout has no ml_splash_img, the first child of ml_splash_layout is used instead.
		// That child must be an ImageView, or the cast throws.
		if (image == null) {// fall back to the first child of the splash layout
			id = getResources().getIdentifier("ml_splash_layout", "id", this.getPackageName());
			RelativeLayout layout = (RelativeLayout) findViewById(id);
			image = (ImageView) layout.getChildAt(0);
		}
		// setAnimation only schedules the fade; it starts when the view is next drawn.
		image.setAnimation(aa);

		// The listener is attached before that first draw, so it still receives the animation's
		// callbacks.
		aa.setAnimationListener(new SplashAnimationListener(this));

	}

}
