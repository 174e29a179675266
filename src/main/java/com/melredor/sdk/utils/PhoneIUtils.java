/*
 * Gathers device identifiers: a build-based ID with an advertising-ID suffix, the IMEI or MEID
 * chosen by API level, the first non-loopback IPv4 address, and a stored MSA ID. miitHelper is
 * created once in the static initializer with a MsaIdCallback, and initMsaId starts its queries.
 * msaId is written only through setMsaId, so getMsaId returns null until that has run. Most
 * lookups catch exceptions and fall back to null, "" or a random UUID.
 */
package com.melredor.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.deviceUtils.MiitHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PhoneIUtils {
	private static final String TAG = PhoneIUtils.class.getSimpleName();

	private static MiitHelper miitHelper;

	static String msaId;

	static {
		miitHelper = new MiitHelper(new MsaIdCallback());
	}

	public static String getDefaultId(){
		// "35" plus thirteen digits, each a build field's length mod 10, giving 15 characters;
		// e.g. a BRAND of length 6 adds the digit 6.
		String m_szDevIDShort = "35" +
				(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+(Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+  (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +  (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10 );

		String m_szID =null;
		String suffixid="";
		try {
			suffixid = MLSDK.getInstance().getAdVertisingID(MLSDK.getInstance().getContext());
			// With no advertising ID the result is a random uppercase UUID, which differs on every
			// call.
			if(suffixid == null || suffixid.length()==0){
				return UUID.randomUUID().toString().toUpperCase();
			}
			// 广告ID不足12位时抛出异常，回退为随机UUID
			suffixid = suffixid.substring(suffixid.length()-12,suffixid.length());
			// 15 prefix characters plus the last 12 of the advertising ID make 27.
			m_szID = m_szDevIDShort + suffixid;
			Log.d(TAG, m_szID);
			return m_szID;
		}catch (Exception e){

		}
		// Reached only when an exception was caught, such as an ID shorter than 12 characters.
		return UUID.randomUUID().toString().toUpperCase();
	}


	public static String getIMEI(Context context,int imei_id) {
		// Below API 23 the single-slot getDeviceId is used and imei_id is ignored. Versions 23 to
		// 25 use the reflection path, and 26 and up use getImei with the slot.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
			return getImeiOrMeid(context);
		else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
			return getImeiAndroidM(context,imei_id);
		else
			return getIMEIAndroidO(context,imei_id);
	}

	/**
	 * 8.0以上可以直接获取imei,提供了API获取多个imei，取不到时改取meid
	 */
	@TargetApi(android.os.Build.VERSION_CODES.O)
	public static String getIMEIAndroidO(Context context,int imei_id) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getImei(imei_id);
			// An empty IMEI falls back to MEID. Any exception, such as a SecurityException,
			// returns the value found so far.
			if (TextUtils.isEmpty(imei)) {
				Log.e(TAG, "Meid：" + tm.getMeid());
				imei = tm.getMeid();
			}
		} catch (Exception e) {

		}
		return imei;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. IPv6 addresses
	 * are skipped, and "" comes back when none is found or on error.
	 */
	public static String getIPAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				List<InetAddress> addrs = Collections.list(networkInterface.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress().toUpperCase();
						boolean isIPv4 = addr instanceof Inet4Address;
						if (isIPv4)
							return sAddr;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return "";
	}

	@TargetApi(android.os.Build.VERSION_CODES.M)
	public static String getImeiAndroidM(Context context,int imei_id) {
		String imei = "";
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// SystemProperties is not public API, so get(key, default) is reached by reflection.
			// An unset key gives "".
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", new Class[] { String.class, String.class });
			String gsm = (String)(method.invoke(null, new Object[] {"ril.gsm.imei", ""}));
			String meid = (String)(method.invoke(null, new Object[] {"ril.cdma.meid", ""}));
			if (!TextUtils.isEmpty(gsm)) {
				// The property holds one value per slot, separated by commas. With two or more
				// entries imei_id indexes directly, and an out-of-range slot throws an uncaught
				// ArrayIndexOutOfBoundsException. A single entry is returned for any slot. A value
				// such as "," splits to zero entries and falls to getDeviceId.
				String[] temp = gsm.split(",");
				if (temp != null && temp.length > 0) {
					if (temp.length > 1) {
						imei = temp[imei_id];
					}else{
						imei = temp[0];
					}
				}else{
					imei = manager.getDeviceId(imei_id);
				}
			} else {
				// Exceptions other than the four reflection types caught below, including any from
				// getDeviceId, reach the caller.
				imei = manager.getDeviceId(imei_id);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return imei;
	}

	public static String getImeiOrMeid(Context context) {
		String imeiOrMeid = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when no TelephonyManager is available.
		if (telephonyManager != null) {
			imeiOrMeid = telephonyManager.getDeviceId();
		}
		return imeiOrMeid;
	}

	public static String getMsaId() {
		return msaId;
	}

	public static void initMsaId(Context context) {
		// Does nothing when miitHelper is null. Otherwise it asks the helper for device IDs and
		// then checks OAID support.
		if (miitHelper != null) {
			miitHelper.getDeviceIds(context);
			miitHelper.getIsSupportOAID();
		}
	}

	public static void setMsaId(String msaId) {
		PhoneIUtils.msaId = msaId;
	}
}
