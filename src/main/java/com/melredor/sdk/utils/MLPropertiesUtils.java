/*
 * Reads two asset properties files into static MLSDKParams fields and answers configuration
 * lookups from them. One of the initProperties overloads must run first, or every getter returns
 * its default: 0, null, false or true. Channel and service URL take the first file's value and
 * fall back to the developer file. The two boolean flags come only from the developer file. A load
 * error is swallowed and leaves that field null.
 */
package com.melredor.sdk.utils;

import android.content.Context;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLSDKTools;

import java.util.Map;

/**
 * 配置文件
 */
public class MLPropertiesUtils {
	private static MLSDKParams silangConfig = null;
	private static MLSDKParams developerConfig = null;
	
	/**
	 * Any exception, such as a missing asset, returns null, and lookups then act as if nothing is
	 * configured.
	 */
	private static MLSDKParams loadSilangConfig(Context context) {
		MLSDKParams params = null;
		try {
			Map mlSDKConfig = MLSDKTools.getAssetPropConfig(context, "silang_config.properties");
			params = new MLSDKParams(mlSDKConfig);
		} catch (Exception ex) {
		}
		return params;
	}

	private static String getSilangUrl() {
		if (silangConfig != null && silangConfig.contains("SILANG_URL")) {
			return silangConfig.getString("SILANG_URL");
		}
		return null;
	}

	private static int getSilangChannel() {
		if (silangConfig != null && silangConfig.contains("SILANG_Channel")) {
			return silangConfig.getInt("SILANG_Channel");
		}
		return 0;
	}

	private static MLSDKParams loadDeveloperConfig(Context context) {
		MLSDKParams params = null;
		try {
			Map mlSDKConfig = MLSDKTools.getAssetPropConfig(context,
					"melredor_developer_config.properties");
			params = new MLSDKParams(mlSDKConfig);
		} catch (Exception ex) {
		}
		return params;
	}

	public static boolean getIsSLMoGuang(){
		if (developerConfig != null && developerConfig.contains("ML_IsSLMoGuang")) {
			return developerConfig.getBoolean("ML_IsSLMoGuang");
		}
		return false;
	}

	public static int getMainChannel() {
		int mainChannel = 0;
		try {
			// A first-file channel of 0 counts as unset, so ML_Channel is used. A parse exception
			// leaves 0.
			if (silangConfig != null && getSilangChannel() != 0) {
				mainChannel = getSilangChannel();
			} else if (developerConfig != null && developerConfig.contains("ML_Channel")) {
				mainChannel = developerConfig.getInt("ML_Channel");
			}
		} catch (Exception ex) {
		}
		return mainChannel;
	}

	public static String getMainServiceUrl() {
		String url = null;
		try {
			// The developer ML_URL is used only when the first file has no SILANG_URL. Errors
			// leave null.
			if (silangConfig != null && getSilangUrl() != null) {
				url = getSilangUrl();
			} else if (developerConfig != null && developerConfig.contains("ML_URL")) {
				url = developerConfig.getString("ML_URL");
			}
		} catch (Exception ex) {
		}
		return url;
	}

	public static void initProperties() {
		// Each call reloads both files and replaces the old values. The overload below takes an
		// explicit context instead of the singleton's.
		silangConfig = loadSilangConfig(MLSDK.getInstance().getContext());
		developerConfig = loadDeveloperConfig(MLSDK.getInstance().getContext());
	}

	public static void initProperties(Context context) {
		silangConfig = loadSilangConfig(context);
		developerConfig = loadDeveloperConfig(context);
	}

	/**
	 * 读取悬浮窗 toast 权限提示的配置 ML_ToastPermission，未配置时默认为 true
	 */
	public static boolean skipToastPermission(){
		if (developerConfig != null && developerConfig.contains("ML_ToastPermission")) {
			return developerConfig.getBoolean("ML_ToastPermission");
		}
		return true;
	}


}
