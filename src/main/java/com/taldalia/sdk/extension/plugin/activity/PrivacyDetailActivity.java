/*
 * Shows one agreement page in a full-screen activity with no title bar. onCreate reads the url,
 * the title and an orientation flag from the starting intent and picks a portrait or landscape
 * layout by name. initViews then sets the title and loads the page into a WebView, and
 * initListeners makes the button close the activity. Layout and view ids are looked up by name at
 * runtime, and failures are logged rather than thrown.
 */
package com.taldalia.sdk.extension.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

public class PrivacyDetailActivity extends Activity {

    private TextView tvTitle;
    private WebView wvProtocolContent;
    private TextView syBtnProtocol;

    private String mTitle;
    private String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // A touch outside the window does not close the activity.
        this.setFinishOnTouchOutside(false);

        try {
            Intent intent = getIntent();
            // If the extra is missing, the default is true, which selects the portrait layout.
            boolean markScreen = intent.getBooleanExtra("markScreen", true);
            protocolUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            int layoutID;
            //竖屏
            if(markScreen){
                layoutID = getResources().getIdentifier("taldalia_privacy_portrait_protocol", "layout", getPackageName());
            }else{
                //横屏
                layoutID = getResources().getIdentifier("taldalia_privacy_landscape_protocol", "layout", getPackageName());
            }
            // getIdentifier returns 0 when no layout has that name. The exception that follows is
            // caught below, and initViews and initListeners are then skipped.
            setContentView(layoutID);
            initViews();
            initListeners();
        } catch (Exception e) {
            TaldaLiaLog.e("PrivacyDetailActivity onCreate error: " + e.getMessage());
        }
    }

    private void initViews() {
        try {
            View mRootView = this.getWindow().getDecorView();

            // View ids are resolved against the SDK context's package and searched from the decor
            // view. The layout's own title text is replaced only when a non-empty title was passed
            // in.
            tvTitle = mRootView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("privacy_title", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            if(!TextUtils.isEmpty(mTitle)){
                tvTitle.setText(mTitle);
            }
            wvProtocolContent = mRootView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("wv_protocol_content","id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            syBtnProtocol = mRootView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources().getIdentifier("sy_btn_protocol", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
            // A null or empty url leaves the WebView without content.
            if(!TextUtils.isEmpty(protocolUrl)){
                wvProtocolContent.loadUrl(protocolUrl);
            }
            WebSettings webSettings = wvProtocolContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // Images from the network are not fetched, and the page cannot read file URLs.
            webSettings.setBlockNetworkImage(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setDomStorageEnabled(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wvProtocolContent.setHorizontalScrollBarEnabled(false);
            wvProtocolContent.setBackgroundColor(0); // 设置背景色
            // A fixed text zoom of 100 stops the page from following the system font-size setting.
            wvProtocolContent.getSettings().setTextZoom(100);
            wvProtocolContent.getSettings().setDefaultTextEncodingName("utf-8");
            wvProtocolContent.setWebChromeClient(new WebChromeClient());
        } catch (Exception e) {
            TaldaLiaLog.e("initViews error：" + e.getMessage());
        }
    }

    /**
     * This relies on initViews having found the button. If it was not found, findViewById returned
     * null, and the call throws inside onCreate's try, where it is only logged.
     */
    private void initListeners() {
        syBtnProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
