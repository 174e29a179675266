/*
 * Registration screen: collects a user name, password and verification code, then posts them
 * signed, with the password RSA-encrypted, to the login server's /Register endpoint on a worker
 * thread. On a 200 reply it opens Login and shows a CustomDialog. The request thread started here
 * reports only through SendToHandler, whose integer codes go to an AccountRegistHandler bound to
 * this activity. The verification-code button runs a countdown guarded by bGeting. Its end time is
 * saved under vCodeLeftTime in the AccountInfo preferences on destroy and restored in onCreate, so
 * a countdown outlives the screen.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnomex.utils.CustomDialog;
import com.solnomex.utils.HttpProxy;
import com.solnomex.utils.MLSdkUtils;
import com.solnomex.utils.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountRegist extends MLBaseActivity {
	/**
	 * One listener serves all five buttons and picks the action by comparing view ids, so
	 * InitCtrls must have assigned every button field before the first click.
	 */
	private View.OnClickListener OCL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == btn_user_service.getId()) {
				Intent userService = new Intent();
				userService.setClass(AccountRegist.this, ServiceGame.class);
				AccountRegist.this.startActivity(userService);
				// Passing 0, 0 suppresses the transition animation, as after each navigation
				// below.
				AccountRegist.this.overridePendingTransition(0, 0);
			} else if (v.getId() == btn_to_smsLogin.getId()) {
				Intent smsLogin = new Intent();
				smsLogin.setClass(AccountRegist.this, SmsLogin.class);
				smsLogin.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				AccountRegist.this.startActivity(smsLogin);
				// Switching to SMS login finishes this screen instead of leaving it under the new
				// one.
				AccountRegist.this.finish();
				AccountRegist.this.overridePendingTransition(0, 0);
			} else if (v.getId() == mAccountRegistBtn.getId()) {
				// A true result from MLSdkUtils.isFastClick drops the tap, so only taps it accepts
				// start a registration request.
				if (!MLSdkUtils.isFastClick())
					accountRegister();
			} else if (v.getId() == mGetVcodeBtn.getId()) {
				getVcode();
			} else if (v.getId() == mBackBtn.getId()) {
				// Going back to login clears bAutoLogin in the shared AccountInfo preferences
				// first; commit writes synchronously, so Login sees the new value.
				preferences.edit().putBoolean("bAutoLogin", false).commit();
				Intent broadIntent = new Intent(AccountRegist.this, Login.class);
				broadIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				AccountRegist.this.startActivity(broadIntent);
				AccountRegist.this.finish();
				overridePendingTransition(0, 0);
			}
		}

	};

	/**
	 * Must run after InitCtrls, since it calls setOnClickListener on the fields that method fills.
	 */
	private void BindEvent() {
		btn_user_service.setOnClickListener(OCL);
		btn_to_smsLogin.setOnClickListener(OCL);
		mAccountRegistBtn.setOnClickListener(OCL);
		mGetVcodeBtn.setOnClickListener(OCL);
		mBackBtn.setOnClickListener(OCL);
	}

	/**
	 * Views are found by resource name through ResourceHelper, so each name must exist in the
	 * layout set in onCreate.
	 */
	private void InitCtrls() {
		layoutRes = (LinearLayout) this.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.layout_account_reg"));
		btn_user_service = (Button) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.btn_user_service"));
		btn_to_smsLogin = (Button) findViewById(ResourceHelper.getIdentifier(
				this, "R.id.btn_to_smsLogin"));
		mAccountRegistBtn = (Button) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.btn_account_reg"));
		mGetVcodeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.btn_getVcode"));
		edt_account_name = (EditText) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.edt_account_name"));
		edt_account_pw = (EditText) findViewById(ResourceHelper.getIdentifier(
				this, "R.id.edt_account_pw"));
		edt_account_vcode = (EditText) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.edt_account_vcode"));
		mBackBtn = (Button) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.btn_regbackto_login"));
	}

	/**
	 * bGeting blocks new code requests and countdowns while set; ShowBtnState clears it when the
	 * count reaches zero. leftTimes is the remaining seconds that onDestroy persists.
	 */
	boolean bGeting = false;
	int leftTimes;
	/**
	 * Only the value 2 makes registerFinish copy the typed credentials into the Login intent.
	 */
	int registerType;
	Handler handler = new AccountRegistHandler(this);
	Dialog loadingDialog;
	SharedPreferences preferences;
	LinearLayout layoutRes;
	Button btn_user_service;
	Button btn_to_smsLogin;
	private EditText edt_account_name, edt_account_pw, edt_account_vcode;
	Button mGetVcodeBtn, mAccountRegistBtn, mBackBtn;

	/**
	 * Callable from worker threads and the UI thread alike; msg may be null, as code 12 sends.
	 */
	final void SendToHandler(int type, String msg) {
		Message message = new Message();
		message.what = type;
		message.obj = msg;
		if (handler != null)
			handler.sendMessage(message);
	}

	/**
	 * A positive count shows the highlighted background with the count formatted into the
	 * left-times text, e.g. 42 gives that string with 42. Zero or less restores the normal button
	 * and releases bGeting.
	 */
	final void ShowBtnState(int leftTime) {
		if (leftTime > 0) {
			mGetVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(
					this, "R.drawable.sl_btn_get_vercode1"));
			mGetVcodeBtn.setTextColor(Color.rgb(255, 255, 255));
			mGetVcodeBtn.setText(String.format(
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_left_times")), leftTime));
		} else {
			mGetVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(
					this, "R.drawable.sl_btn_get_vercode"));
			mGetVcodeBtn.setText(getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_get_vercode")));
			bGeting = false;
		}
	}

	/**
	 * Fields are checked in order name, password, code; the first empty one sends code 10 with its
	 * prompt and nothing is posted.
	 */
	final void accountRegister() {
		final String username = edt_account_name.getText().toString().trim();
		final String password = edt_account_pw.getText().toString().trim();
		final String vcode = edt_account_vcode.getText().toString().trim();
		if (username == null || "".equals(username)) {
			SendToHandler(
					10,
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_login_2")));
			return;
		}
		if (password == null || "".equals(password)) {
			SendToHandler(
					10,
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_login_3")));
			return;
		}
		if (vcode == null || "".equals(vcode)) {
			SendToHandler(
					10,
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_login_11")));
			return;
		}
		new Thread() {
			public void run() {
				Map<String, String> postParams = new HashMap<String, String>();
				postParams.put("channelId",Integer.toString(MLSDK.getInstance().getCurrChannel()));
				postParams.put("userName", username);
				// The password travels RSA-encrypted with the SDK public key; the user name and
				// code go as typed.
				postParams.put("password", RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(),"utf-8"));
				postParams.put("vcode", vcode);
				Map<String, String> headerParams = MLHttpUtils.getHeaderParams();// 包装头部
				// The signature covers the body and the headers as built so far, so X-App-Sign
				// must be added only after signing.
				String sign = MLHttpUtils.Sign(postParams, headerParams,
						MLSDK.getInstance().getAppKey());
				headerParams.put("X-App-Sign", sign);
				// Code 11 with the waiting text is sent before the blocking POST, and code 12
				// follows whether or not it succeeded.
				SendToHandler(11, getString(ResourceHelper.getIdentifier(AccountRegist.this, "R.string.ml_tt_login_9")));
				if (HttpProxy.sendPost(HttpProxy.getLoginUrl()+"/Register", postParams,headerParams)) {
					// Set before the response is queued as code 15, so the value is already in
					// place when the reply is handled.
					registerType=2;
					SendToHandler(15, HttpProxy.getResult());
				}else{
					SendToHandler(10, getString(ResourceHelper.getIdentifier(AccountRegist.this, "R.string.ml_tt_login_10")));
				}
				SendToHandler(12, null);
			}
		}.start();
	}

	/**
	 * Skipped while a countdown runs; the name field doubles as the phone number for the code
	 * request.
	 */
	final void getVcode() {
		if (bGeting)
			return;
		String telNum = edt_account_name.getText().toString().trim();
		if (telNum == null || "".equals(telNum)) {
			SendToHandler(
					10,
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_login_12")));
			return;
		}
		new AccountRegistVcodeThread(this, telNum).start();
	}

	/**
	 * A 200 result starts a 60-second countdown. The server's msg is shown either way, and
	 * unparseable text only prints a stack trace.
	 */
	final void getVcodeFinish(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			if (json.getInt("result") == 200)
				setVcodeBtnState(60);
			SendToHandler(10, json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On 200, Login receives the raw reply as regSucc plus the name and password, which stay empty
	 * unless registerType is 2. Other results show the server's msg.
	 */
	final void registerFinish(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			if (json.getInt("result") == 200) {
				String username = "";
				String password = "";
				if(registerType==2){
					username = edt_account_name.getText().toString().trim();
					password = edt_account_pw.getText().toString().trim();
				}
				Intent login = new Intent(AccountRegist.this,Login.class);
				login.putExtra("regSucc", msg);
				login.putExtra("username", username);
				login.putExtra("password", password);
				AccountRegist.this.startActivity(login);
				// This activity is not finished here; the dialog is shown over it after Login is
				// started.
				saveCurrentImage();
			} else {
				SendToHandler(10, json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveCurrentImage() {
		// Both button listeners get this activity, so their handling can act on this screen.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setPositiveButton(new AccountRegistPositiveListener(this),
				new AccountRegistNegativeListener(this));
		CustomDialog mCustomDialog = builder.create();
		mCustomDialog.show();
	}

	private void setVcodeBtnState(int time) {
		// The bGeting check stops a second countdown thread from starting while one is active.
		if (bGeting)
			return;
		new AccountRegistVcodeCountdownThread(this, time).start();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(ResourceHelper.getIdentifier(this,
					"R.layout.sl_tt_reg_account"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		preferences = getSharedPreferences("AccountInfo", MODE_PRIVATE);
		// 初始化组件
		InitCtrls();
		// 事件绑定
		BindEvent();
		// vCodeLeftTime holds an absolute deadline in milliseconds. For example, 45300 ms still to
		// go resumes the countdown at 45, while a past or zero deadline leaves the button idle.
		long lastTime = preferences.getLong("vCodeLeftTime", 0);
		long currTime = System.currentTimeMillis();
		if (lastTime - currTime > 0) {
			setVcodeBtnState((int) (lastTime - currTime) / 1000);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// A running countdown is stored as now plus leftTimes seconds, e.g. 30 left becomes now +
		// 30000. Otherwise 0 is stored so the next screen starts idle.
		if (bGeting)
			preferences.edit()
					.putLong("vCodeLeftTime",
							System.currentTimeMillis() + leftTimes * 1000)
					.commit();
		else
			preferences.edit().putLong("vCodeLeftTime", 0).commit();
	}

	/**
	 * The hardware back key is consumed and does nothing; leaving goes through mBackBtn, which
	 * also resets auto-login.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return false;
	}
}
