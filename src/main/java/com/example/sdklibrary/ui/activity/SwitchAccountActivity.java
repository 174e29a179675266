/*
 * Shows the user's saved accounts and logs one of them in. onCreate fills the header with the
 * first stored user and gives the header, login button and other-login link to listener objects
 * built with this activity. The popup list built by AccountAdapter lets the user pick or delete a
 * stored account, and it writes the choice back into the header views. Login replies arrive in
 * loginListener. On success it saves the token, reports to the SDK callback and finishes. On an
 * expired token it goes through refreshTokenListener to log in again. On a verification demand it
 * runs VerifyCodeUtils and retries with the stored password.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sdklibrary.R;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.ShowUtils;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.VerifyCodeUtils;
import com.example.sdklibrary.utils.log.LeLanLog;

import app.ui.listeners.SwitchAccountPopupListener;
import app.ui.listeners.SwitchAccountLoginListener;
import app.ui.listeners.SwitchToLoginListener;
import app.callback.AsyncAccountApi;
import lib.display.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchAccountActivity extends BaseActivity {
    /**
     * The inner adapter declares its own context field, which shadows this one inside
     * AccountAdapter.
     */
    public Context context = this;

    public RelativeLayout accountLayout;
    public ImageView emailIcon, showListsIcon;
    public TextView accountText, otherLoginText,lastLoginText;
    public Button loginButton;
    public ListView accountList;
    public AccountAdapter adapter;
    /**
     * The adapter's click handlers dismiss this popup, so it must hold the shown popup while the
     * list is visible; picking an item sets it back to null.
     */
    public PopupWindow popupWindow = null;
    /**
     * Sent as the token to refresh when a login reply has code 1003; the code 0 branch writes to a
     * local of the same name, not to this field.
     */
    public String token;
    public List<SelectPhone> selectPhones = new ArrayList<>();
    public List<SelectPhone> unusedPhones = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife BindingAccountActivity onCreate");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "activity_switch_account"), null);
        // On API level 26 no orientation is requested at all; on other levels the configured value
        // picks landscape or portrait, and any other value leaves the default.
        if(Build.VERSION.SDK_INT != 26){
            if(LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE){
                Log.e("BindingActivity", "onCreate: 横屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(LeLanConfig.screen_orientation == LeLanCode.SCREEN_PORTRAIT){
                Log.e("BindingActivity", "onCreate: 竖屏" );
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(view);
        accountText = (TextView) findViewById(ResourceUtil.getId(context, "login_account_one"));
        lastLoginText = (TextView) findViewById(ResourceUtil.getId(context, "last_login_times"));
        showListsIcon = (ImageView) findViewById(ResourceUtil.getId(context, "show_lists"));
        loginButton = (Button) findViewById(ResourceUtil.getId(context, "login"));
        otherLoginText = (TextView) findViewById(ResourceUtil.getId(context, "other_login"));
        accountLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_account"));
        emailIcon = findViewById(ResourceUtil.getId(context, "email_icon_image"));

        // With no stored user the header views keep their layout text; the loop below only logs
        // the stored list.
        SelectPhone oneAccount = UserUtils.getInstance().getFirstUser(this);
        if(oneAccount != null){
            accountText.setText(oneAccount.getAccount_id());
            emailIcon.setImageResource(ShowUtils.getInstance().showImgId(this,oneAccount.getUser_type()));
            // The current time is turned into whole minutes since the epoch and the stored last
            // login time is subtracted, so it must be stored in that unit: now 28,000,015 and
            // stored 28,000,000 show 15 followed by the minutes-ago text.
            lastLoginText.setText(getString(R.string.last_login)+(System.currentTimeMillis()/1000/60-oneAccount.getLast_login_time())+getString(R.string.minis_ago));//显示上次登录时间
            List<SelectPhone> list = UserUtils.getInstance().getSelectPhoneList(this);
            for(int i = 0;i<list.size();i++){
                LeLanLog.d("xxxxxxxxxxxx selectPhones"+list.get(i).toString());
            }
        }
        //用户帐号
        accountLayout.setOnClickListener(new SwitchAccountPopupListener(this));

        // Replies for logins started in this file, including retries, come back through
        // loginListener below.
        loginButton.setOnClickListener(new SwitchAccountLoginListener(this));

        otherLoginText.setOnClickListener(new SwitchToLoginListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 获取VerifyCodeUtils对象，并调用它的onActivityResult方法，以回调验证码检验的结果
         */
        VerifyCodeUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Backs the account list in the popup: each row shows one SelectPhone's account id, type icon
     * and minutes since last login. Each row also carries a delete button and a clickable
     * container, whose handlers change the given list and the activity's header views. The list is
     * held by reference, so removals here change the caller's list too.
     */
    public class AccountAdapter extends BaseAdapter {
        public Context context;
        public List<SelectPhone> accounts;
        public LayoutInflater inflater;

        public AccountAdapter(Context context, List<SelectPhone> accounts) {
            this.context = context;
            this.accounts = accounts;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts straight from the live list, so a removal followed by notifyDataSetChanged
            // shrinks the list view by one row.
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift when a row above is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder;
            // Runs on every row bind, before inflating: landscape uses one design size and any
            // other orientation value uses the other.
            if(LeLanConfig.screen_orientation == LeLanCode.SCREEN_LANDSCAPE){
                //横屏
                ScreenAdapter.adapt(SwitchAccountActivity.this, 480.0F, false);
            }else {
                //竖屏
                ScreenAdapter.adapt(SwitchAccountActivity.this, 845.0F, false);
            }
            // Holder reuse: a new row is inflated and its views are looked up once, then stored in
            // the tag; recycled rows fetch the holder from the tag and only rebind data.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceUtil.getLayoutId(SwitchAccountActivity.this, "account_list_item"), null);
                holder = new AccountViewHolder();
                holder.accountNameText = (TextView) convertView.findViewById(ResourceUtil.getId(SwitchAccountActivity.this, "login_account_ed"));
                holder.accountImage = (ImageView) convertView.findViewById(ResourceUtil.getId(SwitchAccountActivity.this, "account_image"));
                holder.lastLoginText = (TextView) convertView.findViewById(ResourceUtil.getId(SwitchAccountActivity.this, "last_login_times"));
                holder.deleteImage = (ImageView) convertView.findViewById(ResourceUtil.getId(SwitchAccountActivity.this, "delete_account_image"));
                holder.itemContainer = (LinearLayout) convertView.findViewById(ResourceUtil.getId(SwitchAccountActivity.this, "layout_container"));
                convertView.setTag(holder);
            } else {
                LeLanLog.d("LLLLL = 执行到这里");
                holder = (AccountViewHolder) convertView.getTag();
            }
            // Text, icon and both click handlers are set again on every bind, because a recycled
            // row may still show another position's account.
            holder.accountNameText.setText(accounts.get(position).getAccount_id());
            holder.lastLoginText.setText(getString(R.string.last_login)+(System.currentTimeMillis()/1000/60-accounts.get(position).getLast_login_time())+getString(R.string.minis_ago));//显示上次登录时间
            LeLanLog.d("LLLLLL = "+accounts.get(position).getUser_type());
            holder.accountImage.setImageResource(ShowUtils.getInstance().showImgId(SwitchAccountActivity.this,accounts.get(position).getUser_type()));
            // The storage removals read accounts.get(position), so they must run before the list
            // removal; the captured position stays right because notifyDataSetChanged rebinds
            // every visible row with fresh positions.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击删除 和 app user 进行比较判断
                    UserUtils.getInstance().removeLocalUser(accounts.get(position));
                    UserUtils.getInstance().removeAppUser(SwitchAccountActivity.this,accounts.get(position));
                    accounts.remove(position);
                    // Deleting the last account closes the popup and replaces this activity with
                    // AccountLogin; the cast uses the adapter's own context field, which must be
                    // an Activity.
                    if(accounts.size() == 0){
                        popupWindow.dismiss();
                        //跳转到登录界面
                        StartActivityUtil.activityJumpAndFinish((Activity) context, AccountLogin.class);

                    }
                    // Notifies the activity's adapter field, not this instance, so that field must
                    // hold this adapter.
                    adapter.notifyDataSetChanged();
                }
            });
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Picking a row copies its account into the header views; the verification
                    // retry in loginListener reads the id back from accountText to find the stored
                    // user.
                    accountText.setText(accounts.get(position).getAccount_id());
                    LeLanLog.d("listItemView.layout.setOnClickListener 点击item 并且赋值 oneAccount "+accounts.get(position).getName());
                    //显示用户的类型
                    emailIcon.setImageResource(ShowUtils.getInstance().showImgId(SwitchAccountActivity.this,accounts.get(position).getUser_type()));
                    lastLoginText.setText(getString(R.string.last_login)+(System.currentTimeMillis()/1000/60-accounts.get(position).getLast_login_time())+getString(R.string.minis_ago));//显示上次登录时间
                    popupWindow.dismiss();
                    // Cleared after dismissing, so the next popup must be assigned afresh before
                    // rows are clicked again.
                    popupWindow = null;
                }
            });
            return convertView;
        }


    }

    /**
     * Caches one row's views in the row's tag so getView skips repeated lookups.
     */
    public static class AccountViewHolder {
        public TextView accountNameText;
        public TextView lastLoginText;
        public ImageView deleteImage,accountImage;
        public LinearLayout itemContainer;
    }


    /**
     * Shared by the first login and by each retry in this file, after a token refresh or a
     * verification, so every retry's reply comes back here.
     */
    public Loginlistener loginListener = new Loginlistener() {
        @Override
        public void onLonginFailed(String eeror) {
            // An empty message means there is no server text, so a localized network error is
            // shown instead.
            if(eeror.equals("")){
                ToastUtil.showInfo(context, LanguageUtils.lanuage(context, "syhw_request_net_error"));
            }else{
                ToastUtil.showInfo(context, eeror);
            }
        }

        @Override
        public void onLoginSuccess(LoginData result) {
            // Re-enabled first, whatever the code, since the verification retry disables it before
            // calling login again.
            loginButton.setClickable(true);
            int code = result.getCode();
            String message = result.getMessage();
            LeLanLog.d("AccountLogin onLoginSuccess code=" + code+" msg="+message);
            LoginData.DataBean loginUser = result.getData();
            if (code == 0) {
                String token = loginUser.getToken();
                loginUser.getTs();
                loginUser.getPhone_number();
                loginUser.getAccount_id();
                loginUser.getName();
                loginUser.getUser_type();
                loginUser.getTick();
                String email = loginUser.getEmail();
                LeLanLog.e("登录获取到的email"+email);
                // Checked before login_token is overwritten below: a token already present marks
                // this login as a switch from another account.
                if(!TextUtils.isEmpty(LeLanConfig.login_token)){
                    /**
                     * 是否是切换帐号登录
                     */
                    result.getData().setIs_switch_login(true);
                }
                LeLanConfig.login_token = token;
                // The SDK callback receives the whole result, including the switch flag set above.
                GeneralUtils.sendMessageToCallback(LeLanCode.CODE_LOGIN_SUCCESS, result);
                SharedPreferencesUtils.setParam(context, "flag", true);
                // 登录成功后跳转公告界面
                if("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                    if(SharedPreferencesUtils.isNoticeDay(SwitchAccountActivity.this)){
                        Intent intent = new Intent(SwitchAccountActivity.this, AnnouncementActivity.class);
                        startActivity(intent);
                    }
                }
                finish();
            }else if(code == 1003){
                HashMap<String, String> child = new HashMap<String, String>();
                child.put("token", token);
                AsyncAccountApi.refreshToken(child, refreshTokenListener);
                LeLanLog.d("AccountAuto code=" + code+"token过期");
            }else if(code == 2605){
                VerifyCodeUtils.getInstance().startVerify(SwitchAccountActivity.this, new VerifyCodeUtils.VerifyCodeListener() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        LeLanLog.d("AAAAAAAAAAAA! createAccount tick=" + map.get("ticket")+" rand_str="+map.get("rand_str"));
                        //二次登录
                        String aaa = accountText.getText().toString().trim();
                        SelectPhone selectPhone = UserUtils.getInstance().getUserDataByAccountId(SwitchAccountActivity.this,aaa);
                        // Disabled to block repeat taps while the retry runs, and onLoginSuccess
                        // re-enables it; without a stored name and password no retry is sent and
                        // the button is re-enabled at once.
                        loginButton.setClickable(false);
                        if (!TextUtils.isEmpty(selectPhone.getName()) && !TextUtils.isEmpty(selectPhone.getPassword())) {
                            HashMap<String, String> child = new HashMap<String, String>();
                            child.put("name", selectPhone.getName());
                            child.put("password", selectPhone.getPassword());
                            child.put("ticket",map.get("ticket"));
                            child.put("rand_str",map.get("rand_str"));
                            /**
                             * 调用API登录
                             */
                            AsyncAccountApi.login(context, child, 0, loginListener);
                        }else {
                            loginButton.setClickable(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                        // A failed verification is only logged; the button stays clickable from
                        // the start of onLoginSuccess.
                        LeLanLog.d("AAAAAAAAAAAA! message "+message);
                    }
                });
            }else {
                // Any other code shows the server message as it is.
                ToastUtil.showInfo(context, message);
            }
        }

    };
    /**
     * Handles the reply to the refresh started on code 1003: on code 0 the new token is sent to
     * login with 3 as the third argument and loginListener as the callback. Otherwise the server
     * message is shown, and a refresh error does nothing.
     */
    public RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        @Override
        public void getnewtokensuccess(RefreshToken result) {
            int code = result.getCode();
            String message = result.getMessage();
            if (code == 0) {
                String str = result.getData().getToken();
                HashMap<String, String> child = new HashMap<String, String>();
                child.put("token", str);
                AsyncAccountApi.login(SwitchAccountActivity.this, child, 3, loginListener);
            } else {
                ToastUtil.showInfo(SwitchAccountActivity.this, message);
            }
        }
        @Override
        public void getnewtokenerror() {

        }

    };
}
