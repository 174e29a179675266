package com.taldalia.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the game's config from assets and builds the plugins it names.
 * taldalia_plugin_config.properties maps a plugin type (1 user, 2 pay, 3 push, 4 share,
 * 5 analytics, 6 download, 7 AD) to a class name; a class that is not in the build, or a type
 * that is not listed, gives no plugin and the caller falls back.
 */
public class PluginFactory {

	private static final String TAG = "TaldaLiaSDK";
	private static final String PLUGIN_CONFIG = "taldalia_plugin_config.properties";
	private static final String CHANNEL_CONFIG = "taldalia_channel_config.properties";
	private static final String GAME_CONFIG = "taldalia_game_config.properties";
	/** One setting beside the channel config's TALDALIA_SERVER_URL: when set, it replaces it. */
	private static final String SERVER_URL_SETTING = "TALDALIA_SERVER_URL";

	private static PluginFactory instance;

	/**
	 * Maps a type number to a class name; only loadPluginInfo fills it.
	 */
	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	private PluginFactory() {
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	public void loadPluginInfo(Context context) {
		// Cleared first, so a reload drops any type that is no longer listed.
		supportedPlugins.clear();
		for (Map.Entry<String, String> entry : readAssets(context, PLUGIN_CONFIG).entrySet()) {
			try {
				// Key and value are trimmed, so " 2 = x.Pay " maps 2 to "x.Pay".
				supportedPlugins.put(Integer.parseInt(entry.getKey().trim()), entry.getValue().trim());
			} catch (NumberFormatException e) {
				// A key that is not a number skips only that entry.
				Log.e(TAG, "plugin type is not a number: " + entry.getKey());
			}
		}
	}

	public SDKParams getSDKChannelParams(Context context) {
		Map<String, String> configs = readAssets(context, CHANNEL_CONFIG);
		String serverUrl = System.getProperty(SERVER_URL_SETTING);
		// An empty setting leaves the file's value in place.
		if (serverUrl != null && serverUrl.length() > 0) {
			configs.put("TALDALIA_SERVER_URL", serverUrl);
		}
		return new SDKParams(configs);
	}

	public SDKParams getSDKGameParams(Context context) {
		return new SDKParams(readAssets(context, GAME_CONFIG));
	}

	/** The application's manifest meta-data; an empty Bundle when there is none. */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A manifest with no meta-data gives a null Bundle here.
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (Exception e) {
			Log.e(TAG, "no meta-data: " + e);
		}
		// Callers never get null from this method.
		return new Bundle();
	}

	/**
	 * Builds the plugin of this type: a constructor taking the game's Activity first, else the
	 * no-argument one. null when none is configured or it cannot be built.
	 */
	public Object initPlugin(int type) {
		String className = supportedPlugins.get(type);
		// An unlisted type or an empty class name gives no plugin and no reflection.
		if (className == null || className.length() == 0) {
			Log.d(TAG, "no plugin of type " + type);
			return null;
		}
		try {
			Class<?> clazz = Class.forName(className);
			try {
				// The Activity constructor is tried first; it receives TaldaLiaSDK's context.
				return clazz.getDeclaredConstructor(Activity.class).newInstance(TaldaLiaSDK.getInstance().getContext());
			} catch (NoSuchMethodException e) {
				// Only a missing Activity constructor falls back; one that exists but throws ends
				// in null below.
				return clazz.getDeclaredConstructor().newInstance();
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "plugin " + className + " is not in the build");
		} catch (Exception e) {
			// This also covers a constructor that throws and a class that has neither constructor.
			Log.e(TAG, "plugin " + className + " cannot be built", e);
		}
		return null;
	}

	private static Map<String, String> readAssets(Context context, String fileName) {
		Map<String, String> configs = new HashMap<String, String>();
		try {
			InputStream in = context.getAssets().open(fileName);
			Properties properties = new Properties();
			properties.load(new java.io.InputStreamReader(in, "UTF-8"));
			in.close();
			for (String name : properties.stringPropertyNames()) {
				configs.put(name, properties.getProperty(name));
			}
		} catch (Exception e) {
			// A missing or unreadable file gives an empty map, so every lookup reads as absent.
			Log.e(TAG, "cannot read assets/" + fileName + ": " + e);
		}
		return configs;
	}
}
