/*
 * Runs the phone-number registration screen. onCreate inflates the layout, may force an
 * orientation, finds views by resource name through ResourceUtil, and reads mode strings from the
 * SDK init info. It then hands the activity itself to each listener object, so those listeners
 * work on its public views and fields. The mode strings decide whether the user-agreement row
 * shows and which label the SMS-login link gets. The two public callback objects end the flow: a
 * successful login sends login and register messages, then opens real-name entry or phone binding,
 * or closes the screen; a successful SMS send disables the code button and starts a countdown
 * thread.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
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
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.PhoneSendCodeListener;
import app.ui.listeners.PhoneRegisterListener;
import app.ui.listeners.CountdownRunnable;
import app.ui.listeners.PhoneRegisterFocusListener;
import app.ui.listeners.PhoneNumberFocusListener;
import app.ui.listeners.PhoneCodeFocusListener;
import app.ui.listeners.PhoneRegisterToggleListener;
import app.ui.listeners.PhoneRegisterClearListener;
import app.ui.listeners.PhoneRegisterClearPhoneListener;
import app.ui.listeners.PhoneAgreementToggleListener;
import app.ui.listeners.PhoneRegisterNavListener;
import app.ui.listeners.PhoneToLoginListener;
import app.ui.listeners.PhoneRegisterAgreementToggleListener;
import app.ui.listeners.PhoneRegisterAgreementListener;

public class PhoneRegister extends BaseActivity {
    /**
     * Field initializers run in the constructor, so this is the activity itself; it is only used
     * as a Context from onCreate on, once the activity is attached.
     */
    public Context context=this;
    public EditText phoneEdit,passwordEdit,smsCodeEdit;
    public Button smsCodeButton,registerButton;
    public LinearLayout agreementLayout;
    public TextView smsLoginText,agreementText;
    public ImageView accountClearIcon,passwordClearIcon,agreementIcon,passwordVisibleIcon,agreementCheckbox;
    public RelativeLayout smsLoginLayout,toLoginLayout;
    /**
     * Mode strings copied from the init info in onCreate, or left null when init failed; the code
     * compares them with literals such as "display", "hidden", "hard", "medium" and "gentle".
     */
    public String bindPhoneMode,realNameMode,userProtocolMode,accountRegMode,pendingText,pendingValue,pendingToken;
    public Boolean initResult;
    /**
     * Starts at 60 + 2 = 62; smsCodeListener writes 62 back after every successful send, and
     * CountdownRunnable is given the activity, so this public field is within its reach.
     */
    public int countdownSeconds = 60 + 2;
    /**
     * Set to true by smsCodeListener on a successful send, and also through the static setter
     * below.
     */
    public boolean canGetSmsCode = true;
    /**
     * enabledFlagCopy takes the same Boolean object at construction; reassigning enabledFlag later
     * does not change the copy.
     */
    public Boolean enabledFlag=true,enabledFlagCopy=enabledFlag;

    //设置是否可以获取验证码，并返回设置的值
    public static boolean setCanGetSmsCode(PhoneRegister register, boolean canGetSmsCode) {
        // Static with the target passed in, so code that holds only a PhoneRegister reference can
        // set the flag; returning the argument lets the call stand inside a condition or
        // assignment.
        register.canGetSmsCode = canGetSmsCode;
        return canGetSmsCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife PhoneRegister onCreate");
        //初始化界面
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflater returns the layout's own root view and does not apply its
        // layout parameters against a parent.
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_phone_register"), null);
        //实例化界面
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE){
                Log.e("PhoneRegister", "onCreate: 横屏");
                //强制横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else  if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                Log.e("PhoneRegister", "onCreate: 竖屏");
                //强制竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //把实例化的界面显示出来
        setContentView(layout);
        //账号编辑框
        phoneEdit = findViewById(ResourceUtil.getId(context, "phone_register_ed"));
        //密码编辑框
        passwordEdit =findViewById(ResourceUtil.getId(context, "phone_register_psw_ed"));
        //验证码编辑框
        smsCodeEdit=findViewById(ResourceUtil.getId(context, "phone_register_smscode_ed"));
        //验证码按钮
        smsCodeButton=findViewById(ResourceUtil.getId(context, "phone_register_smscode_getbtn"));
        //注册按钮
        registerButton =findViewById(ResourceUtil.getId(context, "phone_register_btn"));
        //用户协议整体隐藏
        agreementLayout=findViewById(ResourceUtil.getId(context, "phone_useragreement_ll"));
        //手机登录文字
        smsLoginText=findViewById(ResourceUtil.getId(context, "phone_register_tosmslogin"));
        //跳转登录页面
        TextView tologinText=findViewById(ResourceUtil.getId(context, "phone_register_tologin"));
        //用户协议文字
        agreementText=findViewById(ResourceUtil.getId(context, "phone_useragreement_text"));
        //账号输入框X
        accountClearIcon=findViewById(ResourceUtil.getId(context, "register_account_image"));
        //密码输入框X
        passwordClearIcon=findViewById(ResourceUtil.getId(context, "register_password_image"));
        //用户协议是否勾选按钮
        agreementIcon=findViewById(ResourceUtil.getId(context, "phone_useragreement_image"));
        //用户协议是否勾选按钮
        agreementCheckbox=findViewById(ResourceUtil.getId(context, "phone_useragreement_image"));
        //密码是否可见按钮
        passwordVisibleIcon=findViewById(ResourceUtil.getId(context, "phone_register_pswlook"));
        //点击跳转短信登录页面
        smsLoginLayout=findViewById(ResourceUtil.getId(context, "phone_register_tosmsloginrl"));
        //点击跳转登录页面
        toLoginLayout=findViewById(ResourceUtil.getId(context, "phone_register_tologinrl"));
        // The init result decides whether the mode strings are read from the init info or set to
        // null.
        initResult = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        if (initResult) {
            //获取乐蓝Logo
            LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bindPhoneMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            realNameMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            userProtocolMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanUserProtocol();
            accountRegMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAccountReg();
        } else {
            // accountRegMode is not touched here, so after a failed init it keeps its default null
            // and the label below falls to its final branch, the account-register text.
            bindPhoneMode = null;
            realNameMode = null;
            userProtocolMode = null;
        }
        //账号编辑框焦点监听
        phoneEdit.setOnFocusChangeListener(new PhoneRegisterFocusListener(PhoneRegister.this));
        //密码编辑框焦点监听
        passwordEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(PhoneRegister.this));
        //验证码编辑框焦点监听
        smsCodeEdit.setOnFocusChangeListener(new PhoneCodeFocusListener(PhoneRegister.this));
        //密码可见样式切换
        passwordVisibleIcon.setOnClickListener(new PhoneRegisterToggleListener(PhoneRegister.this));
        //账号输入框X点击事件
        accountClearIcon.setOnClickListener(new PhoneRegisterClearListener(PhoneRegister.this));
        //密码输入框X点击事件
        passwordClearIcon.setOnClickListener(new PhoneRegisterClearPhoneListener(PhoneRegister.this));
        //用户协议是否勾选按钮监听
        agreementIcon.setOnClickListener(new PhoneAgreementToggleListener(PhoneRegister.this));
        //点击跳转短信登录页面
        smsLoginLayout.setOnClickListener(new PhoneRegisterNavListener(PhoneRegister.this));
        //点击跳转登录
        toLoginLayout.setOnClickListener(new PhoneToLoginListener(PhoneRegister.this));

        //用户同意协议按钮点击事件
        agreementCheckbox.setOnClickListener(new PhoneRegisterAgreementToggleListener(PhoneRegister.this));
        //显示用户隐藏用户协议
        if (!TextUtils.isEmpty(userProtocolMode)) {
            //display就显示
            if (("display").equals(userProtocolMode)) {
                // "display" gives VISIBLE and "hidden" gives GONE, which also frees the row's
                // space; any other non-empty value keeps the visibility the layout file sets.
                agreementLayout.setVisibility(View.VISIBLE);
            } else if (("hidden").equals(userProtocolMode)) {
                agreementLayout.setVisibility(View.GONE);
            }
        }else {
            // A null or empty mode counts as a server problem: the user sees the server-error
            // text, yet the agreement row is still shown.
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
            agreementLayout.setVisibility(View.VISIBLE);
        }
        //账号注册显示
        if (("display").equals(accountRegMode)) {
            // Example: accountRegMode "hidden" gives the message-register text; "display", null or
            // any other value give the account-register text.
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhw_account_register"));
        }else if (("hidden").equals(accountRegMode)) {
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhw_message_register"));
        }else {
            smsLoginText.setText(LanguageUtils.lanuage(context,"syhw_account_register"));
        }
        //查看用户协议
        agreementText.setOnClickListener(new PhoneRegisterAgreementListener(PhoneRegister.this));
        //获取验证码按钮
        smsCodeButton.setOnClickListener(new PhoneSendCodeListener(PhoneRegister.this));
        //注册按钮
        registerButton.setOnClickListener(new PhoneRegisterListener(PhoneRegister.this));

    }

    @Override
    public void finish() {
        // overridePendingTransition is called right after finish() so the fade animations replace
        // the default closing transition.
        super.finish();
        //设置 淡入淡出
        overridePendingTransition(ResourceUtil.getAnimId(context, "fade_in"), ResourceUtil.getAnimId(context,"fade_out"));
    }

    /**
     * The flag argument is ignored: every call clears focus from the password and phone fields and
     * hides both clear icons, while smsCodeEdit is left as it is.
     */
    @Override
    public void gettouchlistenersuccess(Boolean isShouldHideKeyboard) {
        //点击非编辑区域隐藏虚拟键盘
        //清空EditText的焦点
        passwordEdit.clearFocus();
        phoneEdit.clearFocus();
        //根据焦点隐藏清除按钮
        accountClearIcon.setVisibility(View.GONE);
        passwordClearIcon.setVisibility(View.GONE);
    }

    /**
     * 登录接口回调,返回LoginData对象
     */
    public Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData loginData) {
            // A code of 0 is success; any other code shows the server's message and leaves the
            // screen open.
            int code = loginData.getCode();
            String message = loginData.getMessage();
            LoginData.DataBean resultObj = loginData.getData();

            // Both locals are assigned only on the success branch, which is also the only place
            // they are read.
            boolean is_real;
            String phone_number;
            if (code == 0) {
                resultObj.getToken();
                is_real = resultObj.isIs_real();
                resultObj.getTs();
                phone_number = resultObj.getPhone_number();
                resultObj.getAccount_id();
                resultObj.getName();
                resultObj.getUser_type();
                resultObj.getTick();
                //发送登录成功信息
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS,loginData);
                GeneralUtils.sendMessageToCallback(LeLanCode.REGISTER_SUCCESS,loginData);


                // Example: realNameMode "display" with is_real false opens RealnameActivity and
                // closes this screen, while is_real true just closes it; a realNameMode other than
                // "display" or "hidden", null included, leaves the screen open after the messages
                // are sent.
                if ("display".equals(realNameMode)) {
                    if (!is_real) {
                        //显示实名认证并且没有实名认证才跳转
                        StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, RealnameActivity.class);
                    } else {
                        finish();
                    }
                } else if ("hidden".equals(realNameMode)) {
                    Log.e("PhoneRegister", "onClick: 强制实名认证没有开启");
                    // isEmpty treats null and "" alike. Example: phone_number null, is_real false
                    // and bindPhoneMode "medium" open PhoneBinding; "gentle" just closes; any
                    // other bind mode keeps the screen open.
                    if (TextUtils.isEmpty(phone_number) && is_real == false) {
                        //隐藏实名认证手机号为空并且没有实名认证
                        if ("hard".equals(bindPhoneMode)) {
                            //跳转手机绑定
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else if ("medium".equals(bindPhoneMode)) {
                            //跳转手机绑定
                            StartActivityUtil.activityJumpAndFinish(PhoneRegister.this, PhoneBinding.class);
                        } else if ("gentle".equals(bindPhoneMode)){
                            finish();
                        }
                    } else {
                        //隐藏实名认证手机号为存在
                        finish();
                        // Reached when a phone number exists or the user is already verified;
                        // either condition on its own is enough to close the screen.
                        Log.e("PhoneRegister", "onLoginSuccess: 已经绑定过手机号 号码是  >>>  " + phone_number);
                    }
                }
            } else {
                //根据情况提示用户
                ToastUtil.showInfo(context,message);

            }
        }

        @Override
        public void onLonginFailed(String error) {
            // An empty error string means the request itself failed, so a generic network-error
            // text replaces it; a non-empty string is shown as given.
            if (error.equals("")) {
                //请求数据出错返回
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));
            } else {
                //登录失败返回
                ToastUtil.showInfo(context, error);
            }
        }
    };

    /**
     * 获取手机动态码接口回调,返回Allbackinfo对象
     */
    public SmsCodelistener smsCodeListener = new SmsCodelistener() {

        @Override
        public void ongetsmscodesuccess(Allbackinfo allbackinfo) {
            //把返回的数据取出来进行判断提示
            int code = allbackinfo.getCode();
            String message = allbackinfo.getMessage();
            // On code 0, the flag, the disabled button, the countdown thread and the reset to 62
            // run in that order; any other code shows the server message and leaves the button as
            // it was.
            if (code == 0) {
                //判断是否把验证码按钮已经点击过
                canGetSmsCode = true;
                //点击完获取验证码按钮后，把按钮变为不可点击按钮
                smsCodeButton.setEnabled(false);
                //开启子线程用来判断到时间后恢复按钮焦点
                Thread thread = new Thread(new CountdownRunnable(PhoneRegister.this));
                // A plain background thread runs CountdownRunnable with the activity; nothing here
                // stops it when the screen closes.
                thread.start();
                //把倒计时重置 不然会立即触发恢复获取验证码按钮焦点
                countdownSeconds = 62;
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_get_phone_code_success"));
            } else {
                //失败提示
                ToastUtil.showInfo(context, message);
            }
        }

        // Unlike the login failure path, the error text passed in is never shown; the user always
        // gets the generic network-error text.
        @Override
        public void ongetsmscodeFailed(String error) {
            //请求接口返回错误提示
            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_request_net_error"));

        }

    };

    @Override
    public void onPause() {
        super.onPause();
        LeLanLog.d("ActivityLife PhoneRegister onPause activityActive=" + activityCount);
        // activityActive and activityCount are inherited from BaseActivity; the screen finishes
        // itself on pause when activityActive is false and activityCount is anything but 1.
        if (!activityActive && activityCount != 1) {
            LeLanLog.d("ActivityLife PhoneRegister onPause activityActive=" + activityActive);
            finish();//关闭当前页面
        }
    }
}
