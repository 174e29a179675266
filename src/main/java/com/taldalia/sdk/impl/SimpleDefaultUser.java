/*
 * Implements IUser with no account logic and holds no fields, so calls may come in any order and
 * nothing carries over between them. The constructor and most methods go through
 * TaldaLiaSDK.getInstance() for the context that SDKTools.showDevelopToast uses, and the three
 * channel getters also read their answers from that singleton. Arguments are at most echoed into a
 * toast (data type, interface type, uid) and are otherwise ignored.
 */
package com.taldalia.sdk.impl;

import android.content.Context;

import com.taldalia.sdk.IUser;
import com.taldalia.sdk.SDKTools;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONObject;

/**
 * Each method only logs and usually shows a developer toast; the returned strings come from
 * TaldaLiaSDK or are empty.
 */
public class SimpleDefaultUser implements IUser{

	@Override
	public boolean isSupportMethod(String name) {
		// Answers true for every name, so callers that check support first will go on to reach the
		// stub methods below.
		return true;
	}
	
	public SimpleDefaultUser(){
		// The try/catch stops any Exception from getInstance, getContext or the toast from
		// escaping, so construction still succeeds and the failure is only logged and printed.
		try{
			TaldaLiaLog.d("SimpleDefaultSDK SimpleDefaultUser()");
			SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"登录渠道sdk初始化方法成功，请检查初始是否正确！");
		} catch (Exception e) {
			TaldaLiaLog.e("SimpleDefaultSDK Exception=" + e);
			e.printStackTrace();
		}
	}
	@Override
	public void login() {
		TaldaLiaLog.e("SimpleDefaultUser login()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"登录方法调用成功，请检查登录参数是否正确！");
	}

	@Override
	public void loginCustom(String customParams) {
		TaldaLiaLog.e("SimpleDefaultUser loginCustom()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"游客登录方法调用成功，请检查登录参数是否正确！");
	}

	@Override
	public void switchLogin() {
		TaldaLiaLog.e("SimpleDefaultUser switchLogin()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"切换账号方法调用成功，请检查切换逻辑是否正常！");
	}

	@Override
	public boolean showAccountCenter() {
		TaldaLiaLog.e("SimpleDefaultUser showAccountCenter()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"展示个人中心方法调用成功，请检查个人中心展示是否正常！");
		// Reports true even though no account center is shown.
		return true;
	}

	@Override
	public void logout() {
		TaldaLiaLog.e("SimpleDefaultUser logout()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"登出方法调用成功，请检查登出是否正常！");

	}

	@Override
	public void submitExtraData(UserExtraData data) {
		TaldaLiaLog.e("SimpleDefaultUser submitExtraData() ");
		// data is read without a check, so a null UserExtraData throws NullPointerException before
		// any toast appears.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "额外数据提交方法调用成功，扩展类型为type="
				+ data.getDataType());

	}

	@Override
	public void extEventFunc(String s) {
		// Only logs; the event string s is neither shown nor passed on.
		TaldaLiaLog.e("SimpleDefaultUser extEventFunc() ");
	}

	@Override
	public void exit() {
		 TaldaLiaLog.e("SimpleDefaultUser  exit()");
	     SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser exit()");
	}

	@Override
	public void realNameRegister() {
		TaldaLiaLog.e("SimpleDefaultUser realNameRegister()");
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(),"实名认证方法调用成功，请检查实名认证窗口展示是否正常！");

	}

	@Override
	public void queryAntiAddiction() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser queryAntiAddiction()");
		TaldaLiaLog.e("SimpleDefaultUser queryAntiAddiction()");
		
	}

	@Override
	public void postGiftCode(String s) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser postGiftCode(String code)");
		TaldaLiaLog.e("SimpleDefaultUser postGiftCode(String code)");
	}

	@Override
	public void queryProducts() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser loginCustom()");
		TaldaLiaLog.e("SimpleDefaultUser  queryProducts()");
	}
	
	@Override
	public void userExtraMethodEntrance(int InterfaceType){
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用扩展方法成功，扩展方法类型为："+InterfaceType);
		// The int is appended as decimal text; for example, InterfaceType 3 ends the toast with
		// "3".
		TaldaLiaLog.e("SimpleDefaultUser userExtraMethodEntrance(int InterfaceType) InterfaceType=" + InterfaceType);
	}
	
	@Override
	public void SpecialPrivilegeDetection(int PermissionType){
		// PermissionType is ignored; the toast shows only the fixed method signature.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
		TaldaLiaLog.e("SimpleDefaultUser SpecialPrivilegeDetection(int PermissionType)");
	}
	
	@Override
    public void queryAge(int uid){
		// uid goes only into the toast text and nothing is queried; for example, queryAge(42) just
		// shows a message ending in 42.
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用年龄查询接口成功，查询的Uid为："+uid);
		TaldaLiaLog.e("SimpleDefaultUser queryAge(int uid)");
	}
	
	
    @Override
	public void queryBindPhone(int uid) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用绑定手机号查询接口成功，查询的Uid为："+uid);
		TaldaLiaLog.e("SimpleDefaultUser queryBindPhone(int uid)");
	}
	
	
	@Override
	public String getSubChannel(Context context) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取子渠道号方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getSubChannel(Context context)");
		// Prefixing "" turns whatever getSubChannelId returns into a String by concatenation, so
		// 1001 becomes "1001", and a null reference would become "null".
		return ""+TaldaLiaSDK.getInstance().getSubChannelId();
	}

	@Override
	public String getCurrChannel(Context context) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道号方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getCurrChannel(Context context)");
		// Same string conversion as getSubChannel, applied to the current channel id.
		return ""+TaldaLiaSDK.getInstance().getCurrChannelId();
	}

	@Override
	public String getChannelDealer(Context context) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用获取当前渠道商名称方法成功！");
		TaldaLiaLog.e("SimpleDefaultUser getChannelDealer(Context context)");
		return ""+TaldaLiaSDK.getInstance().getChannelDealer();
	}

	@Override
	public void realName() {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "调用实名认证接口成功！");
		TaldaLiaLog.e("SimpleDefaultUser realName() ");

	}

	@Override
	public String querySwitchStatus(JSONObject jsb) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser querySwitchStatus(JSONObject json)");
		TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(JSONObject json)");
		// Returns an empty string whatever the JSONObject holds, null included.
		return "";
	}

	@Override
	public void scanningFunction(Context context, String extensionData) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser scanningFunction(Context context, String extensionData)");
		TaldaLiaLog.e("SimpleDefaultUser querySwitchStatus(Context context, String extensionData)");

	}

	@Override
	public void extendedFunctionInterface(Context context, int code,
			String extensionData) {
		SDKTools.showDevelopToast(TaldaLiaSDK.getInstance().getContext(), "SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
		TaldaLiaLog.e("SimpleDefaultUser extendedFunctionInterface(Context context, int code,String extension)");
	}

	@Override
	public String parameterObtainInterface(Context context, int code,
			String extensionData) {
		// Unlike the other methods, this one and getADParams neither log nor show a toast; callers
		// always get an empty string.
		return "";
	}

	@Override
	public String getADParams(Context context) {
		return "";
	}
}
