/*
 * Runs an SMS-code registration screen. onCreate inflates the layout by resource name, applies the
 * configured orientation and reads the bind-phone, real-name and user-agreement modes from the SDK
 * init info. It then hands each view's events to listener classes that receive the activity
 * itself. Two callback fields carry the results: smsCodeListener starts the resend countdown on a
 * background thread, and loginListener reports success through GeneralUtils and then routes to the
 * real-name, phone-binding or announcement screen, or closes. Each finish ends with a fade
 * transition.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.AgreementOpenListener;
import app.ui.listeners.AgreementToggleListener;
import app.ui.listeners.ClearPhoneInputListener;
import app.ui.listeners.OpenLoginListener;
import app.ui.listeners.PhoneFocusListener;
import app.ui.listeners.PhoneRegisterJumpListener;
import app.ui.listeners.SMSRegisterCountdownTask;
import app.ui.listeners.SendSmsClickListener;
import app.ui.listeners.SmsCodeFocusListener;
import app.ui.listeners.SmsRegisterClickListener;

public class SMSRegister extends BaseActivity{
    public Context context=this;
    public EditText phoneEditText;
    public EditText smsCodeEditText;
    public Button smsLoginButton;
    public Button getSmsCodeButton;
    public TextView agreementTextView;
    public LinearLayout agreementLayout;
    public ImageView phoneImage;
    public ImageView agreementImage;
    public Boolean initResult;
    public String btnreturnFlag;
    public String phoneHint;
    // the SMS code typed in (SmsRegisterClickListener)
    public String cardAuthSetting;
    public RelativeLayout phoneRegisterLayout;
    public RelativeLayout existingAccountLayout;
    /**
     * These modes are filled from init info in onCreate, or all null when init failed.
     * userProtocolMode drives the agreement row, and loginListener routes on realnameMode and
     * bindPhoneMode.
     */
    public String bindPhoneMode;
    public String realnameMode;
    public String userProtocolMode;


    /**
     * Removes focus from the phone field and hides the phone clear image.
     */
    @Override
    public void gettouchlistenersuccess(Boolean flag) {
        phoneEditText.clearFocus();
        phoneImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife SMSRegister onCreate");
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mLayoutInflater.inflate(ResourceUtil.getLayoutId(context,"activity_smsregister"), null);
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            //global  变量
            if(LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE){
                Log.e("SMSRegister","onCreate: 横屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if(LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT){
                Log.e("SMSRegister","onCreate: 竖屏");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(inflate);

        phoneEditText=(EditText)findViewById(ResourceUtil.getId(context,"sms_phone_ed"));
        smsCodeEditText=(EditText)findViewById(ResourceUtil.getId(context,"sms_code_edittext"));
        smsLoginButton=(Button)findViewById(ResourceUtil.getId(context,"smscode_login_btn"));
        getSmsCodeButton=(Button)findViewById(ResourceUtil.getId(context,"get_smscode_btn"));
        agreementTextView=(TextView) findViewById(ResourceUtil.getId(context,"agreement_textview"));
        TextView accountTextView=(TextView) findViewById(ResourceUtil.getId(context,"existingaccount"));
        TextView phoneRegisterTextView=(TextView) findViewById(ResourceUtil.getId(context,"smscodelogin_phoneregister"));


        agreementLayout=(LinearLayout) findViewById(ResourceUtil.getId(context,"agreement_ll"));
        agreementImage=(ImageView)findViewById(ResourceUtil.getId(context,"agreement_image"));
        phoneImage=(ImageView)findViewById(ResourceUtil.getId(context,"sms_phone_image"));

        phoneRegisterLayout=(RelativeLayout) findViewById(ResourceUtil.getId(context,"smscodelogin_phoneregister_rl"));
        existingAccountLayout=(RelativeLayout)findViewById(ResourceUtil.getId(context,"existingaccount_rl"));

        // When init reports false, all three modes stay null. The agreement row is then shown with
        // a server-error toast, and loginListener finds no realnameMode branch to take.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();

        if(initResult){
            LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bindPhoneMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            realnameMode  = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            userProtocolMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
        }else{
            realnameMode=null;
            bindPhoneMode=null;
            userProtocolMode=null;
        }

        // Each listener is built with this activity, so it can reach the public views and fields
        // declared above.
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));
        smsCodeEditText.setOnFocusChangeListener(new SmsCodeFocusListener(this));

        phoneImage.setOnClickListener(new ClearPhoneInputListener(this));
        agreementImage.setOnClickListener(new AgreementToggleListener(this));

        // "display" shows the agreement row and "hidden" removes it from the layout. Any other
        // non-empty value keeps the layout's own visibility. A null or empty mode shows the row
        // and raises the syhw_server_exection toast.
        if (!TextUtils.isEmpty(userProtocolMode)){
            if ("display".equals(userProtocolMode)){
                agreementLayout.setVisibility(View.VISIBLE);
            }else if ("hidden".equals(userProtocolMode)){
                agreementLayout.setVisibility(View.GONE);
            }
        }else {
            //用户协议的参数没有默认显示
            agreementLayout.setVisibility(View.VISIBLE);
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
        }

        existingAccountLayout.setOnClickListener(new OpenLoginListener(this));
        phoneRegisterLayout.setOnClickListener(new PhoneRegisterJumpListener(this));
        agreementTextView.setOnClickListener(new AgreementOpenListener(this));
        getSmsCodeButton.setOnClickListener(new SendSmsClickListener(this));
        smsLoginButton.setOnClickListener(new SmsRegisterClickListener(this));

    }

    /**
     * These fields are shared with SMSRegisterCountdownTask, which is given this activity and runs
     * on its own thread. smsCodeListener sets both again on each successful send.
     */
    public int countdownSeconds=62;
    public boolean countingDown = true;

    /**
     * 设置 countingDown 并返回设置的值
     */
    public static boolean setCountingDown(SMSRegister smsRegister, boolean flag) {
        smsRegister.countingDown = flag;
        return flag;
    }

    public SmsCodelistener smsCodeListener = new SmsCodelistener() {
        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            int state = allbackinfo.getCode();
            String smsMsg = allbackinfo.getMessage();
            // Code 0 means the SMS was sent. The button is disabled until the countdown task runs,
            // and countingDown is set back to true. For any other code, the server's message is shown
            // as given.
            if (state==0){
                countingDown = true;
                getSmsCodeButton.setEnabled(false);
                new Thread(new SMSRegisterCountdownTask(SMSRegister.this)).start();
                countdownSeconds = 61;
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_get_phone_code_success"));
            }else {
                ToastUtil.showInfo(context,smsMsg);
            }
        }

        // The error text passed in is not shown; the user gets the generic syhw_net_error text,
        // and the send button is left as it was.
        @Override
        public void ongetsmscodeFailed(String errorMsg) {
            ToastUtil.showInfo(SMSRegister.this, LanguageUtils.lanuage(context,"syhw_net_error"));
        }
    };


    public Boolean boolFlag=true;
    public Loginlistener  loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean data = loginData.getData();
            Log.e("SMSRegister", "onPostExecute: code"+code);
            if(code==0){
                data.getToken();
                boolean isReal = data.isIs_real();
                data.getTs();
                String phone_number = data.getPhone_number();
                data.getAccount_id();
                data.getName();
                data.getUser_type();
                data.getTick();
                // Both events go to the SDK callback with the same loginData, login first and
                // register second, before any screen change. A non-zero code skips them and only
                // toasts the server's message.
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS,loginData);
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS,loginData);
                // With "display", an unverified user goes to RealnameActivity. A verified user
                // sees AnnouncementActivity when the notice mode is "display" and
                // SharedPreferencesUtils.isNoticeDay agrees; otherwise the screen just closes. A
                // realnameMode other than "display" or "hidden", null included, matches neither
                // branch, and the activity stays open after the callbacks.
                if("display".equals(realnameMode)){
                    if(!isReal){
                        StartActivityUtil.activityJumpAndFinish(SMSRegister.this,RealnameActivity.class);
                    }else{
                        if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") &&
                                SharedPreferencesUtils.isNoticeDay(context)){//显示
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }
                    }
                }else if("hidden".equals(realnameMode)){
                    Log.e("SMSRegister", "onClick: 强制实名认证没有开启");
                    // A user who already has a phone number or is verified gets the same
                    // announcement check. Otherwise bindPhoneMode decides: "hard" and "medium"
                    // both go to PhoneBinding, "gentle" closes, and any other value stays open.
                    // For example, phone_number "", isReal false and mode "medium" lead to
                    // PhoneBinding.
                    if(!TextUtils.isEmpty(phone_number)||isReal){
                        if(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display") &&
                                SharedPreferencesUtils.isNoticeDay(context)) {//显示
                            Intent intent = new Intent(SMSRegister.this, AnnouncementActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }
                    }else{
                        if("hard".equals(bindPhoneMode)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this,PhoneBinding.class);
                        }else if("medium".equals(bindPhoneMode)){
                            StartActivityUtil.activityJumpAndFinish(SMSRegister.this,PhoneBinding.class);
                        }else if("gentle".equals(bindPhoneMode)){
                            finish();
                        }
                    }
                }
            }else{
                ToastUtil.showInfo(context,message);
            }
        }

        @Override
        public void onLonginFailed(String errorMsg) {
            // An empty errorMsg is replaced by the localized syhw_request_net_error text; any
            // other text is shown as given.
            if(errorMsg.equals("")){
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));
            }else {
                ToastUtil.showInfo(context, errorMsg);
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+activityCount);
        // activityActive and activityCount are BaseActivity state. Pausing finishes this screen
        // unless it is marked active or is the only activity counted.
        if (activityActive==true || activityCount ==1){

        }else {
            LeLanLog.d("ActivityLife SMSRegister onPause activityActive="+activityActive);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each finish here plays fade_in/fade_out, including the direct calls from loginListener and
     * onPause. Android applies overridePendingTransition only when it is called right after
     * finish, which is why it follows super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ResourceUtil.getAnimId(context,"fade_in"),
                ResourceUtil.getAnimId(context,"fade_out"));
    }
}
