/*
 * Static helpers for an SDK's game client: they read channel and ad configuration JSON from an
 * entry inside the installed APK or from the assets folder, copy the parsed ids into LeLanConfig
 * fields, build device identifiers with fallbacks, probe vendor notch APIs by reflection, and
 * store RedialCache lists as Gson JSON. Shared static state includes the cached raw config text in
 * channelInfo and adChannelInfo, the lazily opened preferences file in sp, the click timestamp,
 * and the Activity set through setContext. The JSON readers all go through getChannel, so
 * whichever entry name is read first decides the text they parse.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.bean.RedialCache;
import com.taldalia.game.util.MobileInfoUtil;
import com.example.sdklibrary.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * Holds whatever setContext last stored; getContext returns null until setContext is called.
	 */
	private static Activity activity;
	/**
	 * Epoch milliseconds of the previous doubleClickTimeInterval call; it starts at 0, so the
	 * first call passes for any realistic interval.
	 */
	private static long lastClickTime;
	/**
	 * Once non-empty, getChannel returns this text for every entryName without rescanning the APK.
	 */
	public static String channelInfo; // 渠道信息
	public static String adChannelInfo;//获取联运的
	/**
	 * Lazily opened "RedialCache" preferences file shared by the two cache methods; whichever runs
	 * first supplies the context.
	 */
	private static SharedPreferences sp;


	/**
	 * 修改手机SharePreferences密码
	 *
	 * @param context
	 * @param newpwd
	 */
	public static void changeSharePreferencesPassword(Context context, String newpwd) {
		// Expects at least one saved entry. Only index 0 gets the new password and is reinserted
		// at the front, so the order of the other entries is kept.
		List<SelectPhone> sphone = SharedPreferencesUtils.getSelectBean(context, "selectphone");
		SelectPhone ss = sphone.get(0);
		LeLanLog.d(ss.toString());
		ss.setPassword(newpwd);
		sphone.remove(0);
		LeLanLog.d(sphone.toString());
		sphone.add(0, ss);
		LeLanLog.d(sphone.toString());
		// The whole list is written back under the same key.
		SharedPreferencesUtils.putSelectBean(context, sphone, "selectphone");
	}

	/**
	 * Returns true when at least doubleTime ms have passed since the previous call. The timestamp
	 * updates on every call, including rejected ones, so with doubleTime 500, calls at 1000, 1300
	 * and 1700 ms give false for both later calls (300 and 400 ms gaps).
	 */
	public static boolean doubleClickTimeInterval(int doubleTime) {
		long currentTime = System.currentTimeMillis();
		LeLanLog.d("doubleClickTimeInterval currentClickTime=" + currentTime);
		LeLanLog.d("doubleClickTimeInterval lastClickTime=" + lastClickTime);
		boolean b = false;
		if ((currentTime - lastClickTime) >= doubleTime) {
			b = true;
			LeLanLog.d("doubleClickTimeInterval true");
		}
		lastClickTime = currentTime;
		return b;

	}


	/**
	 * Properties.load parses the asset as key/value lines. The result falls back to "9999" when
	 * the key is absent or the asset cannot be opened.
	 */
	public static String getADIDFromAssets(Context context) {
		String ad_channel_id = "9999";
		Properties prop = new Properties();
		try {
			LeLanLog.d("AssetsUtils getFromAssets");
			InputStream is = context.getAssets().open("LeLanADConfig.json");
			prop.load(is);
			ad_channel_id = prop.getProperty("ad_channel_id");
			if (ad_channel_id == null) {
				LeLanLog.e("AssetsUtils getFromAssets ad_channel_id == null ");
				ad_channel_id = "9999";

			}
			LeLanLog.d("AssetsUtils ad_channel_id=" + ad_channel_id);


		} catch (IOException e) {
			LeLanLog.e("AssetsUtils getFromAssets e=" + e);
			e.printStackTrace();
		}
		return ad_channel_id;
	}

	/**
	 * Returns "" instead of null when there is no context, no resolver, or no ANDROID_ID, so
	 * callers can test with TextUtils.isEmpty.
	 */
	public static String getAndroidID(Context context) {

		if (context == null) return "";

		if (context.getContentResolver() == null) return "";
		//获取本机唯一识别码
		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (android_id == null)
			return "";
		return android_id;
	}

	public static String getAppName(Context context) {
		String appName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationinfo = context.getApplicationInfo();
			// Any failure here, including the String cast of the CharSequence label, leaves the
			// result as "".
			appName = (String) packageManager.getApplicationLabel(applicationinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * Opens the installed APK at sourceDir as a zip and reads the first entry whose full path
	 * equals entryName.
	 */
	public static String getChannel(Context context, String entryName) {

		if (!TextUtils.isEmpty(channelInfo)) {
			return channelInfo;
		}

		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String name = entry.getName();
				if (name.equals(entryName)) {
					// Lines are appended without separators, which is harmless for the JSON this
					// is used for.
					BufferedReader reader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), "utf-8"));
					StringBuffer buffer = new StringBuffer();
					String str = null;
					while ((str = reader.readLine()) != null) {
						buffer.append(str);
					}
					reader.close();
					channelInfo = buffer.toString();
					return channelInfo;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipfile != null) {
					zipfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns "" when the entry is absent or on I/O error; nothing is cached, so the next call
		// scans again.
		return "";
	}

	/**
	 * If the entry is missing, new JSONObject("") throws and the method returns "0". optInt yields
	 * 0 for a missing or non-numeric key, so sc_channel_id 12 gives "12", and an absent key gives
	 * "0".
	 */
	public static String getChannelIdFromJSON(Context context) {
		String channel_id = "";
		try {
			JSONObject jsonObject = new JSONObject(getChannel(context, "META-INF/LeLanADConfig.json"));
			LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
			LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");

			channel_id = channel_id + jsonObject.optInt("sc_channel_id");

		} catch (JSONException e) {
			e.printStackTrace();
			return "0";
		}
		return channel_id;
	}


	/**
	 * Same flow as getChannelIdFromJSON, but for ad_channel_id and LeLanConfig.ad_channel_id.
	 */
	public static String getADChannelIDFromJSON(Context context) {
		String ad_channel_id = "";
		try {
			JSONObject jsonObject = new JSONObject(getChannel(context, "META-INF/LeLanADConfig.json"));
			LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
			LeLanConfig.ad_channel_id = jsonObject.optInt("ad_channel_id");
			ad_channel_id = ad_channel_id + jsonObject.optInt("ad_channel_id");

		} catch (JSONException e) {
			e.printStackTrace();
			return "0";
		}
		return ad_channel_id;
	}

	/**
	 * optString gives "" for a missing key, so both the field and the result are "" then.
	 */
	public static String getADExtensionFromJSON(Context context) {
		String ad_extension = "";
		try {
			JSONObject jsonObject = new JSONObject(getChannel(context, "META-INF/LeLanADConfig.json"));
			LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
			LeLanConfig.ad_extension = jsonObject.optString("ad_extension");
			return jsonObject.optString("ad_extension");

		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

	}


	public static Activity getContext() {
		return activity;
	}
	/**
	 * Persisted on first use: Android ID, or StringUtils.createIMEI when that is empty or "0", is
	 * saved as "dev_id", and later calls return the saved value.
	 */
	public static String getDevId(Context context) {
		String devId = (String) SharedPreferencesUtils.getParam(context, "dev_id", null);
		if (TextUtils.isEmpty(devId)) {
			devId = getAndroidID(context);
			if (TextUtils.isEmpty(devId) || "0".equals(devId))
				devId = StringUtils.createIMEI();

			SharedPreferencesUtils.setParam(context, "dev_id", devId);
		}
		return devId;
	}

	/**
	 * Fallback chain when "phoneimei" is unset: MobileInfoUtil.getIMEI, then Android ID, then
	 * StringUtils.createIMEI.
	 */
	public static String getImei(Context context) {
		String imei = (String) SharedPreferencesUtils.getParam(context, "phoneimei", null);
		if (TextUtils.isEmpty(imei)) {
			imei = MobileInfoUtil.getIMEI(context);
			if (TextUtils.isEmpty(imei)) {
				imei = getAndroidID(context);
				if (TextUtils.isEmpty(imei))
					imei = StringUtils.createIMEI();
			}
		}
		return imei;
	}

	/**
	 * Calls the hidden android.os.SystemProperties.getInt(key, 0) by reflection, only when
	 * isXiaomi() is true. On other devices, or when reflection fails, the result is 0.
	 */
	public static int getInt(String key, Activity activity) {
		int result = 0;
		if (isXiaomi()) {
			try {
				ClassLoader classLoader = activity.getClassLoader();
				@SuppressWarnings("rawtypes")
				Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
				//参数类型
				@SuppressWarnings("unchecked")
				Class[] paramTypes = {String.class, int.class};
				@SuppressWarnings("unchecked")
				Method getInt = SystemProperties.getMethod("getInt", paramTypes);
				//参数
				Object[] params = {new String(key), 0};
				// getInt is static, so the receiver passed to invoke is ignored.
				result = (Integer) getInt.invoke(SystemProperties, params);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}


		}
		return result;
	}


	/**
	 * Bundle.getInt returns 0 for a missing key; a missing package is caught and also leaves 0.
	 */
	public static int getIntDataFromXML(Context context, String key) {
		int data = 0;
		try {
			data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			LeLanLog.e("Util getMetaDataFromXML Exception");
		}
		return data;
	}

	public static String getPackageName(Context context) {
		if (context != null) {
			return context.getPackageName();
		}
		return "";
	}


	/**
	 * Lines are joined without newlines. On an I/O error, whatever was read so far is returned,
	 * usually "".
	 */
	public static String getJsonFromAssets(Context mContext, String fileName) {
		//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = mContext.getAssets();
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName), "utf-8"));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}


	/**
	 * 从SharedPreferences中读取缓存的RedialCache列表
	 *
	 * @param context
	 * @return
	 */

	public static List<RedialCache> getParamsFromeCache(Context context) {
		// Returns an empty list when nothing is stored. Otherwise Gson rebuilds the array written
		// by storeParamsToCache, and the TypeToken keeps the RedialCache element type.
		List<RedialCache> list = new ArrayList<>();

		if (sp == null) {
			sp = context.getSharedPreferences("RedialCache", Context.MODE_PRIVATE);
		}
		Gson gson = new Gson();
		String result = sp.getString("RedialCache", "");
		if (result.equals(""))
			return list;
		list = gson.fromJson(result, new TypeToken<List<RedialCache>>() {
		}.getType());

		return list;

	}


	/**
	 * Same APK scan as getChannel, but for the fixed entry META-INF/SYADConfig.json, with its own
	 * cache in adChannelInfo.
	 */
	public static String getSYADChannel(Context context) {

		if (!TextUtils.isEmpty(adChannelInfo)) {
			return adChannelInfo;
		}

		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.equals("META-INF/SYADConfig.json")) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), "utf-8"));
					StringBuffer buffer = new StringBuffer();
					String str = null;
					while ((str = reader.readLine()) != null) {
						buffer.append(str);
					}
					reader.close();
					adChannelInfo = buffer.toString();
					return adChannelInfo;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipfile != null) {
					zipfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String getStringDataFromXML(Context context, String key) {
		String data = "";
		try {
			// A missing key makes getString return null; only exceptions leave the initial "".
			data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (Exception e) {
			LeLanLog.e("Util getMetaDataFromXML Exception" + e.toString());
		}
		return data;
	}

	/**
	 * 判断华为手机是否有刘海屏
	 *
	 * @param context 反射的类不存在时返回false
	 * @return
	 */
	public static boolean hasNotchAtHuawei(Context context) {

		// Catching Throwable means a missing vendor class, a missing method, or any linkage error
		// all yield false.
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			return (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 判断oppo机型是否有刘海屏
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasNotchInOppo(Context context) {
		//oppo
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * 通过FtFeature反射判断vivo手机是否有刘海屏
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasNotchInScreenAtVoio(Context context) {
		// The return in finally means any caught exception still ends with hasNotch false.
		boolean hasNotch = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class ftFeature = cl.loadClass("com.util.FtFeature");
			Method get = ftFeature.getMethod("isFeatureSupport", int.class);
			// NOTCH_IN_SCREEN_VOIO is passed as the feature id argument.
			hasNotch = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
		} catch (ClassNotFoundException e) {
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test", "hasNotchInScreen Exception");
		} finally {
			return hasNotch;
		}
	}

	public static boolean hasNotchScreen(Activity activity) {
		// Short-circuits left to right. The system property check returns 0 on devices where
		// isXiaomi() is false, so the vendor probes decide the result there.
		return getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity) || hasNotchInOppo(activity) || hasNotchInScreenAtVoio(activity);
	}
	private List<String> mPermissions;

	/**
	 * Refills mPermissions with every permission that is not granted, so after a false result it
	 * lists what is missing. An empty argument list returns true.
	 */
	private boolean hasPermission(Context context, String... permissions) {
			mPermissions.clear();
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					mPermissions.add(permission);
				}
			}

			if (mPermissions.size() == 0) {
				return true;
			} else {
				return false;
			}

	}
	/**
	 * Parses the APK config once, sets all three LeLanConfig fields, and returns ad_channel_id as
	 * a string ("0" if the entry is missing or the key is absent).
	 */
	public static String initADConfig(Context context) {
		String ad_channel_id = "";
		try {
			JSONObject jsonObject = new JSONObject(getChannel(context, "META-INF/LeLanADConfig.json"));
			LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
			LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");

			LeLanConfig.ad_channel_id = jsonObject.optInt("ad_channel_id");
			LeLanConfig.ad_extension = jsonObject.optString("ad_extension");
			return ad_channel_id + jsonObject.optInt("ad_channel_id");

		} catch (JSONException e) {
			e.printStackTrace();
			return "0";
		}

	}
	/**
	 * Reads the asset copy of the config, but sets only LeLanConfig.channel_id; ad_extension is
	 * only logged.
	 */
	public static String initADConfigFromAssets(Context context) {

		String ad_channel_id = "";
		try {
			JSONObject jsonObject = new JSONObject(getJsonFromAssets(context, "LeLanADConfig.json"));
			LeLanLog.d("LeLanSDK jsonObject=" + jsonObject);
			LeLanConfig.channel_id = jsonObject.optInt("sc_channel_id");

			String arrayList = jsonObject.optString("ad_extension");
			Log.d("TaldaLiaSDK", "arrayList=" + arrayList);


			if (arrayList != null && !arrayList.equals("")) {
				Log.d("TaldaLiaSDK", "hhhhhhhhhhhhhhh");
			}

			// "" + 0 gives "0", the same value the failure path returns.
			return ad_channel_id + 0;

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("LeLanSDK", "Exception=" + e);
			return "0";
		}
	}

	public static boolean isXiaomi() {
		//获取机型,区分
		String manufacturer = Build.MANUFACTURER; //Android terminal product manufacturer
		// An exact, case-sensitive comparison against Build.MANUFACTURER.
		return "Xiaomi".equals(manufacturer);
	}


	public static void setContext(Activity contexts) {
		activity = contexts;
	}

	/**
	 * Serialises the whole list and replaces the previous value. commit writes synchronously
	 * before returning.
	 */
	public static void storeParamsToCache(Context context, List<RedialCache> list) {
		if (sp == null) {
			sp = context.getSharedPreferences("RedialCache", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		Gson gson = new Gson();
		String result = gson.toJson(list);
		editor.putString("RedialCache", result);
		editor.commit();
	}


	/**
	 * Feature id used by hasNotchInScreenAtVoio.
	 */
	public static final int NOTCH_IN_SCREEN_VOIO = 32;//是否有凹槽
}
