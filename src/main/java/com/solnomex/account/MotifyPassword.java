/*
 * Changes an account password: the username, old and new password fields are checked for blanks,
 * then sent to the server's "/Passwd" endpoint on a worker thread. Every UI change goes through
 * one Handler keyed by integer codes: 10 closes the loading dialog and shows a toast, 11 opens the
 * dialog, 12 closes it, and 17 parses the server reply. The worker thread only posts codes through
 * SendToHandler, so the user sees 11, then 17 or 10, then 12. The back and find-password buttons
 * leave for other account screens.
 */
package com.solnomex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

public class MotifyPassword extends MLBaseActivity {
	private EditText mSetUsernameEdt;
	private EditText mSetOldPwEdt;
	private EditText mSetNewPwEdt;
	/**
	 * Created lazily by the first code 11 and reused afterwards; later 11 messages only show it
	 * again if it is hidden.
	 */
	Dialog loadingDialog;
	SharedPreferences preferences;
	/**
	 * Built with the no-argument constructor during activity construction, so it runs on that
	 * thread's looper, the main thread, where views may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				// Codes 10, 11 and 17 need a non-null msg.obj; only code 12 is ever sent with
				// null.
				Toast.makeText(MotifyPassword.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 11:
				// 显示进度条loading
				if (loadingDialog == null) {

					loadingDialog = MLSdkUtils.createLoadingDialog(
							MotifyPassword.this, msg.obj.toString());
					loadingDialog.setCanceledOnTouchOutside(false);
					// The back key is swallowed while loading, and outside taps are disabled
					// above, so the dialog closes only through codes 10 or 12.
					loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								return true;
							}
							return false;
						}
					});
				}
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				break;
			case 12:
				if (loadingDialog != null) {
					loadingDialog.cancel();
				}
				break;

			case 17:
				SetPwFinish(msg.obj.toString());
				break;
			}
		}

	};

	/**
	 * Callable from the worker thread, because sendMessage only queues the message for the
	 * handler's thread.
	 */
	final void SendToHandler(final int what, final String msg) {
		Message tempMessage = new Message();
		tempMessage.what = what;
		tempMessage.obj = msg;
		if (handler != null) {
			handler.sendMessage(tempMessage);
		}
	}

	/**
	 * One listener serves all three buttons, told apart by view id. A submit is dropped when
	 * MLSdkUtils.isFastClick reports a rapid repeat, so a double tap does not start two requests.
	 */
	private View.OnClickListener OCL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == mBackBtn.getId()) {
				// Leaving for Login also turns off the stored auto-login flag; SmsLogin's back
				// button does the same.
				preferences.edit().putBoolean("bAutoLogin", false).commit();
				Intent it = new Intent(MotifyPassword.this, Login.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
				overridePendingTransition(0, 0);
			} else if (v.getId() == mFindPwBtn.getId()) {
				Intent it = new Intent();
				it.setClass(MotifyPassword.this, FindPassword.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
				overridePendingTransition(0, 0);
			} else if (v.getId() == mSetSubmitBtn.getId()) {
				// 提交修改密码
				if (!MLSdkUtils.isFastClick())
					SubmitSetMotifyPassword();
			}
		}
	};
	Button mFindPwBtn;
	Button mBackBtn;
	Button mSetSubmitBtn;

	/**
	 * Views are looked up by resource name at runtime, so the layout must define these exact ids,
	 * and this must run after setContentView.
	 */
	private void InitCtrls() {
		mFindPwBtn = (Button) this.findViewById(ResourceHelper.getIdentifier(
				MotifyPassword.this, "R.id.btn_to_findpw"));
		mBackBtn = (Button) this
				.findViewById(ResourceHelper.getIdentifier(MotifyPassword.this, "R.id.btn_backto_login"));
		mSetSubmitBtn = (Button) this.findViewById(ResourceHelper
				.getIdentifier(MotifyPassword.this, "R.id.btn_setting_submit"));
		mSetUsernameEdt = (EditText) this.findViewById(ResourceHelper
				.getIdentifier(MotifyPassword.this, "R.id.edt_setting_username"));
		mSetOldPwEdt = (EditText) this.findViewById(ResourceHelper
				.getIdentifier(MotifyPassword.this, "R.id.edt_setting_oldpw"));
		mSetNewPwEdt = (EditText) this.findViewById(ResourceHelper
				.getIdentifier(MotifyPassword.this, "R.id.edt_setting_newpw"));
	}

	private void BindEvent() {
		mBackBtn.setOnClickListener(OCL);
		mFindPwBtn.setOnClickListener(OCL);
		mSetSubmitBtn.setOnClickListener(OCL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(MotifyPassword.this,
				"R.layout.sl_tt_pw_setting"));
		// BindEvent needs the buttons found here, so the order matters.
		InitCtrls();
		BindEvent();
		// Assigned after the listeners are bound, which still works because no click can arrive
		// before onCreate returns.
		preferences = getSharedPreferences("AccountInfo", Activity.MODE_PRIVATE);
	}

	/**
	 * Runs on the UI thread through code 17. A "result" of 200 counts as success: for example,
	 * {"result":200} toasts the success string and opens Login, while {"result":401,"msg":"x"}
	 * toasts "x" and stays here. Malformed JSON or a missing key is only printed, with no toast.
	 * The loading dialog is closed by the later code 12, not here.
	 */
	final void SetPwFinish(String param) {
		try {
			JSONObject resultObj = new JSONObject(param);
			int resultCode = resultObj.getInt("result");
			if (resultCode == 200) {
				// 成功
				SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
						"R.string.ml_tt_login_20")));
				Intent intent = new Intent(MotifyPassword.this, Login.class);
				startActivity(intent);
				finish();
			} else {
				// 失败
				SendToHandler(10, resultObj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void SubmitSetMotifyPassword() {
		// Trimming makes whitespace-only input count as empty.
		final String username = mSetUsernameEdt.getText().toString().trim();
		final String oldPw = mSetOldPwEdt.getText().toString().trim();
		final String newPw = mSetNewPwEdt.getText().toString().trim();
		if (username == null || "".equals(username)) {
			SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_login_14")));
		} else if (oldPw == null || "".equals(oldPw)) {
			SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_login_15")));
		} else if (newPw == null || "".equals(newPw)) {
			SendToHandler(10, getString(ResourceHelper.getIdentifier(this,
					"R.string.ml_tt_login_16")));
		} else {

			// The request runs off the main thread, since Android does not allow network calls on
			// it.
			new Thread() {
				@Override
				public void run() {
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("channelId",
							Integer.toString(MLSDK.getInstance()
									.getCurrChannel()));
					paramsMap.put("userName", username);

					// Both passwords are RSA-encrypted with the SDK public key as UTF-8; the
					// username and channel id go as plain text.
					paramsMap.put("password", RSAUtils.encrypt(oldPw,
							MLSDK.getInstance().getPublicKey(), "utf-8"));

					paramsMap.put("npassword", RSAUtils.encrypt(newPw,
							MLSDK.getInstance().getPublicKey(), "utf-8"));

					Map<String, String> headerMap = MLHttpUtils
							.getHeaderParams();
					// The signature covers the finished parameter map and headers with the app
					// key, so every parameter must be put before this call; it is then sent as the
					// X-App-Sign header.
					String signString = MLHttpUtils.Sign(paramsMap, headerMap,
							MLSDK.getInstance().getAppKey());
					headerMap.put("X-App-Sign", signString);

					// The loading dialog appears only after signing, just before the blocking
					// POST.
					SendToHandler(
							11,
							getString(ResourceHelper.getIdentifier(
									MotifyPassword.this,
									"R.string.ml_tt_login_9")));

					// sendPost only reports whether the connection worked; the reply body is
					// fetched afterwards through HttpProxy.getResult.
					boolean bConnSuccess = HttpProxy.sendPost(
							HttpProxy.getLoginUrl() + "/Passwd", paramsMap,
							headerMap);
					Log.e("SdkAccount", "flag:" + bConnSuccess);
					if (bConnSuccess) {
						SendToHandler(17, HttpProxy.getResult());
					} else {
						SendToHandler(
								10,
								getString(ResourceHelper.getIdentifier(
										MotifyPassword.this,
										"R.string.ml_tt_login_17")));
					}
					// Sent in both branches. On success it is what closes the dialog, because code
					// 17 does not; it is queued before any toast that SetPwFinish posts.
					SendToHandler(12, null);
				}
			}.start();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed on this screen, so the user can only leave through the buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return false;
	}
}
