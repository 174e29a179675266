package com.solnomex.account;

import android.app.Activity;
import android.content.Intent;

import com.melredor.sdk.MLSDK;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's answer to the login screen's sign-in request (Login.toWXLogin), which WeChat delivers to the game's
 * <package>.wxapi.WXEntryActivity and the game hands on here: loginType "weixin" saved in "AccountInfo" and the
 * login callback given {loginType, code, solnomex}.
 */
public class WeixinRespHandler implements IWXAPIEventHandler {
	private final Activity activity;

	private WeixinRespHandler(Activity activity) {
		this.activity = activity;
	}

	/** Reads WeChat's answer from the intent the game's WXEntryActivity got. */
	public static boolean handleIntent(Activity activity, Intent intent) {
		// A new API object is made per intent, with signature checking on, using the app id from
		// the SDK params.
		return WXAPIFactory.createWXAPI(activity, MLSDK.getInstance().getSDKParams().getString("weixin_AppId"), true)
				.handleIntent(intent, new WeixinRespHandler(activity));
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			JSONObject data = new JSONObject();
			data.put("loginType", "weixin");
			// Only sign-in answers are expected; the cast throws for any other response type.
			data.put("code", ((SendAuth.Resp) resp).code);
			// the login source, as the SDK's own account logins name theirs "vendor"
			data.put("solnomex", "weixin");
			// commit() writes synchronously, so the login type is already stored when the callback
			// runs.
			activity.getSharedPreferences("AccountInfo", 0).edit().putString("loginType", "weixin").commit();
			// With no login callback set, only the stored login type remains.
			if (MelreDor.getLoginCallback() != null) {
				MelreDor.getLoginCallback().onSuccess(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
