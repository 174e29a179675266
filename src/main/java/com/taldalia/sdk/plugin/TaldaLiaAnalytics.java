package com.taldalia.sdk.plugin;

import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Plugin slot for a channel's own analytics plugin. No such plugin ships with this SDK, so init only
 * logs that the slot stays empty.
 */
public class TaldaLiaAnalytics {

	private static TaldaLiaAnalytics instance;

	private TaldaLiaAnalytics() {
	}

	/**
	 * Created lazily on first call; init does nothing beyond a debug log.
	 */
	public static TaldaLiaAnalytics getInstance() {
		if (instance == null) {
			instance = new TaldaLiaAnalytics();
		}
		return instance;
	}

	public void init() {
		TaldaLiaLog.d("TaldaLiaAnalytics init: no analytics plugin");
	}
}
