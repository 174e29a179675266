package com.taldalia.sdk.plugin;

import android.content.Intent;

import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Plugin slot for a channel's share plugin. No such plugin ships with this SDK: share and the
 * activity results it would take are logged and dropped.
 */
public class TaldaLiaShare {

	private static TaldaLiaShare instance;

	private TaldaLiaShare() {
	}

	public static TaldaLiaShare getInstance() {
		if (instance == null) {
			instance = new TaldaLiaShare();
		}
		return instance;
	}

	public void init() {
		TaldaLiaLog.d("TaldaLiaShare init: no share plugin");
	}

	/**
	 * Does nothing, since no share plugin takes activity results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void share(ShareParams params) {
		// A null params is logged as null rather than dereferenced.
		TaldaLiaLog.d("TaldaLiaShare share: no share plugin, dropped " + (params == null ? null : params.getTitle()));
	}
}
