/*
 * Shows the floating ball's web user center in a WebView. onCreate picks the deepest configured
 * channel (the current one, its child or the child's child), reads that channel's cached host and
 * loads host + /v3/float/ + channel id + the query from getXFData. The URL is parsed into
 * pageOrigin, and XFCenterChromeClient uses it to accept prompts only from that scheme and
 * authority; extraCache holds values the page reads ahead of the SDK cache. Leaving by back key,
 * outside click or destroy shows the floating view again unless the screen was opened for account
 * binding.
 */
package com.melredor.sdk.ball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MD5;
import com.melredor.sdk.utils.ResourceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class XFCenterActivity extends MLBaseActivity {
	public static final String TAG = XFCenterActivity.class.getSimpleName();

	// fields
	WebView webView;
	private String mainHost = null;
	private CookieManager cookieManager;
	private SharedPreferences prefs;
	private String urlChannelId;
	boolean fromBindAccount;
	/**
	 * Parsed before any bind suffix is appended; the chrome client compares only its scheme and
	 * authority.
	 */
	Uri pageOrigin;
	private final String basePath = "/v3/float/";
	private LinearLayout outsideView;
	/**
	 * Filled by the chrome client's file choosers: filePathCallback by onShowFileChooser,
	 * fileCallback by the openFileChooser overloads, both started with request code 10001.
	 */
	ValueCallback filePathCallback;

	ValueCallback fileCallback;

	Activity activity ;

	// methods
	private static String buildQueryString(Map paramters, String token) {
		// Writes the token into the caller's map under accessToken, then joins every pair except
		// eventName (in any case) as key=value with & between. Pair order follows HashMap
		// iteration, so it is not fixed, and a null value yields key= with nothing after it.
		paramters.put("accessToken", token);
		StringBuffer bufferParamters = new StringBuffer();
		String key = "";
		for (Iterator iterator = paramters.keySet().iterator(); iterator
				.hasNext();) {
			key = (String) iterator.next();
			if (!key.equalsIgnoreCase("eventName")) {
				if (bufferParamters.length() != 0) {
					bufferParamters.append("&");
				}
				if (paramters.get(key) != null) {
					try {
						bufferParamters.append(key)
								.append("=")
								.append(URLEncoder.encode(
										(String) paramters.get(key), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					bufferParamters.append(key).append("=");
				}
			}
		}
		// URLEncoder turns spaces into +, so each + is swapped for %20; a literal plus is already
		// %2B and is untouched. Example: roleName Red Fox becomes roleName=Red%20Fox.
		return bufferParamters.toString().replaceAll("\\+", "%20");
	}

	public void finish() {
		super.finish();
		overridePendingTransition(0, 1);
	}

	/**
	 * Collects the serverId, serverName, roleId, roleName and roleLevel cached for the current
	 * channel, then picks the token. If the current channel has a non-empty token, the deepest
	 * child channel's token replaces it, so a child without a token yields accessToken= with no
	 * value; with no current token the value is empty as well.
	 */
	public String getXFData() {
		Map datamap = new HashMap();
		datamap.put(
				"serverId",
				MLSDK.getInstance().getCache(
						"roleInfo.serverId@"
								+ MLSDK.getInstance().getCurrChannel()));
		datamap.put(
				"serverName",
				MLSDK.getInstance().getCache(
						"roleInfo.serverName@"
								+ MLSDK.getInstance().getCurrChannel()));
		datamap.put(
				"roleId",
				MLSDK.getInstance().getCache(
						"roleInfo.roleId@" + MLSDK.getInstance().getCurrChannel()));
		datamap.put(
				"roleName",
				MLSDK.getInstance().getCache(
						"roleInfo.roleName@"
								+ MLSDK.getInstance().getCurrChannel()));
		datamap.put(
				"roleLevel",
				MLSDK.getInstance().getCache(
						"roleInfo.roleLevel@"
								+ MLSDK.getInstance().getCurrChannel()));

		String token = MLSDK.getInstance().getCache(
				"userInfo.accessToken@" + MLSDK.getInstance().getCurrChannel());

		if (token != null && token.length() > 0) {
			String hasChildChannelId = MLSDK.getInstance().getCache(
					"childId@" + MLSDK.getInstance().getCurrChannel());
			// Example: current channel 5 with childId@5 = 12 and no childId@12 reads
			// userInfo.accessToken@12.
			if (hasChildChannelId != null && hasChildChannelId.length() > 0) {
				// 如果有子渠道，再判断是否有子渠道的子渠道
				String hasChild2ChannelId = MLSDK.getInstance().getCache(
						"childId@" + hasChildChannelId);
				if (hasChild2ChannelId != null
						&& hasChild2ChannelId.length() > 0) {
					// 如果子渠道有子渠道
					token = MLSDK.getInstance().getCache(
							"userInfo.accessToken@" + hasChild2ChannelId);
				} else {
					// 如果子渠道没有子子渠道
					token = MLSDK.getInstance().getCache(
							"userInfo.accessToken@" + hasChildChannelId);
				}
			} else {
				token = MLSDK.getInstance().getCache(
						"userInfo.accessToken@"
								+ MLSDK.getInstance().getCurrChannel());
			}
		} else {
			token = "";
		}
		return buildQueryString(datamap, token);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceHelper.getIdentifier(this,"R.layout.ml_float_web_view"));


		prefs = getSharedPreferences("AccountVists", MODE_PRIVATE);
		webView = (WebView) findViewById(ResourceHelper.getIdentifier(this,"R.id.webview"));

		outsideView = (LinearLayout) findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_outside_view"));

		WebSettings webSettings = webView.getSettings();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// JavaScript is required because the page talks back through prompt() JSON messages that
		// XFCenterChromeClient.onJsPrompt parses.
		webSettings.setJavaScriptEnabled(true);
		String userAgentStr = webSettings.getUserAgentString();
		
		String tempAgent = userAgentStr + " OppoBrowser/4.6.5.3";
		Log.d(TAG,"agent:"+tempAgent);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		// setAppCacheEnabled and setAppCacheMaxSize left the platform in API 33 (no-ops since 30)
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// 设置打开网页字体大小
		activity = this;
		webSettings.setTextZoom(100);

		webView.setWebViewClient(new XFCenterWebViewClient(this));

		webView.setWebChromeClient(new XFCenterChromeClient(this));

		outsideView.setOnClickListener(new BackClickListener(this));

		String devId = MLSDK.getInstance().getImei(
				MLSDK.getInstance().getContext());
		// The device id is hashed with a fixed suffix; extraCache then stores hash@rawId under
		// mlcore@FADevice, which the page reads through the getCache prompt before the SDK cache
		// is consulted.
		String md5DevID = MD5.toMD5(devId + "@FACode");
		LogUtil.d("devId:"+md5DevID);
		// 本地存一份备份
		MLSDK.getInstance().setCache("mlcore@channelId",
				MLSDK.getInstance().getCurrChannel() + "");
		extraCache.put("mlcore@FADevice", md5DevID + "@"
				+ MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
		String hasChildChannelId = MLSDK.getInstance().getCache(
				"childId@" + MLSDK.getInstance().getCurrChannel());
		Log.d("MLSDK","hasChildChannelId："+hasChildChannelId);
		// Same deepest-channel rule as getXFData, here choosing the host and the path's channel
		// id; e.g. current 5, childId@5 = 12, childId@12 = 30 uses mainHost@30 and channel 30.
		if (hasChildChannelId != null && hasChildChannelId.length() > 0) {
			// 如果有子渠道，再判断是否有子渠道的子渠道
			String hasChild2ChannelId = MLSDK.getInstance().getCache(
					"childId@" + hasChildChannelId);
			Log.d("MLSDK","hasChild2ChannelId："+hasChild2ChannelId);
			if (hasChild2ChannelId != null && hasChild2ChannelId.length() > 0) {
				// 如果子渠道有子渠道
				mainHost = MLSDK.getInstance().getCache(
						"mainHost@" + hasChild2ChannelId);
				Log.d("MLSDK","zMainUrl1："+mainHost);
				urlChannelId = hasChild2ChannelId;
			} else {
				// 如果子渠道没有子子渠道
				mainHost = MLSDK.getInstance().getCache(
						"mainHost@" + hasChildChannelId);
				Log.d("MLSDK","zMainUrl2："+mainHost);
				urlChannelId = hasChildChannelId;
			}
		} else {
			mainHost = MLSDK.getInstance().getCache(
					"mainHost@" + MLSDK.getInstance().getCurrChannel());
			Log.d("MLSDK","zMainUrl："+mainHost);
			urlChannelId = MLSDK.getInstance().getCurrChannel() + "";
		}
		// A null mainHost becomes the text null here, so pageOrigin has no scheme and the chrome
		// client answers every prompt with an empty string.
		String ballXF = mainHost + basePath + urlChannelId + "?" + getXFData()+ "";
		pageOrigin = Uri.parse(ballXF);

		/**
		 * 界面跳转传递参数
		 */
		String fromActivityStr = "";
		Intent intentFrom = this.getIntent();
		// An intent extra fromActivity equal to bindAccount (in any case) marks the bind flow and
		// appends furl=/v3/uc/bind after the query already started by the ?.
		if (intentFrom != null
				&& intentFrom.getStringExtra("fromActivity") != null) {
			fromActivityStr = intentFrom.getStringExtra("fromActivity");
			if (fromActivityStr != null
					&& fromActivityStr.equalsIgnoreCase("bindAccount")) {
				fromBindAccount = true;
				ballXF = ballXF + "&furl=/v3/uc/bind";
			}

		}

		LogUtil.d("web:"+mainHost + basePath + urlChannelId);
		webView.loadUrl(ballXF);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent before destroy() and then nulled, so onKeyDown
		// skips it.
		if (webView != null) {
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}

		if(!fromBindAccount){
			FloatingView.get(this).getView().setVisibility(View.VISIBLE);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "OnKeyDown:"+keyCode);

		// Back first steps through the page history and closes only when no history is left; in
		// both cases the key is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				if(!fromBindAccount){
					FloatingView.get(this).getView().setVisibility(View.VISIBLE);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	protected void onResume() {
		super.onResume();
		webView.onResume();

	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	public void saveCookies(String url) {
		if (cookieManager == null)
			cookieManager = CookieManager.getInstance();
		String cookies = cookieManager.getCookie(url);
		if (cookies != null && cookies.length() > 0) {
			String[] cookie = cookies.split(";");
		}
	}

	/**
	 * Values the page reads through the getCache prompt ahead of MLSDK's cache; onCreate stores
	 * the hashed device entry here.
	 */
	Map extraCache = new HashMap();
}
