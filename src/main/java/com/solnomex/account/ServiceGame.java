package com.solnomex.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solnomex.utils.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLPropertiesUtils;

import org.json.JSONObject;

// 用webview显示服务条款
public class ServiceGame extends MLBaseActivity {
	private Button service_cancel;
	private WebView webView;

	// 非http/https开头的链接交给系统处理
	final void toDoHttp_https(final String url) {
		// 以系统默认的方式打开
		try {
			// ACTION_VIEW lets another app handle schemes such as tel:. If startActivity throws,
			// the page's webViewErr function is called, with JSONObject.quote turning the URL into
			// an escaped JavaScript string literal.
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(url));
			startActivity(it);
		} catch (Exception e) {
			webView.loadUrl("javascript:webViewErr(" + JSONObject.quote(url) + ")");
		}
	}

	/**
	 * Returning true means the URL was handled here; false lets the WebView load it itself.
	 */
	class NetWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = true;
			boolean isEmpty = url.equals("");
			try {
				if (isEmpty) {
					ret = false;
				} else {
					String urlHeader = url.substring(0, 5).toString();
					if (urlHeader.equals("http:")
							|| urlHeader.equals("https")) {

						view.loadUrl(url);
					} else {
						toDoHttp_https(url);
					}
				}
			} catch (Exception e) {
				ret = false;
			}
			return ret;
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceHelper.getIdentifier(ServiceGame.this,
				"R.layout.ml_service_game"));
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(ResourceHelper.getIdentifier(ServiceGame.this,
				"R.id.service_webview"));
		service_cancel = (Button) findViewById(ResourceHelper
				.getIdentifier(ServiceGame.this, "R.id.ml_btn_service_cancel"));

		// Needed for the agreement page's scripts and for the webViewErr call above.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new NetWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		service_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceGame.this.finish();
			}
		});

		String url = MLSDK.getInstance().getMainURL()
				+ "/v3/uc/agreement?channelId="
				+ MLSDK.getInstance().getCurrChannel() + "&bar=0";
		// 为不同的渠道显示不同的服务条款和网址
		if (MLPropertiesUtils.getIsSLMoGuang()) {
			// Replaces the channel-based address for this configuration.
			url = "https://cdn.example/uc/agreement.html";
		}
		Log.d("ServiceGame", "url:" + url);
		if (url != null && !url.equals(""))
			webView.loadUrl(url);

	}

}
