/*
 * Calls the TaldaLia server for auth, activation, orders, pay signs and login params. Each request
 * method starts from commonParams, adds its fields, signs the map in place with signed and posts
 * it through httpPost. dataOf accepts only code-1 replies and hands back their data object, which
 * the callers map to UToken, UOrder, PaySign or LoginParams. Failures end as an empty object, null
 * or "" rather than an exception. Because signed changes and returns the same map, every field has
 * to be added before signing.
 */
package com.taldalia.sdk.verify;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.utils.URLSortAndEncode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Blocking calls to the TaldaLia server (run them off the main thread). Every request carries the
 * app and channel ids and a sign over the sorted, URL-encoded params: MD5 of that text plus the
 * app key for sign type "md5", else SHA1withRSA with the pay private key (PKCS#8, Base64).
 * Replies are JSON {"code":1 (ok),"message":..,"data":..}.
 */
public class TaldaLiaProxy {

	private static final String TAG = "TaldaLiaSDK";

	public static UToken auth(String loginResult) {
		try {
			Map<String, String> params = commonParams();
			params.put("extension", loginResult == null ? "" : loginResult);
			JSONObject data = dataOf(httpPost(TaldaLiaSDK.getInstance().getAuthURL(), signed(params)));
			if (data == null) {
				return new UToken();
			}
			// Missing fields read as "", and a missing isFirstLogin as 0, through the opt getters.
			return new UToken(data.optString("userID"), data.optString("sdkUserID"), data.optString("username"),
					data.optString("token"), data.optString("extension"), data.optInt("isFirstLogin"));
		} catch (Exception e) {
			Log.e(TAG, "auth failed", e);
			return new UToken();
		}
	}

	/** The raw reply ("" when the server cannot be reached). */
	public static String active() {
		Context context = TaldaLiaSDK.getInstance().getApplication();
		Map<String, String> params = commonParams();
		// deviceID is ANDROID_ID, or "" when the application context or the id is null.
		params.put("deviceID", deviceId(context));
		params.put("packageName", context == null ? "" : context.getPackageName());
		params.put("model", String.valueOf(Build.MODEL));
		params.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
		// Only this request adds ts, and it is put before signed so the sign covers it.
		params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
		return httpPost(TaldaLiaSDK.getInstance().getActiveURL(), signed(params));
	}

	/** null when the server gave no order. */
	public static UOrder getOrder(PayParams data) {
		try {
			Map<String, String> params = commonParams();
			params.put("userID", String.valueOf(TaldaLiaSDK.getInstance().getSDKUserID()));
			// str sends null fields as "", so every key is present in the signed text.
			params.put("productID", str(data.getProductId()));
			params.put("productName", str(data.getProductName()));
			params.put("productDesc", str(data.getProductDesc()));
			params.put("money", String.valueOf(data.getPrice()));
			params.put("currency", str(data.getCurrency()));
			params.put("roleID", str(data.getRoleId()));
			params.put("roleName", str(data.getRoleName()));
			params.put("roleLevel", String.valueOf(data.getRoleLevel()));
			params.put("serverID", str(data.getServerId()));
			params.put("serverName", str(data.getServerName()));
			params.put("notifyUrl", str(data.getPayNotifyUrl()));
			params.put("extension", str(data.getExtension()));
			JSONObject order = dataOf(httpPost(TaldaLiaSDK.getInstance().getOrderURL(), signed(params)));
			// A code-1 reply without data becomes an empty object in dataOf, so it also lands here
			// as no order.
			if (order == null || order.optString("orderID").isEmpty()) {
				return null;
			}
			return new UOrder(order.optString("orderID"), order.optString("extension"),
					order.optString("channelProductId"));
		} catch (Exception e) {
			Log.e(TAG, "getOrder failed", e);
			return null;
		}
	}

	public static PaySign getPaySign(Map<String, String> payParams) {
		try {
			Map<String, String> params = commonParams();
			if (payParams != null) {
				// Caller fields are added after the common ones and may overwrite them. signType
				// and sign are still set last by signed.
				params.putAll(payParams);
			}
			JSONObject data = dataOf(httpPost(TaldaLiaSDK.getInstance().getPaySignURL(), signed(params)));
			if (data == null) {
				return new PaySign();
			}
			// Any code-1 reply counts as success. Missing paySign or order_id fields then read as
			// "".
			return new PaySign(true, data.optString("paySign"), data.optString("order_id"));
		} catch (Exception e) {
			Log.e(TAG, "getPaySign failed", e);
			return new PaySign();
		}
	}

	public static LoginParams getLoginParams(Map<String, String> loginParams) {
		try {
			Map<String, String> params = commonParams();
			if (loginParams != null) {
				params.putAll(loginParams);
			}
			JSONObject data = dataOf(httpPost(TaldaLiaSDK.getInstance().getLoginParamsURL(), signed(params)));
			// A refused or empty reply still yields a LoginParams, holding "".
			return new LoginParams(data == null ? "" : data.optString("loginParams"));
		} catch (Exception e) {
			Log.e(TAG, "getLoginParams failed", e);
			return new LoginParams("");
		}
	}

	private static Map<String, String> commonParams() {
		TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appID", String.valueOf(sdk.getAppID()));
		params.put("channelID", String.valueOf(sdk.getCurrChannelId()));
		params.put("subChannelID", String.valueOf(sdk.getSubChannelId()));
		params.put("sdkVersionCode", sdk.getRHSDKVersionCode());
		return params;
	}

	public static Map<String, String> signed(Map<String, String> params) {
		// signType is put first so it is part of the signed text. The sign then covers every other
		// field in the map.
		params.put("signType", TaldaLiaSDK.getInstance().getSignType());
		params.put("sign", sign(URLSortAndEncode.encrypt(params)));
		return params;
	}

	private static String sign(String text) {
		try {
			TaldaLiaSDK sdk = TaldaLiaSDK.getInstance();
			// Any sign type other than "md5", in any case, takes the RSA branch; null does too,
			// because equalsIgnoreCase(null) is false.
			if ("md5".equalsIgnoreCase(sdk.getSignType())) {
				// The app key is appended only to the hashed text and is never sent. The 16-byte
				// MD5 digest becomes 32 hex characters.
				byte[] digest = MessageDigest.getInstance("MD5").digest((text + sdk.getAppKey()).getBytes("UTF-8"));
				StringBuilder hex = new StringBuilder();
				for (byte b : digest) {
					hex.append(String.format("%02x", b));
				}
				return hex.toString();
			}
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(sdk.getPayPrivateKey(), Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(text.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature free of line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// A key that fails to decode or parse makes the sign "", and the request still goes
			// out with that empty sign.
			Log.e(TAG, "sign failed", e);
			return "";
		}
	}

	/**
	 * Returns null for an empty reply or a code other than 1. A non-JSON reply throws, and callers
	 * catch that as failure.
	 */
	private static JSONObject dataOf(String reply) throws Exception {
		if (reply == null || reply.isEmpty()) {
			return null;
		}
		JSONObject json = new JSONObject(reply);
		if (json.optInt("code") != 1) {
			Log.e(TAG, "server refused: " + reply);
			return null;
		}
		JSONObject data = json.optJSONObject("data");
		// Code 1 without a data object still gives an empty object, so callers succeed with blank
		// fields.
		return data == null ? new JSONObject() : data;
	}

	private static String deviceId(Context context) {
		String id = context == null ? null
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	private static String str(String value) {
		return value == null ? "" : value;
	}

	/** Form POST; the reply body, or "" when the server cannot be reached or answers an error. */
	public static String httpPost(String url, Map<String, String> params) {
		// A null URL returns "" without connecting.
		if (url == null) {
			return "";
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// Connecting and each read wait at most 10 s, so a slow server ends as "" rather than
			// hanging.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(URLSortAndEncode.encrypt(params).getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, gives "" without reading the
			// body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, the same encoding used for the request.
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "POST " + url + " failed: " + e);
			return "";
		} finally {
			// This runs on every path, including the early returns and exceptions.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
