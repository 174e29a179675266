/*
 * Central singleton that connects a game, its Application proxy and the SDK's plugin singletons.
 * onAppAttachBaseContext loads channel and game parameters and metadata through PluginFactory,
 * then builds the application listeners named in metadata; later Application callbacks are
 * forwarded to them. init(Activity) stores the game Activity and initialises each plugin, after
 * which Activity lifecycle calls fan out to registered IActivityCallback objects and
 * TaldaLiaExtraADUser. Channel results are broadcast to every ITaldaLiaSDKListener, and login and
 * account-switch results also start a server auth task whose token is stored. Sign,
 * login-parameter and activation requests run as AsyncTasks whose results arrive on the main
 * thread.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.game.utils.NativeUtils;
import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.IActivityCallback;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaAnalytics;
import com.taldalia.sdk.plugin.TaldaLiaDownload;
import com.taldalia.sdk.plugin.TaldaLiaExtraADUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaShare;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.push.TaldaLiaPush;
import com.taldalia.sdk.verify.LoginParams;
import com.taldalia.sdk.verify.PaySign;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class TaldaLiaSDK {
	private static final String TAG = "TaldaLiaSDK";
	// 对应AndroidMainfest.xml文件<application>节点名
	private static final String APP_PROXY_NAME = "TALDALIA_APPLICATION_PROXY_NAME";
	/**
	 * Metadata key naming the game's own Application class; it is added after every proxy
	 * listener, so it receives each Application callback last.
	 */
	private static final String APP_GAME_NAME = "TALDALIA_GAME_APPLICATION";
	/**
	 * getInstance checks and assigns this field without any locking.
	 */
	private static TaldaLiaSDK instance;
	/**
	 * The game Activity, set by init or setContext. getAppKey and getPayPrivateKey pass it to
	 * NativeUtils, so they run with null before either call.
	 */
	private Activity context;
	private Application application;
	/**
	 * Filled by onAppAttachBaseContext. Every getter checks it for null, so calls made earlier
	 * return 0, "" or null instead of throwing.
	 */
	private SDKParams channelInfo;
	private SDKParams gameInfo;
	/**
	 * sdkUserID and tokenData are written only by a successful onAuthResult. They stay null until
	 * then, and onLogout does not clear them.
	 */
	private String sdkUserID = null;
	private UToken tokenData = null;
	/**
	 * Overwritten by each startSignTask. A SignTask that finishes after a newer call reports to
	 * the newer listener.
	 */
	public IGetPaySign iGetPaySignlistener;
	public IGetLoginParams iGetLoginParamslistener;
	public static String sign;
	private static PaySign paySignData = null;
	public static String deviceId = "";
	public static int RH_READ_PHONE_STATE = 65533;
	public Map dataMap;
	private Bundle metaData;

	/**
	 * syExecutor is built from the pool values below and is used only by AuthTask and ActiveTask.
	 */
	private int corePoolSize = 10;
	private int maximumPoolSize = 20;
	private long keepAliveTime = 60;
	private TimeUnit unit = TimeUnit.SECONDS;
	/**
	 * Bounded queue. With 10 core threads busy, tasks 11 to 20 wait here, tasks 21 to 30 add
	 * threads up to 20, and a 31st outstanding task is rejected by the executor's default policy
	 * with RejectedExecutionException.
	 */
	private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10);

	private ThreadPoolExecutor syExecutor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	/**
	 * Bound to the main looper at construction, so a runnable posted from any thread runs on the
	 * UI thread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Iterated in registration order by every result method below, on whatever thread that method
	 * is called from.
	 */
	private List<ITaldaLiaSDKListener> listeners = new ArrayList<ITaldaLiaSDKListener>();

	/**
	 * setActivityCallback keeps this list free of null and of duplicates, so each callback gets
	 * each lifecycle call once.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(
			1);

	/**
	 * Rebuilt by onAppAttachBaseContext: proxy listeners in metadata order first, then the game
	 * application.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(
			2);

	private static final String DEFAULT_PKG_NAME = "com.taldalia.sdk";

	/**
	 * Calls EventHandler.getInstance() so that singleton is obtained when this one is built;
	 * onAuthResult raises events through it.
	 */
	public TaldaLiaSDK() {
		EventHandler.getInstance();
	}

	public static TaldaLiaSDK getInstance() {
		if (instance == null) {
			instance = new TaldaLiaSDK();
		}
		return instance;
	}

	public SDKParams getChannelInfo() {
		return channelInfo;
	}

	public Bundle getMetaData() {
		return this.metaData;
	}

	/**
	 * The integer getters read through SDKParams.getInt. A missing key or missing channel info
	 * gives 0.
	 */
	public int getSubChannelId() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_SUB_CHANNEL")) {
			return channelInfo.getInt("TALDALIA_SUB_CHANNEL");
		}
		return 0;
	}

	public int getDefaultSDKInsideType() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_INNER_TYPE")) {
			return channelInfo.getInt("TALDALIA_INNER_TYPE");
		}
		return 0;
	}

	public int getCurrChannelId() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_CHANNEL")) {
			return channelInfo.getInt("TALDALIA_CHANNEL");
		}
		return 0;
	}

	public String getChannelDealer() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_CHANNEL_DEALER")) {
			return channelInfo.getString("TALDALIA_CHANNEL_DEALER");
		}
		return "";
	}

	public int getAppID() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_APPID")) {
			return channelInfo.getInt("TALDALIA_APPID");
		}
		return 0;
	}

	/**
	 * The stored value is not returned as is. It is passed, with the current Activity, through
	 * NativeUtils.hfuLfj. A missing key gives "".
	 */
	public String getAppKey() {
		if (gameInfo != null && gameInfo.contains("TALDALIA_APPKEY")) {
			return NativeUtils.hfuLfj(context, gameInfo.getString("TALDALIA_APPKEY"));
		}
		return "";
	}
	
	/**
	 * Reads the TALDALIA_PUBLICKEY entry of the game parameters and passes it through
	 * NativeUtils.hfuLfj, as getAppKey does.
	 */
	public String getPayPrivateKey() {
		if (gameInfo != null && gameInfo.contains("TALDALIA_PUBLICKEY")) {
			return NativeUtils.hfuLfj(context, gameInfo.getString("TALDALIA_PUBLICKEY"));
		}
		return "";
	}

	/**
	 * True when TALDALIA_AUTH_URL is set or a non-blank server URL exists. Login results then start
	 * an auth request.
	 */
	public boolean isAuth() {
		return getAuthURL() != null;
	}

	/**
	 * True whenever getOrderURL resolves, either from TALDALIA_ORDER_URL or from a non-blank
	 * server URL.
	 */
	public boolean isGetOrder() {
		return getOrderURL() != null;
	}

	public String getTaldaLiaExtension() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_EXTENSION")) {
			return channelInfo.getString("TALDALIA_EXTENSION");
		}
		return "";
	}

	/**
	 * Every URL getter follows one rule: an explicit channel key is returned verbatim; otherwise
	 * the trimmed server base gets a fixed path. For example, a server value "x//" becomes "x",
	 * giving "x/pay/getOrderID". With neither set, the result is null.
	 */
	public String getOrderURL() {
		String url = null;
		if (channelInfo != null) {
			if (channelInfo.contains("TALDALIA_ORDER_URL")) {
				return channelInfo.getString("TALDALIA_ORDER_URL");
			} else {
				String baseURL = getTaldaLiaServerURL();
				if (baseURL != null) {
					url = baseURL + "/pay/getOrderID";
				}
			}
		}
		return url;
	}

	public String getPaySignURL() {
		String url = null;
		if (channelInfo != null) {
			if (channelInfo.contains("PAY_SIGN_URL")) {
				return channelInfo.getString("PAY_SIGN_URL");
			} else {
				String baseURL = getTaldaLiaServerURL();
				if (baseURL != null) {
					url = baseURL + "/pay/uc/getPaySign";
				}
			}
		}
		return url;
	}
	
	public String getLoginParamsURL() {
		String url = null;
		if (channelInfo != null) {
			if (channelInfo.contains("LOGIN_PARAMS_URL")) {
				return channelInfo.getString("LOGIN_PARAMS_URL");
			} else {
				String baseURL = getTaldaLiaServerURL();
				if (baseURL != null) {
					url = baseURL + "/pay/samsung/getLoginSign";
				}
			}
		}
		return url;
	}

	public String getAuthURL() {
		String url = null;
		if (channelInfo != null) {
			if (channelInfo.contains("TALDALIA_AUTH_URL")) {
				return channelInfo.getString("TALDALIA_AUTH_URL");
			} else {
				String baseURL = getTaldaLiaServerURL();
				if (baseURL != null) {
					url = baseURL + "/user/getToken";
				}
			}
		}
		return url;
	}

	/**
	 * Unlike the other URL getters there is no override key here; only the server base plus
	 * "/upload/active" is used.
	 */
	public String getActiveURL() {
		String url = null;
		if (channelInfo != null) {
			String baseURL = getTaldaLiaServerURL();
			if (baseURL != null) {
				url = baseURL + "/upload/active";
			}
		}
		return url;
	}

	public String getAnalyticsURL() {
		String url = null;
		if (channelInfo != null) {
			if (channelInfo.contains("TALDALIA_ANALYTICS_URL")) {
				return channelInfo.getString("TALDALIA_ANALYTICS_URL");
			} else {
				String baseURL = getTaldaLiaServerURL();
				if (baseURL != null) {
					url = baseURL + "/user";
				}
			}
		}
		return url;
	}

	/**
	 * A whitespace-only value yields null. trim is used only for that test, so the returned text
	 * keeps any inner or leading spaces. Every trailing slash is then stripped, for example
	 * "a/b//" gives "a/b".
	 */
	public String getTaldaLiaServerURL() {
		String url = null;
		if (channelInfo != null && channelInfo.contains("TALDALIA_SERVER_URL")) {
			url = channelInfo.getString("TALDALIA_SERVER_URL");
			if (url != null && url.trim().length() != 0){
				// The comparison runs before the slashes are stripped, so only that exact string,
				// with its one trailing slash, sets SDKTools.isDevelop. Each call that sees it
				// sets the flag again.
				if(url != null && url.trim().length() != 0 && url.equals("http://sdk-test.gamestudio.example/")){
					SDKTools.isDevelop = true;
				}
				while (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
			} else {
				url = null;
			}
		}
		return url;
	}

	/**
	 * Only a case-insensitive "true" enables analytics. Values such as "1" or "yes" count as
	 * false.
	 */
	public boolean isUseTaldaLiaAnalytics() {
		boolean is_use = false;
		if (channelInfo != null && channelInfo.contains("TALDALIA_ANALYTICS")) {
			String use = channelInfo.getString("TALDALIA_ANALYTICS");
			is_use = "true".equalsIgnoreCase(use);
		}
		return is_use;
	}

	public boolean isSDKShowSplash() {
		boolean is_show = false;
		if (channelInfo != null && channelInfo.contains("TALDALIA_SDK_SHOW_SPLASH")) {
			String use = channelInfo.getString("TALDALIA_SDK_SHOW_SPLASH");
			is_show = "true".equalsIgnoreCase(use);
		}
		return is_show;
	}

	public String getRHSDKVersionCode() {
		if (channelInfo != null
				&& channelInfo.contains("TALDALIA_SDK_VERSION_CODE")) {
			return channelInfo.getString("TALDALIA_SDK_VERSION_CODE");
		}
		return "";
	}

	public String getChannelSDKVersionCode() {
		if (channelInfo != null
				&& channelInfo.contains("CHANNEL_SDK_VERSION_CODE")) {
			return channelInfo.getString("CHANNEL_SDK_VERSION_CODE");
		}
		return "";
	}

	/**
	 * Falls back to "rsa" when the channel does not set a sign type.
	 */
	public String getSignType() {
		if (channelInfo != null && channelInfo.contains("TALDALIA_SIGN_TYPE")) {
			return channelInfo.getString("TALDALIA_SIGN_TYPE");
		}
		return "rsa";
	}

	/**
	 * 设置接口
	 *
	 */
	public void setSDKListener(ITaldaLiaSDKListener listener) {
		// Null is ignored. A listener of a class already registered (the platform's, registered
		// again by a later init) replaces the earlier one, so each event reaches the game once.
		if (listener != null) {
			for (int i = listeners.size() - 1; i >= 0; i--) {
				if (listeners.get(i).getClass() == listener.getClass()) {
					listeners.remove(i);
				}
			}
			this.listeners.add(listener);
		}
	}

	/**
	 * 设置生命周期接口
	 *
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if (!this.activityCallbacks.contains(callback) && callback != null)
			this.activityCallbacks.add(callback);
	}

	/**
	 * 获取Application
	 */
	public Application getApplication() {
		return this.application;
	}

	/**
	 * 获取登录的用户ID
	 *
	 */
	public String getSDKUserID() {
		return this.sdkUserID;
	}

	/**
	 * 获取登录认证的Token
	 *
	 */
	public UToken getUToken() {
		return this.tokenData;
	}

	/**
	 * 获取支付签名数据
	 *
	 */
	public PaySign getPaySignData() {
		return paySignData;
	}

	/**
	 * Stores the Application again and calls onProxyCreate in list order. The list is built by
	 * onAppAttachBaseContext, so if that has not run, nothing is notified.
	 */
	public void onAppCreate(Application application) {
		this.application = application;
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyCreate();
		}
	}

	/**
	 * Only the first listener is asked and its answer is returned, even if it is null. With no
	 * listeners the result is null. onAppgetSystemService works the same way.
	 */
	public Resources onAppgetResources() {
		for (IApplicationListener lis : applicationListeners) {
			return lis.onProxyGetResource();
		}
		return null;
	}

	public Object onAppgetSystemService(String name) {
		for (IApplicationListener lis : applicationListeners) {
			return lis.onProxyGetSystemService(name);
		}
		return null;
	}

	/**
	 * MultiDex.install runs first so classes in secondary dex files can be loaded before
	 * PluginFactory and Class.forName use them. Clearing the list keeps a repeated attach from
	 * registering the same listeners twice.
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		MultiDex.install(base);
		this.applicationListeners.clear();
		PluginFactory.getInstance().loadPluginInfo(base);
		channelInfo = PluginFactory.getInstance().getSDKChannelParams(base);
		gameInfo = PluginFactory.getInstance().getSDKGameParams(base);
		this.metaData = PluginFactory.getInstance().getMetaData(base);

		if (this.metaData.containsKey(APP_PROXY_NAME)) {
			// The value is comma-separated. For example, ".A,,com.x.B" gives ".A", "" and
			// "com.x.B"; the empty entry is skipped and ".A" is resolved under the default
			// package.
			String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
			for (String proxy : proxyApps) {
				if (!TextUtils.isEmpty(proxy)) {
					Log.d(TAG, "add a new application listener:" + proxy);
					IApplicationListener listener = newApplicationInstance(
							application, proxy);
					if (listener != null) {
						this.applicationListeners.add(listener);
					}
				}
			}
		}
		if (this.metaData.containsKey(APP_GAME_NAME)) {
			String gameAppName = metaData.getString(APP_GAME_NAME);
			IApplicationListener listener = newApplicationInstance(application,
					gameAppName);
			if (listener != null) {
				Log.e(TAG, "add a game application listener:"
						+ gameAppName);
				this.applicationListeners.add(listener);
			}
		}

		// onProxyAttachBaseContext is called only after the whole list is built, in the order
		// proxies first, game application last.
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyAttachBaseContext(base);
		}
	}

	public void onAppConfigurationChanged(Application application,
			Configuration newConfig) {
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}

	public void onTerminate() {
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyTerminate();
		}
	}

	/**
	 * Names starting with "." are resolved under com.taldalia.sdk, e.g. ".FooApp" becomes
	 * "com.taldalia.sdk.FooApp". The class needs a public no-argument constructor. Lookup and
	 * construction failures are logged and yield null, so that entry is skipped. A class that does
	 * not implement IApplicationListener fails the cast, which is not caught here.
	 */
	private IApplicationListener newApplicationInstance(Application application, String proxyAppName) {
		if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
			return null;
		}
		if (proxyAppName.startsWith(".")) {
			proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
		}
		try {
			Class<?> clazz = Class.forName(proxyAppName);
			return (IApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The plugins are initialised in a fixed order inside one try. An exception from any of them
	 * skips the rest of the list and is only printed. The privacy check below still runs.
	 */
	public void init(Activity context) {
		this.context = context;
		try {
			if (isUseTaldaLiaAnalytics()) {
				UDAgent.getInstance().init(context);
			}
			TaldaLiaUser.getInstance().init();
			TaldaLiaPay.getInstance().init();
			TaldaLiaPush.getInstance().init();
			TaldaLiaShare.getInstance().init();
			TaldaLiaAnalytics.getInstance().init();
			TaldaLiaDownload.getInstance().init();
			TaldaLiaExtraADUser.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With the SDK's own consent screen (PRIVACY_TYPE 0) the agreement is checked once the
		// game's Activity is known: the screen shows, or an agreed version raises 991004.
		if (channelInfo != null && "0".equals(channelInfo.getString("PRIVACY_TYPE"))) {
			PrivacyActivity.checkAndShowAgreement();
		}
	}

	// 低于Android 6.0时视为已拥有权限
	public boolean isHadPermission(Context mContext, String PERMISSION_NEED)  {
		// checkSelfPermission is called on every version. Its result only matters from Android 6.0
		// onward.
		int isHadpermission = ContextCompat.checkSelfPermission(mContext, PERMISSION_NEED);
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| isHadpermission == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * The runnable is always posted, even when the caller is already on the main thread, so it
	 * runs later rather than inline.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (this.mainThreadHandler != null)
			this.mainThreadHandler.post(runnable);
		else if (this.context != null)
			this.context.runOnUiThread(runnable);
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Activity getContext() {
		return this.context;
	}

	public void onResult(int code, String msg) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	/**
	 * Listeners receive the raw result before authentication. The same string is then sent to the
	 * auth task as its token parameter.
	 */
	public void onLoginResult(String result) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onLoginResult(result);
		}
		Log.d("onLoginResult", "result=" + isAuth());
		if (isAuth()) {
			startAuthTask(result);
		}
	}

	public void onExtendedFunctionInterfaceResult(int functionCode, boolean isSuccess, String message) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onExtendedFunctionInterface(functionCode, isSuccess, message);
		}
	}

	public void onStateRequestResult(String result) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onStateRequestResult(result);
		}
	}

	public void onRealNameResult(int code) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onRealNameResult(code);
		}
	}

	public void onBindPhoneResult(int code) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onBindPhoneResult(code);
		}
	}

	public void onBindPhoneQueryResult(int code) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onBindPhoneQueryResult(code);
		}
	}

	public void onSwitchAccount() {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onSwitchAccount();
		}
	}

	public void onQueryAgeResult(int code) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onQueryAgeResult(code);
		}
	}

	/**
	 * Same flow as onLoginResult: listeners first, then an auth request with the new account's
	 * result when isAuth holds.
	 */
	public void onSwitchAccount(String result) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onSwitchAccount(result);
		}
		if (isAuth()) {
			startAuthTask(result);
		}
	}
	public void onLogout() {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	/**
	 * Runs on the main thread from AuthTask.onPostExecute. On success it stores the user ID and
	 * token and raises event 991001 with the token. On failure it reports code 6 through onResult.
	 * In both cases every listener then receives onAuthResult.
	 */
	private void onAuthResult(UToken token) {
		if (token.isSuc()) {
			this.sdkUserID = token.getSdkUserID();
			this.tokenData = token;
			EventHandler.getInstance().onEvent(getInstance().getContext(), 991001, true, "", token);
		} else {
			TaldaLiaLog.e("onAuthResult Fail,token.isSuc()=" + token.isSuc());
			TaldaLiaSDK.getInstance().onResult(6,"登录认证失败");
		}
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onAuthResult(token);
		}
	}

	public void onProductQueryResult(List<ProductQueryResult> result) {
		for (ITaldaLiaSDKListener listener : listeners) {
			listener.onProductQueryResult(result);
		}
	}

	/**
	 * Registered callbacks get the result first; TaldaLiaShare always gets it afterwards.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
		TaldaLiaShare.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onBackPressed();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onCreate(savedInstanceState);
			}
		}
	}
	public void onCreate() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onCreate();
			}
		}
	}
	public void onStart() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onStart();
			}
		}
	}

	/**
	 * activityCallbacks is set when the object is created, so TaldaLiaExtraADUser is always
	 * forwarded these lifecycle calls after the registered callbacks.
	 */
	public void onPause() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onPause();
			}
			TaldaLiaExtraADUser.getInstance().onPause();
		}
		// TaldaLiaPlugins is notified after the callbacks and the ad user. onResume uses the same
		// order.
		TaldaLiaPlugins.getInstance().onPause();
	}

	public void onResume() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onResume();
			}
			TaldaLiaExtraADUser.getInstance().onResume();
		}
		TaldaLiaPlugins.getInstance().onResume();
	}

	public void onNewIntent(Intent newIntent) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onNewIntent(newIntent);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onWindowFocusChanged(hasFocus);
			}
		}
	}

	public void onStop() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onStop();
			}
			TaldaLiaExtraADUser.getInstance().onStop();
		}
	}

	public void onDestroy() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onDestroy();
			}
			TaldaLiaExtraADUser.getInstance().onDestroy();
		}
	}

	public void onRestart() {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onRestart();
			}
			TaldaLiaExtraADUser.getInstance().onRestart();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onSaveInstanceState(outState);
			}
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.onRestoreInstanceState(savedInstanceState);
			}
		}
	}

	public void attachBaseContext(Context newBase) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				callback.attachBaseContext(newBase);
			}
		}
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (this.activityCallbacks != null) {
			for (IActivityCallback callback : activityCallbacks) {
				TaldaLiaLog.e("call onRequestPermissionResult callback");
				callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
		TaldaLiaExtraADUser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The string parameter is the channel login result, which TaldaLiaProxy.auth exchanges for a
	 * UToken on a pool thread.
	 */
	class AuthTask extends AsyncTask<String, Void, UToken> {

		@Override
		protected UToken doInBackground(String... param) {
            String token = param[0];

			Log.d(TAG, "begin to auth...");

			UToken userToken = TaldaLiaProxy.auth(token);

			Log.d(TAG, "AuthTask return UToken=" + userToken);
			// Builds uid, name and extension from the token. A failing put is printed, so the JSON
			// may be partial. The report is posted to the main looper before onPostExecute is
			// posted, so the ad login report runs before onAuthResult, whether or not auth
			// succeeded.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", userToken.getUID());
				jsonObject.put("name",userToken.getUsername());
				jsonObject.put("extension",userToken.getExtension());
			} catch (Exception e) {
				e.printStackTrace();
			}
			TaldaLiaSDK.this.adLoginDataReport(jsonObject.toString());
			return userToken;
		}

		@Override
		protected void onPostExecute(UToken result) {
			TaldaLiaSDK.this.onAuthResult(result);
		}

	}

	/**
	 * Runs on syExecutor. onPostExecute parses the server reply and treats only "code" equal to 1
	 * as success, which is then passed on to IntegratedataSDK.
	 */
	class ActiveTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			Log.d(TAG, "begin to active...");
			String result = TaldaLiaProxy.active();
			Log.d(TAG, "ActiveTask return result=" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
                Log.d(TAG, "Active onPostExecute result = " + result);
                JSONObject resultJson = new JSONObject(result);
                // optInt gives 0 when "code" is absent, so a reply without it counts as a failure.
                // A null or unparsable reply throws inside the try and is logged as a failure too.
                int code = resultJson.optInt("code");
                resultJson.optString("message");
                resultJson.optJSONArray("data");
                if(code==1){
                    Log.d(TAG, "Active success code = " + code);
                    IntegratedataSDK.getInstance().actSuccess(TaldaLiaSDK.getInstance().getContext());
                    Log.i("gamesdk:escalation:active:success", "激活成功！");
                }else{
                    Log.i("gamesdk:escalation:active:fail", "激活失败！");
                }

            }catch (Exception e){
                Log.i("gamesdk:escalation:active:fail", "激活失败！");
                e.printStackTrace();
            }
		}

	}

	/**
	 * Uses AsyncTask's shared THREAD_POOL_EXECUTOR, not syExecutor. The request map is passed to
	 * TaldaLiaProxy.getPaySign.
	 */
	class SignTask extends AsyncTask<Map<String, String>, Void, PaySign> {
		@Override
		protected PaySign doInBackground(Map<String, String>... param) {
			Map<String, String> paySignParams = param[0];

			Log.d(TAG, "begin to sign...");
			Log.d(TAG, "map=" + paySignParams);

			PaySign paySign = TaldaLiaProxy.getPaySign(paySignParams);

			Log.d(TAG, "sign=" + paySign);

			return paySign;
		}
		@Override
		protected void onPostExecute(PaySign signResult) {
			TaldaLiaLog
					.d("****************");
			Log.d(TAG, "signTask signResult=" + signResult);
			Log.d(TAG, "signTask success=" + signResult.isSuc());
			Log.d(TAG, "signTask sign=" + signResult.getPaySign());
			TaldaLiaLog
					.d("****************");
			Log.d("shushushushushu", "SignTask onPostExecute PaySign = " + signResult.getPaySign());
			// The listener receives JSON with "sign" and "order_id". It is called only when isSuc
			// is true; on failure no callback is made.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sign",signResult.getPaySign());
				jsonObject.put("order_id",signResult.getOrder_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (signResult.isSuc()) {
				iGetPaySignlistener.onGetPaySignResult( jsonObject.toString());
			}
		}
	}

	/**
	 * Also runs on THREAD_POOL_EXECUTOR. The listener is called on the main thread with
	 * getLoginParams() of the result, with no success check.
	 */
	class LoginParamsTask extends AsyncTask<Map<String, String>, Void, LoginParams> {
		@Override
		protected LoginParams doInBackground(Map<String, String>... map) {
			TaldaLiaLog
					.d("LoginParamsTask doInBackground");
			Map<String, String> getLoginParams = map[0];

			LoginParams loginParams = TaldaLiaProxy.getLoginParams(getLoginParams);
			TaldaLiaLog
					.d("LoginParamsTask doInBackground loginParams =" + loginParams.toString());
			return loginParams;
		}
		@Override
		protected void onPostExecute(LoginParams loginParams) {
			TaldaLiaLog
					.d("LoginParamsTask onPostExecute result =" + loginParams);

			iGetLoginParamslistener.onGetLoginParamsSuccess(loginParams.getLoginParams());
			super.onPostExecute(loginParams);
		}
	}

	/**
	 * executeOnExecutor exists only from API 11, so older versions fall back to execute and
	 * AsyncTask's default executor.
	 */
	private void startAuthTask(String nameAndPass) {
		SDKTools.showDevelopToast(context, "startAuthTask");
		AuthTask authTask = new AuthTask();
		if (Build.VERSION.SDK_INT >= 11) {
			authTask.executeOnExecutor(this.syExecutor, nameAndPass);
		} else {
			authTask.execute(nameAndPass);
		}
	}

	/**
	 * Takes no parameters; TaldaLiaProxy.active builds the request itself.
	 */
	public void startActive() {
		ActiveTask activeTask = new ActiveTask();
		if (Build.VERSION.SDK_INT >= 11) {
			activeTask.executeOnExecutor(this.syExecutor);
		} else {
			activeTask.execute();
		}
	}

	/**
	 * This method and the ad wrappers below post their work to the main thread, so they may be
	 * called from any thread. Calls run later in the order they were posted.
	 */
	public void initADConfig(){
		TaldaLiaLog.d("TaldaLiaSDK initADConfig");
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().initADConfig();
			}
		});
	}

	public void adLoginDataReport(final String loginData){
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().loginDataReport(loginData);
			}
		});
	}

	public void adRegisterDataReport(final String regitsterData){
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().registerDataReport(regitsterData);
			}
		});
	}

	public void adPayDataReoprt(final String payData){
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().payDataReoprt(payData);
			}
		});
	}
	public void payStartReport(final String payData){
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().payStartReport(payData);
			}
		});
	}

	/**
	 * userExtraData is captured as is and read only when the posted runnable runs.
	 */
	public void submitGameData(final UserExtraData userExtraData){
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().submitGameData(userExtraData);
			}
		});
	}

	public void extendedFunctionInterface(final int functionCode, final String data) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().extendedFunctionInterface(functionCode, data);
			}
		});
	}

	public void adExit() {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaExtraADUser.getInstance().exit();
			}
		});
	}

	/**
	 * The listener is stored before the task starts, because SignTask.onPostExecute reads it from
	 * this shared field.
	 */
	public void startSignTask(Map<String, String> params, IGetPaySign getPaySignlistener) {
		this.iGetPaySignlistener = getPaySignlistener;
		SignTask signTask = new SignTask();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			signTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			signTask.execute(params);
		}
	}
	/**
	 * As with startSignTask, the listener goes into a shared field that
	 * LoginParamsTask.onPostExecute reads, so the latest caller receives the result.
	 */
	public void getLoginParamsTask(Map<String, String> getLoginParams, IGetLoginParams iGetLoginParams){
		this.iGetLoginParamslistener=iGetLoginParams;
		TaldaLiaLog
				.d("startGetLoginParamsTask");
		LoginParamsTask getLoginParamsTask = new LoginParamsTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getLoginParamsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getLoginParams);
		}else{
			getLoginParamsTask.execute(getLoginParams);
		}

	}


	/**
	 * 分享
	 */
	public void share(ShareParams shareParams) {
		TaldaLiaShare.getInstance().share(shareParams);
	}
}
