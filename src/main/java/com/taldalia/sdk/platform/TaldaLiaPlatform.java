/*
 * Wraps the TaldaLia SDK in a single facade for the game. init registers one listener that relays
 * SDK results to the game's TaldaLiaInitListener, mostly by posting each relay to the main thread.
 * The other methods forward game requests to TaldaLiaUser, TaldaLiaPay or TaldaLiaSDK. init must
 * run before the others, because the listener it installs is the only path by which login,
 * payment, real-name and query results reach the game. Login results hinge on the shared
 * isSwitchAccount flag: the SDK's login or switch notice sets it, and the later auth result reads
 * it to choose the game callback.
 */
package com.taldalia.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

import org.json.JSONObject;

public class TaldaLiaPlatform {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller shares one
	 * isSwitchAccount flag.
	 */
	private static TaldaLiaPlatform instance = null;
	/**
	 * Remembers whether the latest SDK sign-in came from a login (false) or an account switch
	 * (true). onAuthResult reads it, so it must be set before the auth result arrives.
	 */
	private boolean isSwitchAccount = false;

	private TaldaLiaPlatform() {
	}

	public static TaldaLiaPlatform getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPlatform();
		}
		return instance;
	}

	/**
	 * SDK initialization
	 **/
	public void init(final Activity context, final TaldaLiaInitListener callback) {
		// A null listener stops init before any SDK setup happens, which leaves the SDK with no
		// listener and no init call.
		if (callback == null) {
			Log.d("TaldaLiaSDK", "TaldaLiaInitListener must be not null.");
			return;
		}

		Log.d("TaldaLiaSDK", "TaldaLiaPlaform init");
		try {

			// Set SDK callback handler
			TaldaLiaSDK.getInstance().setSDKListener(new ITaldaLiaSDKListener() {

				@Override
				public void onResult(final int code, final String msg) {
					Log.d("TaldaLiaSDK", "onResult.code:" + code + ";msg:" + msg);
					// Every relay in this switch runs on the main thread. Codes with no case, such
					// as 3, are dropped without notifying the game.
					TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							switch (code) {
								/**Initialization called back**/
								case 1:
									Log.d("TaldaLiaSDK", "onResult CODE_INIT_SUCCESS");
									// When judgeAct reports false, startActive runs before the
									// game hears of the init success, so activation is started
									// ahead of any game reaction.
									if(!IntegratedataSDK.getInstance().judgeAct(context)){
										Log.d("TaldaLiaSDK", "IntegratedataSDK.getInstance().judgeAct");
										TaldaLiaSDK.getInstance().startActive();
									}
									callback.onInitResult(1, msg);
									break;
								case 2:
									callback.onInitResult(2, msg);
									break;
								/**Login called back**/
								case 5:
									callback.onLoginResult(5, null);
									break;
								/**Payment callback**/
								case 9:
									callback.onPayResult(9, msg);
									break;
								case 10:
									callback.onPayResult(10, msg);
									break;
								case 11:
									callback.onPayResult(11, msg);
									break;
								case 12:
									callback.onPayResult(12, msg);
									break;
								/**Call back after real names**/
								case 27:
									callback.onRealNameResult(27);
									break;
								case 28:
									callback.onRealNameResult(28);
									break;
								case 33:
									callback.onPayResult(33, msg);
									break;
								case 34:
									callback.onPayResult(34, msg);
									break;
								case 35:
									callback.onPayResult(35, msg);
									break;
								case 36:
									callback.onRealNameResult(36);
									break;
								case 37:
									callback.onRealNameResult(37);
									break;
								default:
									break;

							}
						}
					});
				}

				@Override
				public void onLogout() {
					TaldaLiaSDK.getInstance().runOnMainThread(
						new Runnable() {

							@Override
							public void run() {
								callback.onLogout();
							}

						});

				}

				@Override
				public void onSwitchAccount() {
					TaldaLiaSDK.getInstance().runOnMainThread(
						new Runnable() {

							@Override
							public void run() {
								callback.onSwitchAccount();
							}

						});

				}

				/**Called after the SDK login succeeds; the result is delivered in onAuthResult**/
				@Override
				public void onLoginResult(String data) {
					Log.d("TaldaLiaSDK", "SDK \u767b\u5f55\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onAuthResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", data);
					// Clearing the flag here makes the following onAuthResult report a normal
					// login rather than a switch.
					isSwitchAccount = false;
				}
				/**Real name authentication success**/
				@Override
				public void onRealNameResult(int age) {
					Log.d("TaldaLiaSDK", "SDK \u5b9e\u540d\u8ba4\u8bc1\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onRealNameResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", ""+age);
					// Unlike most relays in this listener, this one and onQueryAgeResult call the
					// game on whatever thread the SDK uses, without posting to the main thread.
					callback.onRealNameResult(age);
				}

				/**The interface after successful binding of mobile phone**/
				@Override
				public void onBindPhoneResult(final int code) {
					Log.d("TaldaLiaSDK", "SDK \u7ed1\u5b9a\u624b\u673a\u53f7\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onBindPhoneResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", ""+code);
					TaldaLiaSDK.getInstance().runOnMainThread(
							new Runnable() {

								@Override
								public void run() {
									callback.onBindPhoneResult(code);
								}

							});
				}
				/**Successful query binding mobile phone state**/
				@Override
				public void onBindPhoneQueryResult(final int code) {
					Log.d("TaldaLiaSDK", "SDK \u67e5\u8be2\u624b\u673a\u7ed1\u5b9a\u7ed3\u679c\u63a5\u53e3,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onBindPhoneQueryResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", ""+code);
					TaldaLiaSDK.getInstance().runOnMainThread(
							new Runnable() {

								@Override
								public void run() {
									callback.onBindPhoneQueryResult(code);
								}

							});
				}

				/**Called after switching account and logging in; the result is delivered in onAuthResult**/
				@Override
				public void onSwitchAccount(String data) {
					Log.d("TaldaLiaSDK", "SDK \u5207\u6362\u5e10\u53f7\u5e76\u767b\u5f55\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onAuthResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", data);
					// Setting the flag here makes the following onAuthResult go to the game's
					// onSwitchAccount(UToken) instead of onLoginResult.
					isSwitchAccount = true;
				}

				@Override
				public void onAuthResult(final UToken authResult) {
					TaldaLiaSDK.getInstance().runOnMainThread(
						new Runnable() {

							@Override
							public void run() {
								// In switch mode a failed token is only logged, so the game gets
								// no callback. In login mode a failure becomes onLoginResult(5,
								// null), the same code the onResult case 5 sends, and a success
								// becomes onLoginResult(4, token).
								if (isSwitchAccount) {
									if (authResult.isSuc()) {
										callback.onSwitchAccount(authResult);
									} else {
										Log.e("TaldaLiaSDK","switch account auth failed.");
									}
								} else {
									if (!authResult.isSuc()) {
										callback.onLoginResult(5, null);
									} else {
										callback.onLoginResult(4, authResult);
									}
								}
							}
						});
				}



				@Override
				public void onProductQueryResult(final List<ProductQueryResult> result) {
					// A null list is logged and dropped, so the game's onProductQueryResult never
					// fires for it. Non-null lists, including empty ones, are passed on.
					if (result == null) {
						Log.e("TaldaLiaSDK", "product query result with null. ");
						return;
					}
					Log.d("TaldaLiaSDK", "product query result:" + result.size());
					TaldaLiaSDK.getInstance().runOnMainThread(
						new Runnable() {

								@Override
								public void run() {
									callback.onProductQueryResult(result);
								}

						});

				}
					/**
					 * Status request result callback
					 */
				@Override
				public void onStateRequestResult(final String result) {
					Log.d("TaldaLiaSDK", "\u72b6\u6001\u8bf7\u6c42\u7ed3\u679c\u8fd4\u56de\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onStateRequestResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", result);
					TaldaLiaSDK.getInstance().runOnMainThread(
							new Runnable() {

								@Override
								public void run() {
									callback.onStateRequestResult(result);
								}

							});
				}

					// Permission results end here and are not forwarded to the game.
					@Override
					public void onGrantedPermissions(String[] grantedPermissions) {
					}

					@Override
					public void onDeniedPermissions(String[] deniedPermissions) {
					}
					/*
					 *Extend interface callback
					 */
					@Override
					public void onExtendedFunctionInterface(final int code,final boolean result,final String resultData) {
						Log.d("TaldaLiaSDK", "onExtendedFunctionInterface callback");
						Log.d("TaldaLiaSDK", ""+code);
						
						TaldaLiaSDK.getInstance().runOnMainThread(
								new Runnable() {

									@Override
									public void run() {
										callback.onExtendedFunctionInterface(code, result,resultData);
									}

								});
					}

				@Override
				public void onQueryAgeResult(int uid) {
					Log.d("TaldaLiaSDK", "\u67e5\u8be2\u5e74\u9f84\u63a5\u53e3\u8c03\u7528\u6210\u529f,\u4e0d\u7528\u505a\u5904\u7406\uff0c\u5728onQueryAgeResult\u4e2d\u5904\u7406\u767b\u5f55\u6210\u529f, \u53c2\u6570\u5982\u4e0b:");
					Log.d("TaldaLiaSDK", "uid= "+uid);
					callback.onQueryAgeResult(uid);
				}
			});

			// SDK lifecycle method onCreate
			TaldaLiaSDK.getInstance().onCreate();

			// this method invoked in UI thread execute SDK init
			TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					TaldaLiaSDK.getInstance().init(context); 
				}

			});

		} catch (Exception e) {

			// Only exceptions thrown while the listener, onCreate or the init post are being set
			// up land here. They are reported to the game as init code 2, the same code as an SDK
			// init failure.
			callback.onInitResult(2, e.getMessage());

			Log.e("TaldaLiaSDK", "init failed.", e);

			e.printStackTrace();

		}

	}

	/** Start real-name authentication **/
	public void realName(final Activity context) {
		// Storing the activity first lets the SDK work on the caller's current activity. login,
		// pay and queryProducts follow the same order.
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TaldaLiaUser.getInstance().realName();
			}
		});
	}

	/** Start login **/
	public void login(Activity context) {
		TaldaLiaSDK.getInstance().setContext(context);

		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().login();
			}
		});
	}

	/** Log out **/
	public void logout() {

		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Logout is skipped without any callback when the active plugin does not report
				// support for it. showAccountCenter is guarded the same way.
				if (TaldaLiaUser.getInstance().isSupport("logout")) {
					TaldaLiaUser.getInstance().logout();
				}
			}
		});

	}


	public void switchAccount() {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// The outcome comes back through the listener's onSwitchAccount(String) and then
				// onAuthResult, which relies on isSwitchAccount being true.
				TaldaLiaUser.getInstance().switchLogin();
			}

		});

	}

	/*
	 *Display account center
	 */
	public void showAccountCenter() {
		TaldaLiaSDK.getInstance().runOnMainThread(
				new Runnable() {

					@Override
					public void run() {
						if (TaldaLiaUser.getInstance().isSupport("showAccountCenter")) {
							TaldaLiaUser.getInstance().showAccountCenter();
						}
					}

				});

	}

	/** Submit role data **/
	@Deprecated
	public void submitExtraData(final UserExtraData data) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().submitExtraData(data);
			}

		});

	}
	
	/**Function interface event**/
	public void extEventFunc(String roleData){
		TaldaLiaSDK.getInstance().runOnMainThread(
				new Runnable() {

					@Override
					public void run() {
						// roleData is passed through as is. funnelEvent below goes to the same
						// TaldaLiaUser method and only adds a log line.
						TaldaLiaUser.getInstance().extEventFunc(roleData);
					}

				});
		
	}

	/**Funnel event reporting**/
	public void funnelEvent(String data) {
		TaldaLiaSDK.getInstance().runOnMainThread(
				new Runnable() {

					@Override
					public void run() {
						TaldaLiaLog.d("funnelEvent...");
						TaldaLiaUser.getInstance().extEventFunc(data);
					}

				});
	}

	/**
	 * Interface entry
	 */
	public void userExtraMethodEntrance(final int interfaceType) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().userExtraMethodEntrance(interfaceType);
			}

		});

	}

	/**
	 * Switch status query
	 */
	public String querySwitchStatus(JSONObject json){
		// Runs on the caller's thread and returns whatever TaldaLiaUser produces. The query and
		// getter methods below are also synchronous and not posted to the main thread.
		return TaldaLiaUser.getInstance().querySwitchStatus(json);
	}

	/**Query age**/
	public void queryAge(final int uid) {

		// The call returns nothing here, so any age result can only come back through the
		// listener.
		TaldaLiaUser.getInstance().queryAge(uid);

	}

	/**Query binding phone interface**/
	public void queryBindPhone(int uid) {
		TaldaLiaUser.getInstance().queryBindPhone(uid);
	}

	/**
	 * Returns the sub channel
	 */
	public String getSubChannel(final Context mcontext) {

		return TaldaLiaUser.getInstance().getSubChannel(mcontext);

	}

	/**
	 * Returns the current channel
	 */
	public String getCurrChannel(final Context mcontext) {
		return TaldaLiaUser.getInstance().getCurrChannel(mcontext);

	}
	
	/**
	 * Returns the channel dealer
	 */
	public String getChannelDealer(final Context context) {
		return TaldaLiaUser.getInstance().getChannelDealer(context);
		
	}
	
	/** Exit the SDK, or notify the game directly if exit is not supported **/
	public void exitSDK(final TaldaLiaExitListener callback) {

		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// When exit is supported, the plugin handles it and callback is not used. When it
				// is not supported, onGameExit fires, and a null callback means nothing happens at
				// all.
				if (TaldaLiaUser.getInstance().isSupport("exit")) {
					TaldaLiaUser.getInstance().exit();
				} else if (callback != null) {
					callback.onGameExit();
				}
			}
		});

	}

	/** Initiate payment **/
	public void pay(final Activity context, final PayParams data) {
		TaldaLiaSDK.getInstance().setContext(context);

		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Payment outcomes return through the listener's onResult as codes 9 through 12 or
				// 33 through 35.
				TaldaLiaPay.getInstance().pay(data);
			}
		});
	}

	/** Get the purchasable product details **/
	public void queryProducts(final Activity context) {
		TaldaLiaSDK.getInstance().setContext(context);
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				TaldaLiaUser.getInstance().queryProducts();
			}
		});
	}

	/**Dynamic authority acquisition**/
	public void checkPermissions(final Activity activity, final String[] permissions) {
		TaldaLiaSDK.getInstance().runOnMainThread(
			new Runnable() {

				@Override
				public void run() {
					// Grant and denial results arrive in the listener's permission callbacks,
					// which forward nothing to the game.
					TaldaLiaUser.getInstance().checkPermissions(activity,permissions);
				}

			});
	}

	/**
	 * Scanning function
	 */
	public void scanningFunction(final Context context,final String extensionData) {
		TaldaLiaSDK.getInstance().runOnMainThread(
				new Runnable() {

					@Override
					public void run() {
						TaldaLiaUser.getInstance().scanningFunction(context, extensionData);
					}
				});
	}

	/**
	 * Reports ad registration data
	 */
	public void adRegisterDataReport(String registerData) {
		// Unlike the other request methods, this one goes straight to TaldaLiaSDK on the caller's
		// thread, with no main-thread post.
		TaldaLiaSDK.getInstance().adRegisterDataReport(registerData);
	}

	/**
	 *Extension function interface
	 */
	public void extendedFunctionInterface(final Context context, final int code, final String extension) {
		TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// The matching reply arrives in the listener's onExtendedFunctionInterface, which
				// relays code, result and data to the game on the main thread.
				TaldaLiaUser.getInstance().extendedFunctionInterface(context, code, extension);
			}
		});
	}

	/**
	 *Get advertising parameters
	 */
	public String getADParams(final Context mcontext) {
		return TaldaLiaUser.getInstance().getADParams(mcontext);

	}


}
