/*
 * Connects the host TaldaLiaSDK to the LeLanSDK library for login, payment, binding, sharing,
 * support chat and price lookups. initSDK(SDKParams) must run first: it reads the orientation and
 * the Facebook app id from the channel parameters, starts ReportUtils, registers an event
 * listener, forwards activity lifecycle calls to LeLanSDK and hands LeLanSDK a callback listener
 * through initData. Results flow back the other way, as LeLanSDK callbacks and on-demand queries
 * become TaldaLiaSDK onResult, onLoginResult, onSwitchAccount and
 * onExtendedFunctionInterfaceResult calls. The single lazily created instance holds the screen
 * type, listener and app id that these steps share.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.PlayerInfo;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.login.FbICallback;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oversea SDK LeLan支付登录渠道
 */
public class LeLanSDKTransfer {

    /**
     * Tag for the android.util.Log lines; the other logs go through TaldaLiaLog.
     */
    private static final String TAG = "TaldaLiaSDK_LeLanSDK";

    private static LeLanSDKTransfer instance;
    /**
     * Orientation code given to LeLanSDK.initData; parseSDKParams sets it to 1001 for portrait or
     * 1002 for landscape.
     */
    private int SCREEN_TYPE;
    /**
     * The callback set handed to LeLanSDK in initData and passed again to exit; it is null until
     * initSDK has run.
     */
    private ILeLanSDKListener leLanSDKListener;
    /**
     * Stays empty until the channel parameters supply facebook_app_id; openFacebookApp does
     * nothing while it is empty.
     */
    private String facebookAppId = "";

    private LeLanSDKTransfer() {
    }

    public static LeLanSDKTransfer getInstance() {
        if (null == instance) {
            instance = new LeLanSDKTransfer();
        }
        return instance;
    }

    public void initSDK(SDKParams sdkParams) {
        Log.e(TAG, "initSDK >>>>  初始化调用");
        // Parameters are parsed first because the private initSDK passes SCREEN_TYPE to
        // LeLanSDK.initData. Each call also registers one more event listener, so calling this
        // twice makes every 991001 event run its reports twice.
        parseSDKParams(sdkParams);
        initSDK();
    }

    private void parseSDKParams(SDKParams sdkParams) {
        //默认竖屏
        SCREEN_TYPE = 1001;
        // Only the exact, case-sensitive value LANDSCAPE switches to 1002; a missing key or any
        // other value, such as landscape, keeps the portrait default of 1001.
        String orientation = sdkParams.getString("SCREEN_ORIENTATION");
        if (orientation != null && orientation.equals("LANDSCAPE")) {
            SCREEN_TYPE = 1002;
        }

        //Facebook
        if(sdkParams.contains("facebook_app_id")) {
            facebookAppId = sdkParams.getString("facebook_app_id");
        }

        //初始化
        ReportUtils.init(sdkParams);
    }

    private void initSDK() {
        //注册事件
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int code, boolean is_successful, String tips, Object obj) {
                // Only event code 991001 is acted on; every other code is ignored.
                switch (code) {
                    case 991001:
                        try {
                            UToken token = TaldaLiaSDK.getInstance().getUToken();
                            // When getIsFirstLogin returns 1, a registration is reported before
                            // the login; any other value reports the login only. A null token
                            // throws here, and the catch logs it, so nothing is reported.
                            if (token.getIsFirstLogin() == 1) {
                                ReportUtils.onRegister();
                            }
                            ReportUtils.onLogin();
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        }, "Lelan");


        TaldaLiaLog.e("融合调用初始化...");
        // Lifecycle and result callbacks from the host activity are relayed to LeLanSDK, and most
        // of them pass the host context from TaldaLiaSDK.
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onRequestPermissionsResult.requestCode = " + requestCode);
                LeLanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data, TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onCreate() {
                super.onCreate();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onCreate");
                LeLanSDK.getInstance().onCreate();
            }

            @Override
            public void onResume() {
                super.onResume();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onResume");
                LeLanSDK.getInstance().onResume(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                super.onRestart();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onRestart");
                // A restart is relayed to LeLanSDK as onStart.
                LeLanSDK.getInstance().onStart();
            }

            @Override
            public void onPause() {
                super.onPause();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onPause");
                LeLanSDK.getInstance().onPause(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                TaldaLiaLog.e("TaldaLiaSDK_LeLanSDK" + "onStop");
                LeLanSDK.getInstance().onStop(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                LeLanSDK.getInstance().onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                LeLanSDK.getInstance().onNewIntent();
            }

        });

        // Kept in a field so that exit can pass the same instance back to LeLanSDK.
        leLanSDKListener = new ILeLanSDKListener() {
            @Override
            public void onInitSuccess(int code, String msg) {
                // Reports init to the host with result code 1, then records an activation through
                // ReportUtils.
                TaldaLiaSDK.getInstance().onResult(1, "init success");
                //激活
                ReportUtils.onActive();
            }

            @Override
            public void onLoginSuccess(int code, String accountID, String time, String token, String userName, boolean isFirstLogin, boolean isSwitchLogin, boolean isDefaultRegister) {
                TaldaLiaLog.d("onLoginSuccess: " + accountID);
                // Only the account id, time, token and user name are forwarded, under the keys
                // account, ts, tick and account_name; the first-login, switch and default-register
                // flags are dropped. If a put fails, the stack trace is printed and no login
                // result is sent.
                JSONObject mJsonObject = new JSONObject();
                try {
                    mJsonObject.put("account", accountID);
                    mJsonObject.put("ts", time);
                    mJsonObject.put("tick", token);
                    mJsonObject.put("account_name", userName);
                    TaldaLiaSDK.getInstance().onLoginResult(mJsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            /**
             * 切换账号
             */
            @Override
            public void onSwitch() {
                TaldaLiaLog.d("onSwitch()");
                TaldaLiaSDK.getInstance().onSwitchAccount();
            }

            /**
             * 支付回调
             */
            @Override
            public void onPlaySuccess(int type, String msg, LeLanPayParams leLanPayParams) {
                // Forwarded to the host as result code 10 with the library's message; the type and
                // the pay parameters are not passed on.
                TaldaLiaSDK.getInstance().onResult(10, msg);
            }

            /**
             * 退出游戏入口
             */
            @Override
            public void onExit(int type, String msg) {
            }

            @Override
            public void onResult(int type, String msg) {
                // Library type 17 is reported to the host as code 11 and type 18 as code 33; any
                // other type is only logged.
                switch (type) {
                    case 17:
                        TaldaLiaSDK.getInstance().onResult(11, msg);
                        break;
                    case 18:
                        TaldaLiaSDK.getInstance().onResult(33, msg);
                        break;
                    default:
                        TaldaLiaLog.d("Lelan error code: " + type + ", msg: " + msg);
                        break;
                }
            }

            @Override
            public void onBindingSuccess(int code, String time) {
                // Reports success for interface 1004, the same id through which LeLanUser reaches
                // openBinding.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1004, true, "绑定成功");

            }
        };
        // SCREEN_TYPE must already be set here, which parseSDKParams ensures when this is reached
        // through the public initSDK.
        LeLanSDK.getInstance().initData(TaldaLiaSDK.getInstance().getContext(), SCREEN_TYPE, leLanSDKListener);
    }

    public void login() {
        Log.e(TAG, "lelansdk 登录·被调用 sssssss");
        LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
    }

    public void switchLgoin() {
        LeLanSDK.getInstance().onSwitch(TaldaLiaSDK.getInstance().getContext());
    }

    public void logout() {
        //直接退出
        exit();
    }

    public void exit() {
        // Passes the stored listener, which is null if initSDK has not run.
        LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(), this.leLanSDKListener);
    }


    /**
     * 个人中心入口
     */
    public void showUserCenter() {
        LeLanSDK.getInstance().startHelpAc(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * 客服入口
     */
    public void showCustomerSupport(String configJson) {
        try{
            // Any failure in this block, including invalid JSON or a null token, goes to the
            // catch, which opens the chat with the player id alone. For example, the empty string
            // passed by LeLanUser.userExtraMethodEntrance is not valid JSON, so that path always
            // takes the fallback.
            UToken token = TaldaLiaSDK.getInstance().getUToken();
            JSONObject configObj = new JSONObject(configJson);
            JSONObject extension = new JSONObject();
            // optString yields an empty string for a missing key, so absent fields reach the
            // builder as empty values instead of failing.
            extension.put("30天充值总额",configObj.optString("30DaysRecharge"));
            PlayerInfo.Builder builder = new PlayerInfo.Builder();
            // parseBoolean is true only for the text true in any letter case, so a missing
            // staffService key gives false.
            PlayerInfo playerInfo = builder
                    .setPlayerUid(token.getUID())
                    .setLevel(configObj.optString("roleLevel"))
                    .setPlayerName(configObj.optString("roleName"))
                    .setServerId(configObj.optString("serverId"))
                    .setVipRank(configObj.optString("vip"))
                    .setStaffService(Boolean.parseBoolean(configObj.optString("staffService")))
                    .setTotalRecharge(configObj.optString("totalRecharge"))
                    .setExtData(extension.toString())
                    .build();
            LeLanSDK.getInstance().showConversation(playerInfo);
        }catch (Exception err) {
            TaldaLiaLog.d("showCustomerSupport error: " + err.getMessage());
            // The fallback still needs a token; without one, no conversation opens and only the
            // log line remains.
            UToken token = TaldaLiaSDK.getInstance().getUToken();
            if (token != null) {
                PlayerInfo.Builder builder = new PlayerInfo.Builder();
                PlayerInfo playerInfo = builder.setPlayerUid(token.getUID()).build();
                LeLanSDK.getInstance().showConversation(playerInfo);
            }
        }
    }

    /**
     * 打点上报
     * @param pointName
     */
    public void extEventFunc(String pointName){
        ReportUtils.onReport(pointName);
    }

    /**
     * lelan支付
     *
     * @param payParams
     */
    public void pay(PayParams payParams) {
        // 事件上报
        ReportUtils.onStartPay();

        UToken token = TaldaLiaSDK.getInstance().getUToken();
        // Without a token the user only sees a short toast, and the start-pay report above has
        // already been sent.
        if (token == null) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            LeLanPayParams leLanPayParams = new LeLanPayParams();

            leLanPayParams.setProductId(payParams.getProductId());//乐蓝商品id
            leLanPayParams.setProductName(payParams.getProductName());
            leLanPayParams.setProductDesc(payParams.getProductDesc());
            // The price is divided by 100 and sent as text, so 699 becomes "6.99" and 700 becomes
            // "7.0".
            leLanPayParams.setPrice(payParams.getPrice() / 100.0 + "");

            leLanPayParams.setServerId(payParams.getServerId());
            leLanPayParams.setServerName(payParams.getServerName());
            leLanPayParams.setRoleId(payParams.getRoleId());
            leLanPayParams.setRoleName(payParams.getRoleName());
            leLanPayParams.setRoleLevel(payParams.getRoleLevel());

            leLanPayParams.setPayNotifyUrl(payParams.getExtension());
            leLanPayParams.setExtension(payParams.getOrderID());
            leLanPayParams.setCurrency(payParams.getCurrency());
            leLanPayParams.setOrderID(payParams.getOrderID());

            leLanPayParams.setVip(String.valueOf(payParams.getVip()));
            leLanPayParams.setReduce("0");
            leLanPayParams.setRatio(10);
            leLanPayParams.setBuyNum(payParams.getBuyNum());
            // The account id comes from the token's UID, not from payParams.
            leLanPayParams.setAccoutId(token.getUID());

            LeLanSDK.getInstance().pay(TaldaLiaSDK.getInstance().getContext(), leLanPayParams, 1);
            TaldaLiaLog.d("NotifyUrl=" + payParams.getPayNotifyUrl() + "Extension=" + payParams.getExtension());
            TaldaLiaLog.d("LeLanPayTest:OrderID= " + payParams.getOrderID()
                    + "sign=" + payParams.getChannelPaySign());
        }
    }


    public void openBinding() {
        TaldaLiaLog.d("openBinding...");
        LeLanSDK.getInstance().openBinding(TaldaLiaSDK.getInstance().getContext());
    }

    public void googleEval() {
        TaldaLiaLog.d("googleEval...");
        LeLanSDK.getInstance().launchAppDetail(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * facebook分享
     */
    public void shareWithFacebook(String filePaths) {
        TaldaLiaLog.d("shareWithFacebook:" + filePaths);
        // The library's outcome is reported under interface 4002: true with onSuccess, false with
        // onCancel or onError. The content type is fixed to image.
        LeLanSDK.getInstance().shareWithFacebook(filePaths, TaldaLiaSDK.getInstance().getContext(), new FbICallback<String>() {
            @Override
            public void onSuccess() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, true, "onSuccess");
            }

            @Override
            public void onCancel() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, false, "onCancel");
            }

            @Override
            public void onError() {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(4002, false, "onError");
            }
        }, "image");
    }

    /**
     * 获取币种
     */
    public void getCurrencyType(){
        TaldaLiaLog.d("getCurrencyType...");
        String retType = LeLanSDK.getInstance().getCurrencyType(TaldaLiaSDK.getInstance().getContext());
        // The currency text is delivered through the extended-function callback under id 1003
        // instead of being returned.
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1003, false, retType);
    }

    /**
     * 获取商品价格
     * @param goodsId 商品id，多个用";"分隔
     */
    public void getGoodsPrice(String goodsId){
        // goodsId must be non-null, because contains is called on it directly.
        String price = "";
        String priceList = "";

        // skuId分割符是否含有;
        if(goodsId.contains(";")) {
            // With several ids, each returned GoodsBean appends id:price; and the trailing
            // separator is then dropped, so ids a;b priced 1.99 and 2.99 give a:1.99;b:2.99. An
            // empty result list yields an empty string.
            String[] priceArr = goodsId.split(";");
            List<GoodsBean> results = LeLanSDK.getInstance().getGoodsPrice(priceArr);
            StringBuilder retStrBuilder = new StringBuilder();
            for(int i = 0; i < results.size(); i++) {
                GoodsBean bean = results.get(i);
                retStrBuilder.append(bean.getProductId());
                retStrBuilder.append(':');
                retStrBuilder.append(bean.getPrice());
                retStrBuilder.append(';');
            }
            // This check keeps deleteCharAt from running on an empty builder, which would throw.
            if(retStrBuilder.length() != 0) {
                retStrBuilder.deleteCharAt(retStrBuilder.length() - 1);
            }
            priceList = retStrBuilder.toString();
            TaldaLiaLog.d("getGoodsPrices: " + priceList);
        } else {
            // With a single id, an empty price stays empty; otherwise it is prefixed with the id,
            // so id a priced 1.99 gives a:1.99.
            price = LeLanSDK.getInstance().getGoodsPrice(goodsId);
            if(price.length() > 0) {
                price = goodsId + ":" + price;
            }
            TaldaLiaLog.d("getGoodsPrice: " + price);
        }
        // The branches above fill only one of price and priceList, so joining them sends that one,
        // and the flag is true when it is non-empty. The answer is always reported under 1010,
        // even when LeLanUser reached this through id 8.
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1010, !TextUtils.isEmpty(price) || !TextUtils.isEmpty(priceList), price + priceList);
    }

    public void openFacebookApp() {
        // The app id only acts as a switch here; the page that opens is fixed and does not use it.
        if(TextUtils.isEmpty(this.facebookAppId)) {
            TaldaLiaLog.d("openFacebookApp error: facebook_app_id not set");
            return;
        }
        TaldaLiaSDK.getInstance()
                .getContext()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.facebook.com/groups/1000000000000000/")));
    }
}
