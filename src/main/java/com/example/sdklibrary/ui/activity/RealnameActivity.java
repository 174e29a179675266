/*
 * Collects a real name and an ID number. onCreate inflates the dialog layout, may force an
 * orientation and reads the "openmode" extra. It copies three mode strings from the SDK init info
 * (null when init failed) and attaches listeners that receive the activity. It then takes the
 * token from the stored phone selection or, failing that, from a file on external storage. The
 * back key is handled in onKeyDown, where the modes decide whether to close, warn, or mark the
 * user verified, and authenticationListener handles the submit result by setting
 * LeLanConfig.is_real and closing, sometimes by way of the announcement screen.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AuthenticationListener;
import com.example.sdklibrary.utils.GetSelectphoneUtil;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.RealnameFocusListener;
import app.ui.listeners.RealnameFocusListener2;
import app.ui.listeners.RealnameClearClickListener;
import app.ui.listeners.RealnameClearInputClickListener;
import app.ui.listeners.RealnameLoginClickListener;
import app.ui.listeners.RealnameSubmitListener;

import java.io.File;

public class RealnameActivity extends BaseActivity {

    /**
     * The activity itself, used as a Context from onCreate on.
     */
    public Context context = this;
    public RelativeLayout closeLayout;
    public EditText nameEdit, idNumberEdit;
    public Button submitButton;
    public ImageView nameClearIcon, idClearIcon;
    public String pendingText;
    /**
     * token comes from the stored selection or the fallback file; openMode holds the "openmode"
     * intent extra, which onKeyDown compares with "login" and "pay".
     */
    public String token,openMode;
    public Boolean initSuccess;
    public String authName,cardAuthName,pendingMode,authPayMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化界面
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //实例化界面
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "realnamedialog"), null);
        // Orientation is forced on every API level except 26, and only for the landscape or
        // portrait setting.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_LANDSCAPE){
                LeLanLog.e("RealnameActivity", "onCreate: 横屏");
                //强制横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else  if (LeLanConfig.screen_orientation==LeLanCode.SCREEN_PORTRAIT){
                LeLanLog.e("RealnameActivity", "onCreate: 竖屏");
                //强制竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        //把实例化的界面显示出来
        setContentView(layout);

        //打开方式（登录或充值）
        openMode = getIntent().getStringExtra("openmode");
        //实名认证编辑框
        nameEdit = findViewById(ResourceUtil.getId(context, "realname_ed"));
        //身份证编辑框
        idNumberEdit = findViewById(ResourceUtil.getId(context, "identitynumber_ed"));
        //确认提交按钮
        submitButton = findViewById(ResourceUtil.getId(context, "affirm"));
        //实名认证编辑框X
        nameClearIcon = findViewById(ResourceUtil.getId(context, "realname_namedelete"));
        //身份证编辑框X
        idClearIcon = findViewById(ResourceUtil.getId(context, "realname_identitynumberdelete"));
        closeLayout = findViewById(ResourceUtil.getId(context, "realname_close_rl"));
        //获取是否已经初始化成功
        initSuccess = LeLanSDK.getInstance().getLeLanInitInfo().isResult();
        // After a failed init all three modes are null, so a back press only shows the
        // server-error text and never closes the screen.
        if (initSuccess) {
            authName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName();
            cardAuthName = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
            authPayMode = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay();
        } else {
            authName = null;
            cardAuthName = null;
            authPayMode = null;
        }
        //实名认证编辑框焦点监听
        nameEdit.setOnFocusChangeListener(new RealnameFocusListener(RealnameActivity.this));
        //实名认证身份证编辑框焦点监听
        idNumberEdit.setOnFocusChangeListener(new RealnameFocusListener2(RealnameActivity.this));
        //实名认证编辑框X点击事件
        nameClearIcon.setOnClickListener(new RealnameClearClickListener(RealnameActivity.this));
        //实名认证身份证编辑框X点击事件
        idClearIcon.setOnClickListener(new RealnameClearInputClickListener(RealnameActivity.this));
        // The path is built on the external storage root; the file is read only when no selection
        // is stored under "selectphone".
        File keyfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hwjohn.data");
        //判断SharedPreferences数据是否是数据为空
        if (GetSelectphoneUtil.GetSelectPhone(context, "selectphone") != null) {
            // GetSelectPhone runs again here rather than reusing the result that was just checked
            // for null.
            token = GetSelectphoneUtil.GetSelectPhone(context, "selectphone").getToken();
        } else {
            // Fallback: the token comes from the selection read out of keyfile.
            token = GetSelectphoneUtil.getSelectBySd(keyfile).getToken();
        }
        closeLayout.setOnClickListener(new RealnameLoginClickListener(RealnameActivity.this));
        //确认提交
        submitButton.setOnClickListener(new RealnameSubmitListener(RealnameActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses never reach super.onKeyDown, so the screen closes only through the finish()
        // calls below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果实名认证配置不为空 判断模式 处理逻辑
            if (!TextUtils.isEmpty(cardAuthName)) {
                // Example: cardAuthName "display" answers every back press with the binding prompt
                // and keeps the screen; "hidden" defers to openMode and then to the login or pay
                // mode.
                if (("display").equals(cardAuthName)) {
                    //提示用户
                    ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_binding_message"));
                } else if (("hidden").equals(cardAuthName)) {
                    //判断进入实名认证传递过来的的参数判断 是登录还是充值坐不同的处理
                    if ("login".equals(openMode)){
                        //登录验证方式
                        if ("hard".equals(authName)) {
                            // On the login path, authName "hard" keeps the screen and asks for
                            // binding; "medium" and "gentle" both close it; any other value does
                            // nothing.
                            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_binding_message"));
                        } else if ("medium".equals(authName)) {
                            finish();
                        } else if ("gentle".equals(authName)) {
                            finish();
                        }
                    }else if ("pay".equals(openMode)){
                        //充值验证方式
                        if ("hard".equals(authPayMode)) {
                            //提示用户
                            ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_please_bingding_message_recharge"));
                        } else if ("medium".equals(authPayMode)) {
                            //标记为已实名后关闭
                            LeLanConfig.is_real = true;
                            // Only the pay path with "medium" marks the user verified without a
                            // submit before closing; "gentle" closes and leaves is_real unchanged.
                            finish();

                        } else if ("gentle".equals(authPayMode)){
                            //直接关闭
                            finish();
                        }
                    }
                }
            } else {
                // An empty or null cardAuthName, including after a failed init, shows the
                // server-error text and keeps the screen.
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_server_exection"));
            }
            // An openMode other than "login" or "pay", or a mode value matching none of the
            // literals, ends here with no visible effect.
            return false;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flag is ignored; both fields lose focus and both clear icons are hidden on every call.
     */
    @Override
    public void gettouchlistenersuccess(Boolean isShouldHideKeyboard) {
        //点击非编辑区域隐藏虚拟键盘
        //清空EditText的焦点
        nameEdit.clearFocus();
        //根据焦点隐藏清除按钮
        nameClearIcon.setVisibility(View.GONE);
        //清空EditText的焦点
        idNumberEdit.clearFocus();
        //根据焦点隐藏清除按钮
        idClearIcon.setVisibility(View.GONE);
    }

    /**
     * 实名制提交接口回调
     */
    public AuthenticationListener authenticationListener = new AuthenticationListener() {
        @Override
        public void getauthenticationsuccess(AuthenticationInfo authenticationInfo) {
            //把返回的数据取出来进行判断提示
            int code = authenticationInfo.getCode();
            String message = authenticationInfo.getMessage();
            // Code 0 is success; any other code shows the server's message and keeps the screen
            // open for another try.
            if (code == 0) {
                // is_real is set after the success text and before any routing, so it holds
                // whichever way the screen closes.
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context,"syhw_realname_success"));
                //实名成功后把实名参数改为TRUE
                LeLanConfig.is_real = true;
                //判断是否存在公告
                if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice().equals("display")) {
                    //只要有公告的配置开关且开启后，校验公告时间数据，有，则跳转
                    if (SharedPreferencesUtils.isNoticeDay(context)) {
                        // The announcement opens only when the notice mode is "display" and
                        // isNoticeDay returns true; every success path ends in finish(), so this
                        // screen always closes after a verified submit.
                        Intent noticeIntent =new Intent(RealnameActivity.this, AnnouncementActivity.class);
                        startActivity(noticeIntent);
                        finish();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
            } else {
                //失败提示
                ToastUtil.showInfo(context, message);
            }
        }

        @Override
        public void getauthenticationerror() {
        }

    };
}
