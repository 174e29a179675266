/*
 * Logs a user in with a phone number and an SMS code. Worker threads call "/VCodeSend" to request
 * a code and "/VCodeLogin" to log in, then post to one Handler by code: 10 shows a toast, 14
 * updates the countdown button, 16 handles the send reply, 20 handles the login reply. After a
 * successful send, a 60-second countdown blocks new requests through bGeting. onDestroy saves the
 * remaining time to "vCodeLeftTime" as a deadline, and onCreate resumes from it. A successful
 * login stores the refresh token and login flags, then passes the data to the registered login
 * callback.
 */
package com.solnomex.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnomex.utils.HttpProxy;
import com.solnomex.utils.MLSdkUtils;
import com.solnomex.utils.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SmsLogin extends MLBaseActivity {
	private TextView edt_sms_username;
	private TextView edt_sms_vcode;
	Button btn_sms_getvcode;
	Button btn_sms_login_sure;
	Button btn_user_service;
	Button btn_sms_reg_phone;
	Button btn_sms_backto_login;
	/**
	 * True while a countdown is active. The countdown thread sets it, and ShowBtnState(0) clears
	 * it on the UI thread.
	 */
	boolean bGeting;
	/**
	 * Seconds left in the countdown. The countdown thread writes it; onDestroy reads it to save
	 * the deadline.
	 */
	int leftTimes;
	SharedPreferences preferences;

	final void SendToHandler(int what, final String msg) {
		Message tempMessage = new Message();
		tempMessage.what = what;
		tempMessage.obj = msg;
		if (handler != null) {
			handler.sendMessage(tempMessage);
		}
	}

	/**
	 * A positive count shows the waiting drawable with the count formatted into ml_tt_left_times.
	 * Zero restores the normal drawable and text and clears bGeting, which lets getPhoneVcode send
	 * again.
	 */
	final void ShowBtnState(final int leftTime) {
		if (leftTime > 0) {
			btn_sms_getvcode
					.setBackgroundResource(ResourceHelper.getIdentifier(SmsLogin.this,
							"R.drawable.sl_btn_get_vercode1"));
			btn_sms_getvcode.setTextColor(Color.rgb(255, 255, 255));
			btn_sms_getvcode
					.setText(String
							.format(getString(ResourceHelper.getIdentifier(SmsLogin.this,
									"R.string.ml_tt_left_times")), leftTime));

		} else {
			btn_sms_getvcode
					.setBackgroundResource(ResourceHelper.getIdentifier(SmsLogin.this,
							"R.drawable.sl_btn_get_vercode"));
			btn_sms_getvcode
					.setText(getString(ResourceHelper.getIdentifier(SmsLogin.this,
							"R.string.ml_tt_get_vercode")));
			bGeting = false;

		}
	}

	private void bindEvent() {
		btn_sms_getvcode.setOnClickListener(OCL);
		btn_sms_login_sure.setOnClickListener(OCL);
		btn_user_service.setOnClickListener(OCL);
		btn_sms_reg_phone.setOnClickListener(OCL);
		btn_sms_backto_login.setOnClickListener(OCL);
	}

	/**
	 * A 200 result starts the 60-second countdown. The server's msg is toasted in both cases, so
	 * its text also shows on success.
	 */
	final void getVcodeFinish(String param) {
		try {
			JSONObject resultObj = new JSONObject(param);
			int resultCode = resultObj.getInt("result");
			if (resultCode == 200) {
				setVcodeBtnState(60);
			}
			SendToHandler(10, resultObj.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// Needs a non-null msg.obj; every message for codes 10, 14, 16 and 20 carries
				// text.
				Toast.makeText(SmsLogin.this, msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
			case 14:
				ShowBtnState(Integer.parseInt(msg.obj.toString()));
				break;
			case 16:
				getVcodeFinish(msg.obj.toString());
				break;
			case 20:
				smsPhongLoginFinish(msg.obj.toString());
				break;
			}
		}

	};

	/**
	 * Only the login button has the fast-click guard; the get-code button is limited by bGeting
	 * instead.
	 */
	private View.OnClickListener OCL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 获取手机验证码
			if (v.getId() == btn_sms_getvcode.getId()) {
				getPhoneVcode();
			}
			// 验证码登录
			if (v.getId() == btn_sms_login_sure.getId()) {
				// 点击过快
				if (MLSdkUtils.isFastClick())
					return ;
				// smsLogin does its own empty-field checks before any request.
				smsLogin();
			}
			if (v.getId() == btn_user_service.getId()) {
				Intent it = new Intent(SmsLogin.this, ServiceGame.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				overridePendingTransition(0, 0);
			}

			// 跳去手机号码注册
			if (v.getId() == btn_sms_reg_phone.getId()) {
				Intent it = new Intent(SmsLogin.this, AccountRegist.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
				overridePendingTransition(0, 0);
			}

			// 返回登录界面
			if (v.getId() == btn_sms_backto_login.getId()) {
				preferences.edit().putBoolean("bAutoLogin", false).commit();
				Intent it = new Intent(SmsLogin.this, Login.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
				overridePendingTransition(0, 0);
			}
		}
	};

	private void initData() {
		edt_sms_username = (TextView) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.edt_sms_username"));
		edt_sms_vcode = (TextView) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.edt_sms_vcode"));
		btn_sms_getvcode = (Button) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.sms_btn_getVcode"));
		btn_sms_login_sure = (Button) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.btn_sms_submit"));
		btn_user_service = (Button) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.btn_user_service"));
		btn_sms_reg_phone = (Button) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.btn_sms_phong_login"));
		btn_sms_backto_login = (Button) this.findViewById(ResourceHelper
				.getIdentifier(SmsLogin.this, "R.id.btn_sms_backto_login"));
	}

	/**
	 * Does nothing while a countdown runs. Trace for 60: the loop sends 59, 58 … 1, sleeping a
	 * second after each, so leftTimes falls from 60 to 1. Then leftTimes becomes 0 and "0" is
	 * sent, which resets the button. An interrupted sleep is swallowed without decrementing.
	 */
	private void setVcodeBtnState(final int leftTime) {
		if (!bGeting) {
			new Thread() {
				@Override
				public void run() {
					bGeting = true;
					leftTimes = leftTime;
					for (int i = leftTimes; i > 1; i--) {
						SendToHandler(14, Integer.toString(i - 1));
						try {
							Thread.sleep(1000);
							leftTimes--;
						} catch (Exception e) {
						}
					}
					leftTimes = 0;
					SendToHandler(14, "0");
				}
			}.start();
		}
	}

	/**
	 * Runs on the UI thread through code 20. On success the data object gets loginType "phone"
	 * before it is handed on. A missing refreshToken throws before any flag is saved and before
	 * the callback, so only a stack trace results.
	 */
	final void smsPhongLoginFinish(String result) {
		try {
			JSONObject resultObj = new JSONObject(result);
			int resultCode = resultObj.getInt("result");
			if (resultCode == 200) {
				// 登录成功
				JSONObject dataObj = resultObj.getJSONObject("data");
				dataObj.put("loginType",  "phone");
				// 手机号注册的账号，记录好token，默认自动登录，只记录token
				preferences.edit()
						.putString("refreshToken",
								dataObj.getString("refreshToken")).commit();
				// Each flag is committed on its own, right after the refresh token.
				preferences.edit().putBoolean("bAutoLogin", true).commit();
				preferences.edit().putBoolean("flag2", true).commit();
				preferences.edit().putString("loginType",  "phone").commit();

				// getJSONObject returns the same data object changed above, so the callback sees
				// loginType "phone".
				if (MelreDor.getLoginCallback() != null) {
					MelreDor.getLoginCallback().onSuccess(resultObj.getJSONObject("data"));
				}
				finish();
			} else {
				
				// On failure the callback gets the server's numeric result code, and the user gets
				// its msg as a toast.
				if (MelreDor.getLoginCallback() != null) {
					MelreDor.getLoginCallback().onFailure(resultCode);
				}
				// 登录失败
				SendToHandler(10, resultObj.getString("msg"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once during a countdown, before reading the field.
	 */
	protected void getPhoneVcode() {
		if(bGeting){
			return;
		}
		final String username = edt_sms_username.getText().toString().trim();
		
		
		if (TextUtils.isEmpty(username)) {
			// 手机号码不能为空
			SendToHandler(10, getString(ResourceHelper.getIdentifier(
					SmsLogin.this, "R.string.ml_tt_login_12")));
		} else {
			
			new Thread() {
				@Override
				public void run() {
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("channelId",
							Integer.toString(MLSDK.getInstance()
									.getCurrChannel()));
					paramsMap.put("gameId", MLSDK.getInstance().getGameID());
					paramsMap.put("userName", username);

					Map<String, String> headerMap = MLHttpUtils
							.getHeaderParams();
					// appId is added before signing, so it is part of the X-App-Sign signature
					// along with the other parameters.
					paramsMap.put("appId", Integer.toString(MLSDK.getInstance().getAppID()));
					String signString = MLHttpUtils.Sign(paramsMap, headerMap,
							MLSDK.getInstance().getAppKey());
					headerMap.put("X-App-Sign", signString);

					// Unlike login, no loading dialog is shown for this request.
					boolean flag = HttpProxy.sendPost(
							HttpProxy.getLoginUrl() + "/VCodeSend", paramsMap,
							headerMap);
					Log.e("SdkAccount", "flag:" + flag); 
					if (flag) {
						SendToHandler(16, HttpProxy.getResult());
					} else {
						SendToHandler(
								10,
								getString(ResourceHelper.getIdentifier(
										SmsLogin.this,
										"R.string.ml_tt_login_17")));
					}
				}
			}.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_sms_login"));
		preferences = getSharedPreferences("AccountInfo", Activity.MODE_PRIVATE);
		initData();
		bindEvent();
		// vCodeLeftTime holds an absolute deadline in milliseconds, and 0 means no countdown.
		// Example: a deadline saved 25,000 ms ahead and read 5 s later leaves 20,000 ms, which
		// becomes 20 seconds.
		long leftTime = preferences.getLong("vCodeLeftTime", 0);
		long currentTime = System.currentTimeMillis();
		if (leftTime - currentTime > 0) {
			setVcodeBtnState((int) (leftTime - currentTime) / 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves now plus leftTimes seconds as the deadline, such as now + 30,000 ms for 30 seconds
		// left; with no countdown it stores 0.
		if (bGeting) {
			preferences
					.edit()
					.putLong("vCodeLeftTime",
							System.currentTimeMillis() + leftTimes * 1000)
					.commit();
		} else {
			preferences.edit().putLong("vCodeLeftTime", 0).commit();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return false;
	}

	/**
	 * Unlike the password screen, the code is sent unencrypted, and the signature is computed
	 * after every parameter is put.
	 */
	protected void smsLogin() {
		final String username = edt_sms_username.getText().toString().trim();
		final String vcode = edt_sms_vcode.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			// 手机号码不能为空
			SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_login_14")));
		} else if (TextUtils.isEmpty(vcode)) {
			// 验证码不能为空
			SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_login_11")));
		} else {

			// 向服务器发起登录请求
			new Thread() {
				@Override
				public void run() {
					// 初始化
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("channelId",
							Integer.toString(MLSDK.getInstance()
									.getCurrChannel()));
					paramsMap.put("userName", username);
					paramsMap.put("vcode", vcode);
					Map<String, String> headerMap = MLHttpUtils
							.getHeaderParams();
					String signString = MLHttpUtils.Sign(paramsMap, headerMap,
							MLSDK.getInstance().getAppKey());
					headerMap.put("X-App-Sign", signString);

					// Code 11 is posted before the blocking POST, and code 12 after it in both
					// branches.
					SendToHandler(
							11,
							getString(ResourceHelper.getIdentifier(
									SmsLogin.this, "R.string.ml_tt_login_9")));

					boolean bConnSuccess = HttpProxy.sendPost(
							HttpProxy.getLoginUrl() + "/VCodeLogin",
							paramsMap, headerMap);
					if (bConnSuccess) {
						SendToHandler(20, HttpProxy.getResult());
					} else {
						SendToHandler(
								10,
								getString(ResourceHelper.getIdentifier(
										SmsLogin.this, "R.string.ml_tt_login_17")));
					}
					SendToHandler(12, null);
				}
			}.start();
		}

	}
}
