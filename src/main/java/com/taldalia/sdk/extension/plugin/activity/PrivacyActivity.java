/*
 * Decides whether the user must be shown the user-agreement and privacy-policy consent dialog,
 * shows it, and records which agreement version was accepted. The static side runs first:
 * onAppAttach reads PRIVACY_TYPE from an assets properties file to set the approved flag, and
 * checkAndShowAgreement goes through checkAgreement and praseData to load the agreement JSON and
 * compare its version with the one stored in the "privacy_agreement" SharedPreferences. praseData
 * fills static fields (showState, URLs, content, version) that the activity instance later reads
 * in onCreate, so they must be set before the activity is launched. In the activity, agreeing
 * stores the version and returns RESULT_OK. Disagreeing once swaps to a confirmation view, and
 * disagreeing again returns RESULT_CANCELED and finishes the host activity too.
 */
package com.taldalia.sdk.extension.plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.data.MidData;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.extension.plugin.utils.MidUtils;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.ApplicationInformationUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

public class PrivacyActivity extends Activity {

    /**
     * The activity itself, used by MyURLSpan as the Context for the detail-page Intent.
     */
    private final Context mContext = this;
    //无需弹出隐私弹窗
    public static final int NOT_SHOW = 0;
    //首次弹窗
    public static final int SHOW_FIRST = 1;
    //内容更新后弹窗
    public static final int SHOW_UPDATE = 2;
    //请求码
    public static final int CODE_REQUEST = 9976;
    //默认情况下跳转网页
    private static final String DEFAULT_URL_USER_AGGREEMENT = "https://agreement.example/agreement.html?is_head=2";
    private static final String DEFAULT_URL_PRIVACY_AGGREEMENT = "https://agreement.example/privacy.html?is_head=2";
    //默认隐私协议内容
    private static final String DEFAULT_AGREENMENT_CONTENT = "感谢您下载本游戏。<br>我们非常重视您的隐私和个人信息保护。请您在使用我们（游戏）的服务前，认真阅读<a href='" + DEFAULT_URL_USER_AGGREEMENT + "'>《用户服务协议》</a>和<a href='" + DEFAULT_URL_PRIVACY_AGGREEMENT + "'>《隐私政策》</a>，以清楚知悉我们申请获取的必要的权限和信息。\n" +
            "当您点击接受/同意并开始使用产品服务时，即表示您已认真阅读、理解并同意前述协议和政策的条款内容，如您点击拒绝/不同意，将无法进入游戏。";
    //用户点击协议时，跳转展示用户协议界面
    public static final int USER_AGGREEMENT_DETAIL = 1;
    //用户点击协议时，跳转展示隐私协议界面
    public static final int PRIVACY_AGGREEMENT_DETAIL = 0;

    /**
     * Looked up by resource name in initView; updateView rebinds btnDisagree between
     * disagreeListener and confirmDisagreeListener.
     */
    private TextView btnAgree, btnDisagree;
    private View.OnClickListener agreeListener, disagreeListener, confirmDisagreeListener;
    private RelativeLayout privacyContentLayout;
    private TextView tvAgreementContent;
    private TextView privacyTitle;
    /**
     * Holds ${urlUser}/${urlPrivacy} placeholders that initData replaces with the current static
     * URLs; as instance fields they start fresh for each activity instance.
     */
    private String confirmText = "不授权同意<a href='${urlUser}'>《用户服务协议》</a>和<a href='${urlPrivacy}'>《隐私政策》</a>，将无法进入游戏。请问您是否同意《用户服务协议》和《隐私政策》？";
    private String updateText = "为了更好地向您提供服务，我们更新了<a href='${urlUser}'>《用户服务协议》</a>和<a href='${urlPrivacy}'>《隐私政策》</a>，请您认真阅读，并确认是否接受我们的《用户服务协议》、《隐私政策》和服务。";

    /**
     * Written by praseData and read by initData; only SHOW_FIRST and SHOW_UPDATE produce a view,
     * so NOT_SHOW leaves the inflated layout text untouched.
     */
    private static int showState;//默认为0
    /**
     * onCreate only ever sets this to false (landscape branch), while initDataOnly copies the real
     * orientation; it is sent as the "markScreen" extra to the detail page.
     */
    private static Boolean isPortrait = true;//默认为true，即竖屏
    private static String agreementData = "";
    /**
     * Defaults stay in effect until praseData or initDataOnly parses server JSON; optString then
     * writes "" for a missing key, so only agreementContent falls back to the default.
     */
    private static String urlUser = DEFAULT_URL_USER_AGGREEMENT;
    private static String urlPrivacy = DEFAULT_URL_PRIVACY_AGGREEMENT;
    private static String agreementContent = "感谢您下载本游戏。<br>我们非常重视您的隐私和个人信息保护。请您在使用我们（游戏）的服务前，认真阅读<a href='" + DEFAULT_URL_USER_AGGREEMENT + "'>《用户服务协议》</a>和<a href='" + DEFAULT_URL_PRIVACY_AGGREEMENT + "'>《隐私政策》</a>，以清楚知悉我们申请获取的必要的权限和信息。\n" +
            "当您点击接受/同意并开始使用产品服务时，即表示您已认真阅读、理解并同意前述协议和政策的条款内容，如您点击拒绝/不同意，将无法进入游戏。";//后台返回的隐私协议内容
    /**
     * Stays "" until a JSON with a "version" key is parsed; praseData treats "" as "the server
     * gave no version".
     */
    private static String agreementVersion = "";
    private static boolean approved = false;
    /**
     * Content height in dp for the confirm and update views: 200 in landscape, 220 in portrait,
     * converted to pixels with MidUtils.dip2px.
     */
    private int screenHeight;

    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";


    /**
     * Sets approved from the PRIVACY_TYPE property before any dialog logic runs. A missing asset
     * file or key ends up in the catch block. A null property reaches the String switch and
     * throws, so approved keeps its prior value.
     */
    public static void onAppAttach(Context context) {
        if (context != null) {
            try {
                Properties pro = new Properties();
                pro.load(new InputStreamReader(context.getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8));
                String privacyType = pro.getProperty("PRIVACY_TYPE");
                SharedPreferences sp = context.getSharedPreferences("privacy_agreement", MODE_PRIVATE);

                switch (privacyType) {
                    //方式一：自家弹窗
                    case "0":
                        // Type "0": approved only if some version was ever stored, including an
                        // empty one; "notSet" is the never-accepted sentinel.
                        approved = !sp.getString("acceptedVersions", "notSet").equals("notSet");
                        break;
                    //方式二：无弹窗
                    case "1":
                        approved = true;
                        ApplicationInformationUtils.getInstance().ignorePrivacy();
                        break;
                    //方式三：无弹窗，仅初始化隐私数据
                    case "2":
                        // Type "2" counts as approved and loads the agreement data without showing
                        // any UI.
                        approved = true;
                        //隐私数据初始化
                        initDataOnly();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes setContentView
        // in the try block.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setFinishOnTouchOutside(false);

        try {
            int layoutID;
            // The layout is found by name for the current orientation; getIdentifier returns 0 if
            // the name is absent, setContentView then throws, and the catch only logs.
            if (!MidUtils.getInstance().isScreenPortrait()) {//横屏
                isPortrait = false;
                layoutID = getResources().getIdentifier("taldalia_privacy_landscape", "layout", this.getPackageName());
                screenHeight = 200;
            } else {
                layoutID = getResources().getIdentifier("taldalia_privacy_portrait", "layout", this.getPackageName());
                screenHeight = 220;
            }
            TaldaLiaLog.d("layoutID = " + layoutID);
            // Order matters: the layout must be set before initView finds views in it, and
            // initData calls updateView, which uses those views.
            setContentView(layoutID);
            initView();
            initData();
        } catch (Exception e) {
            TaldaLiaLog.e("PrivacyHelper onCreate error: " + e.getMessage());
        }
    }

    private void initView() {
        TaldaLiaLog.d("initView");
        try {
            View decoView = getWindow().getDecorView();
            // IDs are resolved against the SDK context's resources and package name but searched
            // in this activity's decor view.
            tvAgreementContent = decoView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("tv_agreement_content", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            btnAgree = decoView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_agree", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            btnDisagree = decoView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_disagree", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            privacyContentLayout = decoView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_content_layout", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            privacyTitle = decoView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_title", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            // Agreeing returns RESULT_OK and sends event 991004, the same event
            // checkAndShowAgreement sends when no dialog is needed. It then stores
            // agreementVersion, which may be "", a value praseData tells apart from "notSet".
            agreeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    EventHandler.getInstance().onEvent(null, 991004, true, null, null);
                    finish();
                    updateAcceptedVersion(agreementVersion);
                }
            };
            // The first refusal only switches to the confirm view, which moves btnDisagree onto
            // confirmDisagreeListener.
            disagreeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateView("confirm");
                }
            };
            // Final refusal: returns RESULT_CANCELED and finishes both this activity and the SDK's
            // host activity.
            confirmDisagreeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    TaldaLiaSDK.getInstance().getContext().finish();
                }
            };
            btnDisagree.setOnClickListener(disagreeListener);
            btnAgree.setOnClickListener(agreeListener);

        } catch (Exception e) {
            TaldaLiaLog.e("initView error: " + e.getMessage());
        }
    }

    private void initData() {
        TaldaLiaLog.d("initData");
        confirmText = confirmText.replace("${urlUser}", urlUser)
                .replace("${urlPrivacy}", urlPrivacy);
        updateText = updateText.replace("${urlUser}", urlUser)
                .replace("${urlPrivacy}", urlPrivacy);

        // No view change is made when showState is NOT_SHOW.
        if (showState == SHOW_FIRST) {
            updateView("full");
        } else if (showState == SHOW_UPDATE) {
            updateView("update");
        }
    }

    /**
     * Renders one of three states. Html.fromHtml turns the <a> tags into URLSpans, which
     * setLinkClickIntercept then swaps for in-app link spans. "full" keeps the layout's own
     * height, while "confirm" and "update" set it to screenHeight dp.
     */
    private void updateView(String state) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) privacyContentLayout.getLayoutParams();
        switch (state) {
            case "full":
                TaldaLiaLog.d("updateView full");
                privacyTitle.setText("用户协议和隐私政策");
                tvAgreementContent.setText(Html.fromHtml(agreementContent), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                btnDisagree.setOnClickListener(disagreeListener);
                btnDisagree.setText("不同意");
                btnAgree.setText("同意");
                break;
            case "confirm":
                TaldaLiaLog.d("updateView confirm");
                privacyTitle.setText("温馨提示");
                layoutParams.height = MidUtils.getInstance().dip2px(TaldaLiaSDK.getInstance().getContext(), screenHeight);
                tvAgreementContent.setText(Html.fromHtml(confirmText), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                btnDisagree.setOnClickListener(confirmDisagreeListener);
                btnDisagree.setText("不同意并退出");
                btnAgree.setText("同意并继续");
                break;
            case "update":
                TaldaLiaLog.d("updateView update");
                privacyTitle.setText("温馨提示");
                layoutParams.height = MidUtils.getInstance().dip2px(TaldaLiaSDK.getInstance().getContext(), screenHeight);
                tvAgreementContent.setText(Html.fromHtml(updateText), TextView.BufferType.SPANNABLE);
                setLinkClickIntercept(tvAgreementContent);
                btnDisagree.setOnClickListener(confirmDisagreeListener);
                btnDisagree.setText("不同意并退出");
                btnAgree.setText("同意并使用");
                break;
            default:
                // Unknown state names are only logged.
                TaldaLiaLog.d("What are you doin?");
                break;
        }
    }


    /**
     * 检测并展示隐私政策协议
     */
    public static void checkAndShowAgreement() {
        // A success callback means no dialog is needed and the init event fires at once. A failure
        // callback means a dialog is needed: the activity is started 1000 ms later with
        // CODE_REQUEST, so the host receives RESULT_OK or RESULT_CANCELED. The no-argument Handler
        // binds to the calling thread's Looper, so the caller needs one.
        checkAgreement(new ResultListener() {
            @Override
            public void onSuccessResult(int agreementNeedShow, String showToast) {
                TaldaLiaLog.d("已同意且协议版本无更新，直接初始化");
                EventHandler.getInstance().onEvent(null, 991004, true, null, null);
            }

            @Override
            public void onFailResult(int errorCode, String toast) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(TaldaLiaSDK.getInstance().getContext(), PrivacyActivity.class);
                        TaldaLiaSDK.getInstance().getContext().startActivityForResult(intent, CODE_REQUEST);
                    }
                }, 1000);
            }
        });
    }


    /**
     * 检查用户是否已经阅读过当前版本的协议
     */
    public static void checkAgreement(final ResultListener listener) {
        // With a null SDK context nothing runs and the listener is never called.
        if (TaldaLiaSDK.getInstance().getContext() != null) {
            agreementData = MidData.getPrivacyData();
            // Data cached in MidData is reused; otherwise it is fetched. On success, "\/" escapes
            // become "/" before the data is stored and parsed. On failure, the returned text is
            // still stored, but parsing gets "", so the current static values are used.
            if (TextUtils.isEmpty(agreementData)) {
                TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
                    @Override
                    public void onSuccessResult(int errorCode, String toast) {
                        MidData.setPrivacyData(toast.replace("\\/", "/"));
                        praseData(MidData.getPrivacyData(), listener);
                    }

                    @Override
                    public void onFailResult(int errorCode, String toast) {
                        MidData.setPrivacyData(toast.replace("\\/", "/"));
                        praseData("", listener);
                    }
                });
            } else {
                praseData(MidData.getPrivacyData(), listener);
            }
            // agreementData holds the value read from MidData before any fetch, so this log can
            // show empty data.
            TaldaLiaLog.d("checkAgreement agreementData: " + agreementData);
        }
    }

    /**
     * 解析协议数据，并根据本地已同意的版本判断是否需要弹窗
     *
     * @param agreementData 渠道协议信息
     * @param listener      回调接口
     */
    private static void praseData(String agreementData, ResultListener listener) {
        TaldaLiaLog.d("PrivacyActivity praseData: " + agreementData);
        // Empty input keeps the static fields as they are: the defaults on first use, or values
        // from an earlier parse.
        if (TextUtils.isEmpty(agreementData)) {
            TaldaLiaLog.d("后台无数据或接口异常，将使用默认配置");
        } else {
            try {
                // A parse error part-way through leaves the fields already assigned in place and
                // goes on to the version check.
                JSONObject json = new JSONObject(agreementData);
                urlUser = json.optString("user_agreement");
                urlPrivacy = json.optString("privacy_agreement");
                agreementContent = json.optString("agreement_content");
                if (TextUtils.isEmpty(agreementContent)) {
                    agreementContent = DEFAULT_AGREENMENT_CONTENT;
                }
                agreementVersion = json.optString("version");
            } catch (Exception e) {
                TaldaLiaLog.d("praseData error: " + e.getMessage());
            }
        }

        String callback;
        SharedPreferences sp = TaldaLiaSDK.getInstance().getContext().getSharedPreferences("privacy_agreement", MODE_PRIVATE);
        // The "notSet" sentinel tells "never accepted" apart from "accepted while the server
        // version was empty" (stored as "").
        String acceptedVersions = sp.getString("acceptedVersions", "notSet");
        TaldaLiaLog.d("acceptedVersions:" + acceptedVersions + ", currVersion:" + agreementVersion);

        //  如果用户过去从未同意过协议，则需要进入隐私协议确认流
        if (acceptedVersions.equals("notSet")) {//从未同意过
            callback = "需要展示首次政策弹窗";
            showState = SHOW_FIRST;
            listener.onFailResult(showState, callback);

        } else if (acceptedVersions.equals("")) {//上次同意时接口返回空版本
            if (agreementVersion.equals("")) {//本次仍返回空版本
                callback = "接口上次返回空且被同意，本次也返回空，跳过弹窗";
                showState = NOT_SHOW;
                listener.onSuccessResult(showState, callback);
            } else {//本次有返回版本号
                callback = "接口上次返回空且被同意，但本次有返回版本号，识别为更新";
                showState = SHOW_UPDATE;
                listener.onFailResult(showState, callback);
            }
        } else {//非第一次进入
            //如果版本更新，新协议不为空，且不一致，则展示更新弹窗
            if (acceptedVersions.equals(agreementVersion)) {
                callback = "上次同意版本跟本次接口返回版本一致，无需弹窗";
                showState = NOT_SHOW;
                listener.onSuccessResult(showState, callback);

            } else if (agreementVersion.equals("")) {
                callback = "接口请求失败，但上次已同意过协议，无需弹窗";
                showState = NOT_SHOW;
                listener.onSuccessResult(showState, callback);
            } else {
                callback = "上次同意版本跟本次接口返回版本不一致，识别为更新";
                showState = SHOW_UPDATE;
                listener.onFailResult(showState, callback);
            }
        }
        TaldaLiaLog.d("checkCallback: " + callback);
    }

    /**
     * 记录用户同意的版本
     *
     * @param aggreementVersion 渠道协议版本
     */
    public static void updateAcceptedVersion(String aggreementVersion) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a praseData call made right after sees the new version.
        SharedPreferences sp = TaldaLiaSDK.getInstance().getContext().getSharedPreferences("privacy_agreement", MODE_PRIVATE);//获取SharedPreferences对象
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("acceptedVersions", aggreementVersion);
        editor.apply();
        approved = true;
    }

    /**
     * Replaces each http/https URLSpan with a MyURLSpan so that tapping opens
     * PrivacyDetailActivity inside the app; other spans stay as they are. The text is only
     * Spannable because updateView uses BufferType.SPANNABLE. Without any URLSpans the method
     * returns with no change.
     */
    private void setLinkClickIntercept(TextView tv) {
        CharSequence text = tv.getText();
        TaldaLiaLog.d("text:" + text);
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = null;
            try {
                sp = (Spannable) tv.getText();
            } catch (Exception ignored) {
            }
            if (sp == null) {
                TaldaLiaLog.d("sp 为空");
            } else {
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                if (urls.length == 0) {
                    return;
                }
                // 只处理符合条件的 URLSpan 项(即包含http链接)，同时控件文本内容可设置点击事件
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                for (URLSpan uri : urls) {
                    String uriString = uri.getURL();
                    if (uriString.indexOf("https://") == 0 || uriString.indexOf("http://") == 0) {
                        // The link text becomes the detail title without its book-title brackets,
                        // e.g. "《隐私政策》" becomes "隐私政策".
                        String title = tv.getText().toString().substring(sp.getSpanStart(uri), sp.getSpanEnd(uri)).replace("《", "").replace("》", "");
                        MyURLSpan myURLSpan = new MyURLSpan(uriString, title);
                        spannable.setSpan(myURLSpan, sp.getSpanStart(uri), sp.getSpanEnd(uri), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.removeSpan(uri);
                    }

                }
                tv.setText(spannable);
                // ClickableSpan taps only work with a LinkMovementMethod set on the TextView.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * A non-static inner class, so onClick can call the enclosing activity's startActivity.
     */
    private class MyURLSpan extends ClickableSpan {

        private final String mUrl;
        private final String mTitle;

        MyURLSpan(String url, String title) {
            mUrl = url;
            mTitle = title;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, PrivacyDetailActivity.class);
            intent.putExtra("markScreen", isPortrait);
            intent.putExtra("url", mUrl);
            intent.putExtra("title", mTitle);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links show in a fixed colour without an underline.
            ds.setUnderlineText(false);//去除超链接的下划线
            ds.setColor(0xff22d3ff);
        }
    }

    /**
     * Reflects onAppAttach and updateAcceptedVersion; it is static, so it stays false in a new
     * process until one of them sets it.
     */
    public static boolean isApproved() {
        return approved;
    }


    /**
     * Left empty so the back key cannot dismiss the consent dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /*
     * 仅初始化隐私协议数据，不弹窗
     */
    private static void initDataOnly() {
        // Fills the static agreement fields the same way praseData does, but with no version check
        // and no callback. Fetching and parsing happen only when MidData has no cached data; with
        // a cache, the fields keep their current values.
        isPortrait = MidUtils.getInstance().isScreenPortrait();
        agreementData = MidData.getPrivacyData();
        if (TextUtils.isEmpty(agreementData)) {
            TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
                @Override
                public void onSuccessResult(int errorCode, String toast) {
                    // Unlike checkAgreement, this success path also updates agreementData with the
                    // unescaped string.
                    String data = toast.replace("\\/", "/");
                    MidData.setPrivacyData(data);
                    agreementData = data;
                    //解析
                    try {
                        JSONObject json = new JSONObject(agreementData);
                        urlUser = json.optString("user_agreement");
                        urlPrivacy = json.optString("privacy_agreement");
                        agreementContent = json.optString("agreement_content");
                        if (TextUtils.isEmpty(agreementContent)) {
                            agreementContent = DEFAULT_AGREENMENT_CONTENT;
                        }
                        agreementVersion = json.optString("version");
                    } catch (Exception e) {
                        TaldaLiaLog.d("praseData error: " + e.getMessage());
                    }
                }

                @Override
                public void onFailResult(int errorCode, String toast) {
                    String data = toast.replace("\\/", "/");
                    MidData.setPrivacyData(data);
                }
            });
        }
    }

    /**
     * 打开协议详情页
     *
     * @param type 协议类型：USER_AGGREEMENT_DETAIL | PRIVACY_AGGREEMENT_DETAIL
     */
    public static void showPrivacyDetail(Context context,int type,String customUrl) {
        TaldaLiaLog.d("showPrivacyDetail agreementData: " + agreementData);
        TaldaLiaLog.d("showPrivacyDetail custom url: " + customUrl);
        try {
            Intent intent = new Intent(context, PrivacyDetailActivity.class);
            intent.putExtra("markScreen", isPortrait);
            if(type == PRIVACY_AGGREEMENT_DETAIL) {
                //若自定义链接为空，则为后台原始链接
                if(!TextUtils.isEmpty(customUrl) && customUrl.startsWith("http")){
                    intent.putExtra("url", customUrl);
                }else{
                    intent.putExtra("url", urlPrivacy);
                }
                intent.putExtra("title", "隐私协议");
            }else if(type == USER_AGGREEMENT_DETAIL) {
                //若自定义链接为空，则为后台原始链接
                if(!TextUtils.isEmpty(customUrl) && customUrl.startsWith("http")){
                    intent.putExtra("url", customUrl);
                }else{
                    intent.putExtra("url", urlUser);
                }
                intent.putExtra("title", "游戏用户服务协议");
            }else{
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
