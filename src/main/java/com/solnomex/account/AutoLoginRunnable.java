/*
 * Main-thread task from MelreDor.doAutoLogin that only starts an AutoLoginThread for this
 * activity.
 */
package com.solnomex.account;

import android.app.Activity;

class AutoLoginRunnable implements Runnable {
	
	
	private final Activity activity;

	AutoLoginRunnable(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		new AutoLoginThread(this,activity).start();
	}
}
