/*
 * Fronts a user/account plugin, loaded as plugin type 1 through PluginFactory with
 * SimpleDefaultUser as the fallback, behind a single instance created on first use. After init the
 * plugin field is never null, so the null checks only matter for calls made before init. In that
 * case void methods do nothing and queries return fixed defaults: "" for most, "0" for
 * getCurrChannel and false for isSupport. Most methods forward one-to-one. submitExtraData and
 * extEventFunc also send the data to analytics or event handlers, before or instead of the plugin.
 */
package com.taldalia.sdk.plugin;

import android.content.Context;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultUser;

import org.json.JSONObject;

public class TaldaLiaUser {

	private static TaldaLiaUser instance;

	/**
	 * Null only before init, since init replaces a missing plugin with SimpleDefaultUser.
	 */
	private IUser userPlugin;

	private TaldaLiaUser() {

	}

	public void init() {
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);

		if (userPlugin == null)
			userPlugin = new SimpleDefaultUser();
	}

	public static TaldaLiaUser getInstance() {
		if (instance == null) {
			instance = new TaldaLiaUser();
		}
		return instance;
	}

	public boolean isSupport(String func) {
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.isSupportMethod(func);
	}

	// 登录
	public void login() {
		if (userPlugin != null)
			userPlugin.login();
	}
	/**
	 * APP自定义登录
	 * @param extension：APP自定义参数
	 */
	public void login(String extension){
		// Forwards to loginCustom rather than login, so the plugin can tell the login with app
		// parameters apart from the plain one.
		if(userPlugin != null){
			userPlugin.loginCustom(extension);
		}
	}
	/**
	 * 实名认证
	 */
	public void realName() {
		if(userPlugin != null){
			userPlugin.realName();
		}
	}
	/**
	 * 账号切换
	 */
	public void switchLogin() {
		if(userPlugin != null){
			userPlugin.switchLogin();
		}
	}

	/**
	 * 账号中心
	 */
	public void showAccountCenter() {
		if(userPlugin != null){
			userPlugin.showAccountCenter();
		}
	}
	// 登出
	public void logout() {
		if (userPlugin != null)
			userPlugin.logout();
	}

	@Deprecated
	public void submitExtraData(UserExtraData extraData) {
		if (userPlugin != null) {
			// When analytics is enabled, UDAgent receives the data first, then the plugin does.
			// Both steps are skipped if the plugin is null, even with analytics on.
			if (TaldaLiaSDK.getInstance().isUseTaldaLiaAnalytics())
				UDAgent.getInstance().submitUserInfo(TaldaLiaSDK.getInstance().getContext(), extraData);
			userPlugin.submitExtraData(extraData);
		}
	}
	/**
	 * 融合游戏事件，负责直接分发给所有接入方上报事件回调接口
	 */
	public void extEventFunc(String data){
		// The event always goes through EventHandler with code 991002 first, whether or not a
		// plugin is loaded.
		EventHandler.getInstance().onEvent(TaldaLiaSDK.getInstance().getContext(), 991002, true, data,null);
		if (userPlugin == null) {
			// With no plugin, which only happens before init, the data goes straight to
			// IntegratedataSDK with a null second argument, so the event is still reported.
			IntegratedataSDK.getInstance().reportGameData(TaldaLiaSDK.getInstance().getContext(), null,data);
		} else {
			userPlugin.extEventFunc(data);
		}
		
	}
	
	/**
	 * 区分渠道命令实现方法
	 * @param interfaceType 命令类型
	 * */
	public void userExtraMethodEntrance(int interfaceType){
		if (userPlugin != null)
		userPlugin.userExtraMethodEntrance(interfaceType);
	}
	/**
	 * 防沉迷查询
	 * @param uid 用户ID
	 */
	public void queryAge(int uid){
		if (userPlugin != null)
			userPlugin.queryAge(uid);
	}
	/**
	 * 查询开关状态
	 */
	public String querySwitchStatus(JSONObject extension){
		// The JSONObject is passed to the plugin as-is; before init the answer is "".
		if (userPlugin == null) {
			return "";
		}else{
			return userPlugin.querySwitchStatus(extension);
		}
	}
	/**
	 * 查询绑定手机号的方法queryBindPhone
	 * @param uid 用户ID
	 */
	
	public void queryBindPhone(int uid){
		if (userPlugin != null)
			userPlugin.queryBindPhone(uid);
	}
	/**
	 * 查询当前子渠道
	 */
	public String getSubChannel(Context context){
		if (userPlugin == null) {
			return "";
		}else{
			return userPlugin.getSubChannel(context);
		}
	}
	/**
	 * 查询当前渠道主渠道查询方法
	 */
	public String getCurrChannel(Context context){
		if (userPlugin == null) {
			// Defaults to "0" rather than "" when no plugin is loaded, unlike the other channel
			// queries.
			return "0";
		}else{
			return userPlugin.getCurrChannel(context);
		}
	}
	/**
	 * 查询当前渠道经销商
	 */
	public String getChannelDealer(Context context){
		if (userPlugin == null) {
			return "";
		}else{
			return userPlugin.getChannelDealer(context);
		}
	}
	
	
	
	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}
	
	
	public void postGiftCode(String gs) {
		if (userPlugin != null) {
			userPlugin.postGiftCode(gs);
		}
	}
	
	public void queryProducts() {
		if (userPlugin != null) {
			userPlugin.queryProducts();
		}
	}
	
	public void onGrantedPermissions(String[] permissions) {
		if (userPlugin == null) {
			return;
		}
		
	}
	
	public void onDeniedPermissions(String[] permissions) {
		if (userPlugin == null) {
			return;
		}
		
	}
	
	public void checkPermissions(Context ctx, String[] permissions) {
		if (userPlugin == null) {
			return;
		}
	}
	/**
	 * 扫码功能 
	 * @param extensionData 扩展字段
	 */
	public void scanningFunction(Context context,String extensionData){
		if (userPlugin != null) {
			userPlugin.scanningFunction(context, extensionData);
		}
	}
	/**
	 * 扩展功能接口
	 * @param code 命令
	 * @param extension 扩展字段
	 */
	public void extendedFunctionInterface(Context context,int code,String extension){
		if (userPlugin != null) {
			userPlugin.extendedFunctionInterface(context, code, extension);
		}
	}
	/**
	 * 按命令获取对应的取值结果
	 * @param context
	 * @param code 命令
	 * @param extension 扩展字段
	 * @return 返回结果为String
	 */
	public String parameterObtainInterface(Context context,int code,String extension){
		// The plugin decides what each code returns; this wrapper adds only the "" default before
		// init.
		if (userPlugin == null) {
			return "";
		}else{
			return userPlugin.parameterObtainInterface(context,code,extension);
		}
	}
	/**
	 * 获取推广参数
	 */
	@Deprecated
	public String getADParams(Context ctx) {
		// Deprecated like submitExtraData, with the same "" default before init.
		if (userPlugin == null) {
			return "";
		}else{
			return userPlugin.getADParams(ctx);
		}
	}
	
}
