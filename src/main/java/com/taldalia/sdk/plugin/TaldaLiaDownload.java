package com.taldalia.sdk.plugin;

import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * Plugin slot for a channel's own download plugin. No such plugin ships with this SDK, so init only
 * logs that the slot stays empty.
 */
public class TaldaLiaDownload {

	private static TaldaLiaDownload instance;

	private TaldaLiaDownload() {
	}

	/**
	 * Created lazily on first call; init does nothing beyond a debug log.
	 */
	public static TaldaLiaDownload getInstance() {
		if (instance == null) {
			instance = new TaldaLiaDownload();
		}
		return instance;
	}

	public void init() {
		TaldaLiaLog.d("TaldaLiaDownload init: no download plugin");
	}
}
