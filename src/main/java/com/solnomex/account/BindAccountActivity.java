/*
 * Binding screen: sends a user name, RSA-encrypted password and verification code, signed, to the
 * login server's /BindUser endpoint. On a 200 result it stores AES-encrypted copies of the name
 * and password in the AccountInfo preferences. Worker threads report through SendToHandler to the
 * handler field, which shows toasts, a loading dialog and countdown ticks, and parses the server
 * replies. The countdown uses the same vCodeLeftTime key as the registration screen, so a deadline
 * saved by one screen is resumed by the other.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solnomex.utils.AESEncode;
import com.solnomex.utils.HttpProxy;
import com.solnomex.utils.LoadingDialog;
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

public class BindAccountActivity extends MLBaseActivity {
	public static final int MSG_BINDPHONGUSER = 21;
	boolean bGeting = false;
	int leftTimes;
	Dialog loadingDialog;
	private SharedPreferences preferences;
	private EditText edt_bindaccount_name, edt_bindaccount_pw,
			edt_bindaccount_vcode;
	Button mGetVcodeBtn, mAccountBindBtn, mBackBtn;
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, the main
	 * thread, so handleMessage may touch views even for messages sent from worker threads.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 16:// 获取验证码结果分析
				Log.d("Regist", msg.obj.toString());
				// Code 16 carries the raw reply of the code request.
				getVcodeFinish(msg.obj.toString());
				break;
			case MSG_BINDPHONGUSER:// 绑定账号
				Log.d("Regist", msg.obj.toString());
				registerFinish(msg.obj.toString());
				break;
			case 10:// Toast显示提示
				Toast.makeText(BindAccountActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 11:// 显示等待界面
			{
				// Any existing dialog is dismissed first, so repeated code 11 messages leave a
				// single dialog on screen.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = LoadingDialog.createLoadingDialog(
						BindAccountActivity.this, msg.obj.toString(), null,
						null);
				loadingDialog.show();
				break;
			}
			case 12:// 隐藏等待界面
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				break;
			case 14: {
				// Code 14 carries the remaining seconds as decimal text; text that is not an
				// integer throws NumberFormatException.
				int lefttime = Integer.parseInt(msg.obj.toString());
				ShowBtnState(lefttime);
				break;
			}
			default:
				break;
			}
		};
	};

	private View.OnClickListener OCL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == mAccountBindBtn.getId()) {
				if (!MLSdkUtils.isFastClick())
					accountBind();
			} else if (v.getId() == mGetVcodeBtn.getId()) {
				getVcode();
			} else if (v.getId() == mBackBtn.getId()) {
				// Back only finishes this screen, with no preference changes.
				finish();
			}
		}

	};

	private void BindEvent() {
		mAccountBindBtn.setOnClickListener(OCL);
		mGetVcodeBtn.setOnClickListener(OCL);
		mBackBtn.setOnClickListener(OCL);
	}

	private void InitCtrls() {
		mAccountBindBtn = (Button) findViewById(ResourceHelper.getIdentifier(
				this, "R.id.btn_bindaccount_reg"));
		mGetVcodeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.btn_bind_getVcode"));
		edt_bindaccount_name = (EditText) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.edt_bindaccount_name"));
		edt_bindaccount_pw = (EditText) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.edt_bindaccount_pw"));
		edt_bindaccount_vcode = (EditText) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.edt_bindaccount_vcode"));
		mBackBtn = (Button) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.btn_bindaccount_cancel"));
	}

	final void SendToHandler(int type, String msg) {
		Message message = new Message();
		message.what = type;
		message.obj = msg;
		if (handler != null)
			handler.sendMessage(message);
	}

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
	 * Validation matches registration: name, password, code, stopping at the first empty field
	 * with a code 10 prompt.
	 */
	final void accountBind() {
		final String username = edt_bindaccount_name.getText().toString()
				.trim();
		final String password = edt_bindaccount_pw.getText().toString().trim();
		final String vcode = edt_bindaccount_vcode.getText().toString().trim();
		if (username == null || "".equals(username)) {
			SendToHandler(10, getString(ResourceHelper
					.getIdentifier(this, "R.string.ml_tt_login_2")));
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
				postParams.put("channelId",
						Integer.toString(MLSDK.getInstance().getCurrChannel()));
				postParams.put("userName", username);
				postParams.put(
						"password",
						RSAUtils.encrypt(password, MLSDK.getInstance()
								.getPublicKey(), "utf-8"));
				postParams.put("vcode", vcode);
				// Signed before X-App-Sign is added, so the signature covers the body and the
				// other headers only.
				Map<String, String> headerParams = MLHttpUtils.getHeaderParams();// 包装头部
				String sign = MLHttpUtils.Sign(postParams, headerParams,
						MLSDK.getInstance().getAppKey());
				headerParams.put("X-App-Sign", sign);
				SendToHandler(11, getString(ResourceHelper.getIdentifier(BindAccountActivity.this, "R.string.ml_tt_login_9")));
				// A successful POST forwards the raw reply as MSG_BINDPHONGUSER; a failed one
				// shows the ml_btn_t_cancel string.
				if (HttpProxy.sendPost(HttpProxy.getLoginUrl()+"/BindUser", postParams,headerParams)) {
					SendToHandler(MSG_BINDPHONGUSER,HttpProxy.getResult());
				}else{
					SendToHandler(10, getString(ResourceHelper.getIdentifier(BindAccountActivity.this, "R.string.ml_btn_t_cancel")));
				}
				// Code 12 always follows, closing the dialog opened by code 11.
				SendToHandler(12, null);
			}
		}.start();
	}

	/**
	 * Returns the AES ciphertext, or an empty string if AESEncode throws, so the stored value can
	 * be empty.
	 */
	private String aes(String st) {
		AESEncode aes;
		String band = "";
		try {
			aes = new AESEncode();
			band = aes.encrypt(st);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return band;
	}

	final void getVcode() {
		if (bGeting)
			return;
		String telNum = edt_bindaccount_name.getText().toString().trim();
		if (telNum == null || "".equals(telNum)) {
			SendToHandler(
					10,
					getString(ResourceHelper.getIdentifier(this,
							"R.string.ml_tt_login_12")));
			return;
		}
		new BindAccountVcodeThread(this, telNum).start();
	}

	final void getVcodeFinish(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			// A 200 result starts the 60-second countdown; the server's msg is shown in every
			// parsed case.
			if (json.getInt("result") == 200)
				setVcodeBtnState(60);
			SendToHandler(10, json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On 200 the name and password are read again from the fields when the reply arrives, not
	 * taken from the request.
	 */
	final void registerFinish(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			if (json.getInt("result") == 200) {
				String username = edt_bindaccount_name.getText().toString()
						.trim();
				String password = edt_bindaccount_pw.getText().toString()
						.trim();
				// Two separate commits, each written synchronously; other results show the
				// server's msg instead.
				preferences.edit().putString("username", aes(username))
						.commit();
				preferences.edit().putString("password", aes(password))
						.commit();
			} else {
				SendToHandler(10, json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setVcodeBtnState(int time) {
		// Ignored while bGeting is set, so only one countdown thread runs at a time.
		if (bGeting)
			return;
		new BindAccountVcodeCountdownThread(this, time).start();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(ResourceHelper.getIdentifier(this,
					"R.layout.ml_bind_phone_user"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		preferences = getSharedPreferences("AccountInfo", MODE_PRIVATE);
		// 初始化组件
		InitCtrls();
		// 事件绑定
		BindEvent();
		// The deadline may have been written by either screen. For example, 12900 ms left resumes
		// at 12 seconds.
		long lastTime = preferences.getLong("vCodeLeftTime", 0);
		long currTime = System.currentTimeMillis();
		if (lastTime - currTime > 0) {
			setVcodeBtnState((int) (lastTime - currTime) / 1000);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Saves the absolute deadline, now plus leftTimes seconds, or 0 when no countdown is
		// active.
		if (bGeting)
			preferences.edit()
					.putLong("vCodeLeftTime",
							System.currentTimeMillis() + leftTimes * 1000)
					.commit();
		else
			preferences.edit().putLong("vCodeLeftTime", 0).commit();
	}

	/**
	 * The back key is swallowed; only mBackBtn closes the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			return true;
		} else
			return false;
	}
}
