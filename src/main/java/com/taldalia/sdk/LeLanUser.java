/*
 * Implements the host's IUser interface for this channel by delegating to the LeLanSDKTransfer
 * singleton. Constructing it initializes that bridge with the host's channel parameters and
 * swallows any exception. isSupportMethod answers from a fixed list of method names, many
 * interface methods are empty or return fixed values, and extendedFunctionInterface routes numeric
 * interface ids to agreement pages, the plugin registry or LeLanSDKTransfer actions.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.base.LeLanSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

import org.json.JSONObject;

public class LeLanUser implements IUser {
	
	private static final String TAG = "TaldaLiaSDK";
	
	/**
	 * The method names that isSupportMethod checks through Arrays.contain.
	 */
	private String[] supportedMethods = { 
		"login",
		"switchLogin",
		"logout",
		"exit",
		"submitExtraData",
		"getCurrChannel",
		"getSubChannel",
		"realName",
		"queryAge",
		"scanningFunction",					//扫描功能
		"extendedFunctionInterface",		//扩展功能接口
		"showUserCenter",					//个人中心入口

	};

	public LeLanUser(Activity activity) {
		// Any exception from initialization, such as one raised while reading the channel
		// parameters, is printed and swallowed, so the object is still created even when the
		// bridge was not set up.
		try {
			Log.e(TAG, "LeLanUser初始化调用成功");
			LeLanSDKTransfer.getInstance().initSDK(TaldaLiaSDK.getInstance().getChannelInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void exit() {
		Log.e(TAG, "LeLanUserexit");
		LeLanSDKTransfer.getInstance().exit();
	}

	@Override
	public void login() {
		Log.e(TAG, "LeLanUserlogin");
		LeLanSDKTransfer.getInstance().login();
	}

	@Override
	public void loginCustom(String js) {
		
	}

	@Override
	public void logout() {
		Log.e(TAG, "LeLanUserlogout");
		LeLanSDKTransfer.getInstance().logout();
	}

	@Override
	public void postGiftCode(String code) {
		
	}

	@Override
	public void queryAntiAddiction() {
		
	}

	@Override
	public void queryProducts() {
		
	}

	@Override
	public boolean showAccountCenter() {
		TaldaLiaLog.d("LeLanUser.showAccountCenter()...");
		LeLanSDKTransfer.getInstance().showUserCenter();
		// Returns false even after opening the user center.
		return false;
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		
	}

	@Override
	public void extEventFunc(String pointName) {
		TaldaLiaLog.d("LeLanUser.extEventFunc()...");
		LeLanSDKTransfer.getInstance().extEventFunc(pointName);
	}

	@Override
	public void switchLogin() {
		Log.e(TAG, "LeLanUserswitchLogin");
		LeLanSDKTransfer.getInstance().switchLgoin();
	}


	@Override
	public void SpecialPrivilegeDetection(int action){
	}


	@Override
	public String querySwitchStatus(JSONObject param) {
		return null;
	}

	@Override
	public void queryBindPhone(int action){
	}

	@Override
	public void realName() {

	}

	@Override
	public void realNameRegister() {

	}

	@Override
	public String getCurrChannel(Context context) {
		Log.e(TAG, "LeLanUsergetCurrChannel CurrChannel="+TaldaLiaSDK.getInstance().getCurrChannelId());
		// Concatenating with an empty string turns the id into its text form.
		return "" + TaldaLiaSDK.getInstance().getCurrChannelId();
	}

	@Override
	public String getADParams(Context context) {
		return "";
	}


	@Override
	public void queryAge(int age) {
	}
	@Override
	public String getChannelDealer(Context context) {
		return "taldalia";
	}

	@Override
	public String getSubChannel(Context context) {
		return "" + TaldaLiaSDK.getInstance().getSubChannelId();
	}

	@Override
	public void scanningFunction(Context mContext, String extensionData) {
	}


	@Override
	public void userExtraMethodEntrance(int interfaceId) {
		TaldaLiaLog.d("TaldaLiaSDK.userExtraMethodEntranceENTER=" + interfaceId);
		// Only id 1 is handled: it opens customer support with an empty config, which
		// LeLanSDKTransfer cannot parse as JSON, so the chat opens with the player id alone.
		switch(interfaceId) {
			case 1 :
				LeLanSDKTransfer.getInstance().showCustomerSupport("");
				break;
			default:
				break;
		}
	}


	@Override
	public void extendedFunctionInterface(Context context, int interfaceId, String extension) {
		TaldaLiaLog.d("LeLanUser.extendedFunctionInterface:" + interfaceId + "," + extension);
		// 用户协议
		if(interfaceId == 1026) {
			PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.USER_AGGREEMENT_DETAIL, "https://overseas.sdk-portal.example/sdk/user_agreement.html");
		} else if(interfaceId == 1027) { // 隐私协议
			PrivacyActivity.showPrivacyDetail(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.PRIVACY_AGGREEMENT_DETAIL, "https://overseas.sdk-portal.example/sdk/privacy_policy.html");
		} else if(!TaldaLiaPlugins.getInstance().handleExtendedFunction(context, interfaceId, extension)) {
			switch(interfaceId) {
			case 4002: // 分享
				LeLanSDKTransfer.getInstance().shareWithFacebook(extension);
				break;
			case 4005: // 用Facebook app访问地址
				LeLanSDKTransfer.getInstance().openFacebookApp();
				break;
			case 3001: // 打开谷歌评价接口
				LeLanSDKTransfer.getInstance().googleEval();
				break;
			case 1022: // 客服系统
				LeLanSDKTransfer.getInstance().showCustomerSupport(extension);
				break;
			case 1004:
				//调用绑定接口
				LeLanSDKTransfer.getInstance().openBinding();
				break;
			case 1003: // 获取币种
				LeLanSDKTransfer.getInstance().getCurrencyType();
				break;
			// Id 8 shares the price lookup, but the answer is still reported under 1010.
			case 8:
			case 1010: // 获取商品价格
				LeLanSDKTransfer.getInstance().getGoodsPrice(extension);
				break;
			case 1025: // 是否已绑定
				// Binding status is answered at once from LeLanSDK.isBinding and reported under
				// 1025 with a true or false flag.
				if(LeLanSDK.getInstance().isBinding()) {
					TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1025, true, "账号已绑定");
				} else {
					TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1025, false, "账号未绑定");
				}
				break;
			default:
				// An id not matched above and not taken by a plugin gets no response.
				break;
			}
		}
	}

	@Override
	public String parameterObtainInterface(Context mContext, int interfaceId, String jsonStr) {
		return null;
	}

}
