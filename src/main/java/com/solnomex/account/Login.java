/*
 * Login screen flow: it loads saved account data into the fields and checkboxes, wires the click
 * listeners, and starts LoginThread for the network request. Results come back as handler
 * messages, so LoginFinish runs on the main thread. LoginFinish reports to the MelreDor callback,
 * stores the refresh token and, depending on the two checkbox flags, saves encrypted credentials
 * and the auto-login flag before closing. A registration result can arrive as launch intent extras
 * or through onActivityResult, and both paths go straight into LoginFinish.
 */
package com.solnomex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnomex.utils.AESEncode;
import com.solnomex.utils.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen for name and password. It shares the "AccountInfo" preferences with MelreDor, and its
 * handler takes message codes 10 (toast), 11 (show loading dialog), 12 (hide dialog) and 13 (login
 * result JSON).
 */
public class Login extends MLBaseActivity {
	
	/**
	 * Broadcasts with this action reach mRecevier only between registerFinishReciver in onCreate
	 * and the unregister in onDestroy.
	 */
	public static final String RECEIVER_ACTION_FINISH_LOGIN = "receiver_action_finish_login";
	
	EditText edt_username;//用户名编写框
	EditText edt_psw;//密码编写框
	private Button btn_login;//登录
	private TextView btn_toregist;//注册
	private Button btn_forgetmm;//忘记密码
	private Button btn_log_user_service;//用户服务
	private Button btn_sms_login;//手机登录
	private Button btn_wx_login;//微信登录
	
	
	Button btn_select1;//记住密码按钮
	Button btn_select2;//自动登录按钮
	
	/**
	 * Opened in initLocalData; the checkbox listeners write into it, so they must not run before
	 * onCreate has called initLocalData.
	 */
	SharedPreferences preferences;
	
	/**
	 * Rule kept by both click listeners: autoLoginChecked is never true while
	 * rememberPasswordChecked is false.
	 */
	boolean rememberPasswordChecked;//记住密码按钮状态
	boolean autoLoginChecked;//自动登录按钮状态
	
	Dialog loadingDialog;//加载中对话框
	private boolean bAutoLogin;// 记录自动登录状态 
	/**
	 * Created while the activity is constructed, so it posts to the main thread; LoginThread sends
	 * its progress and result messages here.
	 */
	Handler handler = new LoginHandler(this);
	
	/**
	 * Set in onCreate before initLocalData, which passes it to the drawable lookups.
	 */
	Activity act;
	
	private FinishLoginActivityRecevier mRecevier;
	
	private IWXAPI api;
	/**
	 * Static, so WeixinLoginClickListener reads the value set by the most recent initLoginView
	 * without needing an instance.
	 */
	static String APP_ID;
	
	
	/**
	 * Holds the decrypted saved values after initLocalData and the trimmed field text after a
	 * login click.
	 */
	String Login_name;
	String Login_password;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// If the layout lookup throws, the exception is only printed and onCreate carries on.
			setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_login"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		act = this;
		
		try {
			//初始化登录界面
			initLoginView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//读取本地保存的数据
		initLocalData();
		
		// Runs after initLocalData, so credentials from registration overwrite the saved ones
		// already shown in the fields.
		fromRegdata(savedInstanceState);
		

		
		// Listeners are attached after initLocalData, so the flags they toggle already hold the
		// saved values.
		btn_select1.setOnClickListener(new RememberPasswordClickListener(this));
		btn_select2.setOnClickListener(new AutoLoginClickListener(this));
		btn_login.setOnClickListener(new LoginClickListener(this));
		btn_toregist.setOnClickListener(new RegisterClickListener(this));
		btn_forgetmm.setOnClickListener(new ForgetPasswordClickListener(this));
		btn_log_user_service.setOnClickListener(new UserServiceClickListener(this));
		btn_sms_login.setOnClickListener(new SmsLoginClickListener(this));
		btn_wx_login.setOnClickListener(new WeixinLoginClickListener(this));
		// The receiver must exist before registerFinishReciver passes it to registerReceiver.
		mRecevier = new FinishLoginActivityRecevier(this);
		registerFinishReciver();

	}



	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 15 is handled. Its extras carry the login result JSON under regSucc
		// plus the username and password, and they are processed like fromRegdata.
		if (resultCode == 15 ) {
			Bundle extras = data.getExtras();
			String regSucc = extras.getString("regSucc");
			String username = extras.getString("username");
			String password = extras.getString("password");
			edt_username.setText(username);
			edt_psw.setText(password);
			
			// On success LoginFinish calls finish(), but the toast is still posted afterwards.
			LoginFinish(regSucc);
			SendToHandler(10,getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_4")));
			
		}
	}


	/**
	 * 读取本地保存的数据
	 */
	private void initLocalData() {
		preferences = this.getSharedPreferences("AccountInfo", MODE_PRIVATE);
		// These defaults differ from MelreDor, which reads flag2 with a default of false. On a
		// fresh install both boxes are drawn checked here, yet MelreDor still opens this screen
		// instead of auto-login.
		rememberPasswordChecked = preferences.getBoolean("flag1", true);//记住密码默认为选中状态
		autoLoginChecked = preferences.getBoolean("flag2", true);//自动登录默认为选中状态
		bAutoLogin = preferences.getBoolean("bAutoLogin", false);//读取是否自动登录
		Login_name = preferences.getString("username", "").trim();
		// dec returns an empty string when decryption throws, so an unreadable saved value leaves
		// the field empty.
		Login_name = dec(Login_name);
		Login_password = preferences.getString("password", "").trim();
		Login_password = dec(Login_password);
		
		edt_username.setText(Login_name);
		// The auto-login box can be drawn checked only inside this branch, which matches the rule
		// that auto-login needs remember-password.
		if (rememberPasswordChecked) {
			btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(act, "R.drawable.sl_tt_check_2"));
			edt_psw.setText(Login_password);
			if (autoLoginChecked) {
				btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(act, "R.drawable.sl_tt_check_2"));
			}else {
				btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(act, "R.drawable.sl_tt_check_1"));
			}
		}else {
			btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(act, "R.drawable.sl_tt_check_1"));
			btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(act, "R.drawable.sl_tt_check_1"));
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed without calling super, so back cannot close the login screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化登录界面
	 */
	private void initLoginView() {
		edt_username = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_general_name"));
		edt_psw = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_psw"));
		btn_select1 = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_select1"));
		btn_select2 = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_select2"));
		btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_tt_check_2"));
		btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_tt_check_2"));
		btn_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_login"));
		btn_toregist = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_toregist"));
		btn_forgetmm = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_forgetmm"));
		btn_log_user_service = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_log_user_service"));
		btn_sms_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_phong_login"));
		btn_wx_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_wx_login"));
		// The Weixin button is shown, and api is created and registered, only when a non-empty app
		// id is configured.
		APP_ID = MLSDK.getInstance().getSDKParams().getString("weixin_AppId");
		if (APP_ID != null && APP_ID.length() > 0) {
			btn_wx_login.setVisibility(View.VISIBLE);
			api = WXAPIFactory.createWXAPI(this, APP_ID, true);
			api.registerApp(APP_ID);
		}else {
			btn_wx_login.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 处理登录结果
	 */
	final void LoginFinish(String result){
		try {
			// A missing result, data or refreshToken throws JSONException, which is only printed,
			// and the screen stays open.
			JSONObject json = new JSONObject(result);
			int code = json.getInt("result");
			if (code == 200) {//登录成功
				json.put("loginType", "phone");
				if(MelreDor.getLoginCallback() != null){
					MelreDor.getLoginCallback().onSuccess(json.getJSONObject("data"));
				}
				
				JSONObject j = json.getJSONObject("data");
				// The refresh token is saved whatever the checkbox state; AutoLoginThread sends it
				// on a later launch.
				preferences.edit().putString("refreshToken", j.getString("refreshToken")).commit();
				
				//如果记住密码（按钮状态）
				if (rememberPasswordChecked) {
					// Credentials are read from the fields at this moment, not from Login_name and
					// Login_password, and are encrypted by aes. aes stores an empty string if
					// encryption throws.
					String username = edt_username.getText().toString().trim();
					String password = edt_psw.getText().toString().trim();
					preferences.edit().putString("username", aes(username)).commit();//保存用户名
					preferences.edit().putString("password", aes(password)).commit();//保存密码
					preferences.edit().putString("loginType", "phone").commit();//保存登录方式
					// bAutoLogin is only ever set true here. MelreDor also requires autoLoginChecked, so
					// clearing autoLoginChecked alone stops auto-login.
					if (autoLoginChecked) {
						//自动登录
						preferences.edit().putBoolean("bAutoLogin", true).commit();//保存初始状态
						preferences.edit().putBoolean("flag2", true).commit();//保存自动登录按钮状态
					}
				}else {
					// Only the password is cleared; the saved username and refresh token stay.
					preferences.edit().putString("password", "").commit();//清除保存的密码
				}
				finish();
			}else {//登录失败
				// For example, a result of 500 calls onFailure(500) and then toasts the response
				// msg, and the screen stays open.
				if (MelreDor.getLoginCallback() != null) {
					MelreDor.getLoginCallback().onFailure(code);
				}
				
				String msg = json.getString("msg");
				SendToHandler(10,msg);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 通过handler发送消息
	 */
	final void SendToHandler(int what,String obj){
		// A fresh Message is used for each call; obj may be null, as LoginThread sends for code
		// 12.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (handler!=null) {
			handler.sendMessage(msg);
		} 
		
	}
	
	//加密保存数据
	private String aes(String value) {
		try {
			AESEncode aes = new AESEncode();
			// Any exception is printed and yields an empty string instead of propagating.
			return aes.encrypt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	//解密解析数据
	private String dec(String value) {
		try {
			AESEncode aes = new AESEncode();
			return aes.decrypt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	//登录http请求
	final void doLogin(String username,String password){
		// Each call starts a new thread; LoginClickListener's fast-click check is what limits
		// repeats.
		new LoginThread(this,username, password).start();
	}
	
	//注册完成后登录
	private void fromRegdata(Bundle savedInstanceState) {
		Intent intent = getIntent();  
		// Does nothing unless the launch intent carries regSucc.
		if(intent.getStringExtra("regSucc")!=null){
			String regSucc  = intent.getStringExtra("regSucc");
			String username = intent.getStringExtra("username");
			String password = intent.getStringExtra("password");
			edt_username.setText(username);
			edt_psw.setText(password);
			
			LoginFinish(regSucc);
			SendToHandler(10,getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_4")));
			
		}
	}
	
	// 注册广播,添加action
	private void registerFinishReciver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(RECEIVER_ACTION_FINISH_LOGIN);
		registerReceiver(mRecevier, intentFilter);
	}

	
	
	protected void onDestroy() {
		Log.d("onDestroy", "onDestroy ......");
		// Undoes the registration from onCreate; skipped if the receiver was never created.
		if (mRecevier!=null) {
			unregisterReceiver(mRecevier);
		}
		
		// A dialog still showing at destroy is dismissed so its window does not outlive the
		// activity.
		if(loadingDialog!= null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
		
	}

	protected void onResume() {

		super.onResume();
	}

	public void toWXLogin() {
		// Does nothing unless MLSDK's isFastClick check returns true.
		if (MLSDK.getInstance().isFastClick()) {
			// Without the Weixin app installed, it shows a toast and opens the download page in a
			// browser.
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, "未安裝微信,請安裝后重試", Toast.LENGTH_SHORT).show();
				Uri download = Uri.parse("http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&promote=&fr=www.baidu.com&lang=zh_CN&ADTAG=&check=false&t=weixin_download_method&sys=android&loc=weixin,android,web,0");
				startActivity(new Intent(Intent.ACTION_VIEW, download));
			} else {
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk";
				api.sendReq(req);
				// The activity finishes right after the auth request is sent.
				this.finish();
			} 
		}
	}
	
	/**
	 * 加载本地库
	 */
	static{
		// The native library is loaded once, when the Login class is first initialised and before
		// any onCreate.
		System.loadLibrary("MLFunc");
	}
	
}
