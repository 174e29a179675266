/*
 * Hosts a portrait WebView screen that loads either a caller-supplied http(s) address or a
 * customer-service or community page built from intent extras, chosen by the "type" extra.
 * NetWebViewClient routes link clicks. In "kf" mode, and for any non-http scheme, it hands the
 * address to the system. Otherwise it loads the link in place, first re-sending the stored
 * "tribune" cookie when the host matches csUrl. Page callbacks share the loadError and
 * pageIsFinished flags with showErrorPage and hideErrorPage to swap an error view in and out.
 * After each page finishes, any "tribune" cookie is saved to preferences for syncCookie to reapply
 * later, while JavaBind lets page script close the screen.
 */
package com.melredor;

import android.annotation.TargetApi;
import android.webkit.WebViewClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceError;
import android.graphics.Bitmap;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.JSEditBoxUtils;
import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.utils.ThirdGetParamsTool;

import org.json.JSONObject;

/**
 * The WebView page is routed and loaded here; web-client and script callbacks reach back into this
 * activity through the static nested classes that hold a reference to it.
 */
public class CustomerServiceActivity extends MLBaseActivity  {
    WebView webView;
    private Button pay_cancel;
    private TextView ml_pay_title_tips;
    final String TAG = CustomerServiceActivity.class.getSimpleName();
    private DownloadCompleteReceiver mDownloadCompleteReceiver;
    private SharedPreferences preferences;
    private CookieManager cookieManager;
    /**
     * Set only from the "type" extra; "kf" makes every http(s) link open outside the app, and any
     * other value keeps links inside the WebView.
     */
    String type;
    /**
     * Address loaded at the end of onCreate; also the host reference that decides whether
     * syncCookie runs for a clicked link.
     */
    private String csUrl;
	private LinearLayout webParentView;
	private View mErrorView;
	/**
	 * Set by showErrorPage and cleared only when a new top-level load starts after the previous
	 * one finished, so hideErrorPage can tell whether the load that just finished failed.
	 */
	boolean loadError;
	/**
	 * True between onPageFinished and the next onPageStarted; lets onPageStarted tell a fresh load
	 * from a redirect inside a load that is still running.
	 */
	boolean pageIsFinished;
	/**
	 * When false, showErrorPage returns at once and hideErrorPage does nothing, so the WebView
	 * shows its own error content.
	 */
	private boolean customizeErrorPage = true;

	/**
	 * Request code that ties openImageChooserActivity to the check in onActivityResult.
	 */
	private static final int FILE_CHOOSER_RESULT_CODE = 10001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.layout.activity_customservice"));
		JSEditBoxUtils.assistActivity(this);
		preferences = getSharedPreferences("AccountVists", MODE_PRIVATE);

		// Views are looked up through ResourceHelper with name strings rather than generated R
		// constants.
		webView = (WebView) findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.id.net_webview"));
		ml_pay_title_tips = (TextView) findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.id.ml_pay_title_tips"));
		pay_cancel = (Button) findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.id.ml_btn_pay_cancel"));
		ml_pay_title_tips.setText(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.string.ml_tt_customerService"));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		// setAppCacheEnabled and setAppCacheMaxSize left the platform in API 33 (no-ops since 30)
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(false);// 设置内置的缩放控件。
		// 若为false，则该WebView不可缩放
		webSettings.setSupportZoom(false);// 设置是否支持变焦
		// Exposes JavaBind to page script as window.JavaBind, so a page can call
		// JavaBind.closeWebView().
		webView.addJavascriptInterface(new JavaBind(this), "JavaBind");
		webView.setWebViewClient(new NetWebViewClient(this));
		webView.setWebChromeClient(new FileChooserChromeClient(this));
		pay_cancel.setOnClickListener(new PayCancelClickListener(this));
		Intent intent = getIntent();
		if (intent != null) {
			// getExtras() is dereferenced straight away, so callers are expected to always start
			// this screen with extras attached.
			String purl = intent.getExtras().getString("xf_url");
			String ptitle = intent.getExtras().getString("xf_title");
			// Only an address beginning with "http" counts as a direct URL; anything else,
			// including null, falls through to the "type" routes.
			if (purl == null || !purl.startsWith("http")) {
				type = intent.getExtras().getString("type");
				if (type != null && type.equals("kf")) {
					String url = "https://sdk.gamecenter.example".replace("sdk", "kf");
					csUrl = url + "/?" + intent.getExtras().getString("extContentUrl");
				} else if (type != null && type.equals("forum")) {
					ml_pay_title_tips.setText("社区");
					String channelId = MLSDK.getInstance().getCurrChannel()+"";
					if(ThirdGetParamsTool.isContainExtSdk()){
						channelId = ThirdGetParamsTool.getExtChannelId()+"";
					}
					// The first five characters of the channel id form the path segment, e.g.
					// "1234567" gives ".../plate/index/12345?..."; an id of five characters or
					// fewer leaves csUrl null, so nothing is loaded.
					if(channelId != null && channelId.length() > 5) {
						csUrl = "https://www.community.example/plate/index/" + channelId.substring(0,5)
								+ "" + "?" + intent.getExtras().getString("extContentUrl");
						// Cookies are pushed before loadUrl at the end of onCreate so the first
						// request already carries the saved "tribune" value.
						syncCookie(csUrl);
					}
				}
			} else {
				if (purl != null && purl.length()>0) {
					ml_pay_title_tips.setText(ptitle);
				}
				// A direct URL skips the csUrl logging and loading below, and no cookie is synced
				// for it.
				webView.loadUrl(purl);
				return;
			}
		}
		Log.d(TAG, "csUrl:"+csUrl);
		// An unknown or missing type leaves csUrl null, which leaves the WebView blank.
		if (csUrl != null && !csUrl.equals("")) {
			webView.loadUrl(csUrl);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Acts only when one of the file-chooser callbacks is pending; any other request code, or
		// a result with no callback waiting, is ignored.
		if (requestCode == FILE_CHOOSER_RESULT_CODE && (uploadMessage != null || uploadMessageAboveL != null)) {
			// A cancelled pick or a missing result intent yields null, which tells the page that
			// no file was chosen.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (uploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				// Cleared after delivery so each callback receives exactly one value.
				uploadMessage = null;
			}
		}
	}




	@Override protected void onDestroy() {
	    // The WebView is released before the base class tears down the activity.
	    webView.destroy();
		super.onDestroy();

	}

	/** 处理返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("sdf","OnKeyDown:"+keyCode);
		// Back first walks the WebView history; the activity closes only when there is no earlier
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Splits the WebView cookie string for url on ';' and stores any item containing "tribune"
	 * under the "tribune" key. If several items match, the last one wins. Nothing is stored when
	 * the cookie is absent or empty.
	 */
	public void saveCookies(String url) {
		if (cookieManager == null) {
			cookieManager = CookieManager.getInstance();
		}
		String cookie = cookieManager.getCookie(url);
		if(cookie != null && cookie.length() > 0) {
			String[] cookieItems = cookie.split(";");
			for(String cookieItem : cookieItems) {
				if(cookieItem.contains("tribune")) {
					preferences.edit().putString("tribune", cookieItem).commit();
					Log.d(TAG,"tribune11:"+cookieItem);
				}
			}
		}
	}

	 /**
	  * Queues a system DownloadManager job into the public Downloads folder, guessing the file
	  * name from the URL, Content-Disposition and MIME type. Only the returned download id is
	  * logged.
	  */
	 private void downloadBySystem(final String url,String contentDisposition,String mimeType) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 不在下载管理界面显示该记录
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 设置下载文件保存的路径和文件名
        String fileName           = URLUtil.guessFileName(url, contentDisposition, mimeType);

        Log.d(TAG, "fileName:{}"+fileName);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        long downloadId = downloadManager.enqueue(request);
        Log.d(TAG, "downloadId:{}"+downloadId);

    }

	/**
	 * Writes the saved "tribune" item (empty string if none was saved) as a cookie for url, then
	 * persists it with flush on API 21+ or with CookieSyncManager on older releases. Any exception
	 * is swallowed, so a failed sync leaves the load going ahead without the cookie.
	 */
	final void syncCookie(String url) {
		try {
			String value = preferences.getString("tribune", "");
			if(Build.VERSION.SDK_INT>=21) {
				// Third-party cookies are off by default for a WebView from API 21, so they are
				// enabled here for this view.
				android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			}
			//同步Cookie
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, value);
			Log.d(TAG,"syncCookie tribune:"+value);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cookieManager.flush();
			} else {
				CookieSyncManager.createInstance(this);
				CookieSyncManager.getInstance().sync();
			}


		} catch (Exception e) {

		}
	}

	/**
	 * Hands url to whichever installed app handles ACTION_VIEW. If starting that fails, for
	 * example when no app matches the scheme, the page's webViewErr function is called instead.
	 */
	final void toDoHttp_https(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);// 交给系统中能处理该链接的应用打开
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		} catch (Exception e) {
			// JSONObject.quote wraps the URL as an escaped string literal, so quotes or
			// backslashes in it cannot break the script.
			webView.evaluateJavascript("webViewErr(" + JSONObject.quote(url) + ")", null);
		}
	}


	@Override
	protected void hideBottomUIMenu() {
		if (getWindow() != null) {
			//隐藏虚拟按键，并且全屏
			int flag;
			// API 19+ uses sticky immersive mode so the bars hide again after a swipe; older
			// releases fall back to low-profile dimming.
			if (Build.VERSION.SDK_INT >= 19) {
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			} else {
				flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LOW_PROFILE;

			}
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(flag);
		}
	}

	/**
	 * Pending single-URI file-chooser callback, filled and cleared through onActivityResult.
	 */
	ValueCallback uploadMessage;
	/**
	 * Pending multi-URI file-chooser callback; onActivityResultAboveL answers it with a Uri array.
	 */
	ValueCallback uploadMessageAboveL;


	/**
	 * Builds the Uri array for uploadMessageAboveL. A multi-select ClipData becomes one entry per
	 * item, for example three picked images give three URIs. A non-null data string then replaces
	 * that array with a single URI. A cancelled pick sends null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(final int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	final void openImageChooserActivity() {
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits choices to images that can be opened as
		// a stream.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
	}

	private void registerReciver(){
		// Listens for DownloadManager completion broadcasts; the receiver keeps a reference to
		// this activity.
		mDownloadCompleteReceiver = new DownloadCompleteReceiver(this);
		final IntentFilter intentFilter   = new IntentFilter();
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(mDownloadCompleteReceiver, intentFilter);
	}

	/**
	 * 显示错误页面
	 */
	protected void showErrorPage(WebView webView) {
		if (!customizeErrorPage) {
			return;
		}
		// The error view is inserted at the WebView's own index with its layout params, so it
		// takes the same place in the layout. For example, if the WebView is child 0, the error
		// view becomes child 0 and the hidden WebView moves to 1.
		ViewGroup webParent = (ViewGroup)webView.getParent();
		if (mErrorView == null) {
			mErrorView = View.inflate(this, ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.layout.ml_load_layout_error"), null);
			mErrorView.setOnClickListener(new RetryClickListener(this, webView));
		}
		int indexOfChild = webParent.indexOfChild(webView);
		// This check keeps the error view from being added twice when several errors arrive for
		// one load.
		if (webParent.indexOfChild(mErrorView) == -1) {
			ViewGroup.LayoutParams lp = webView.getLayoutParams();
			webView.setVisibility(View.GONE);
			webParent.addView(mErrorView, indexOfChild, lp);
		}
		loadError = true;
	}


	/**
	 * 隐藏错误页面
	 * 仅在本次加载没有出错时移除错误页面
	 */
	protected void hideErrorPage(WebView webView) {
		// If the load that just finished raised an error, the error view stays. Otherwise it is
		// removed and dropped, so the next failure inflates a fresh one, and a ReloadRunnable is
		// posted 500 ms later.
		if (customizeErrorPage && mErrorView != null) {
			if(!loadError) {
				ViewGroup webParent = (ViewGroup) mErrorView.getParent();
				if (webParent !=null && webParent.indexOfChild(mErrorView) != -1) {
					webParent.removeView(mErrorView);
				}
				loadError = false;
				mErrorView = null;
				webView.postDelayed(new ReloadRunnable(this,webView), 500);
			}
		}
	}

    static class NetWebViewClient extends WebViewClient {
        final CustomerServiceActivity activity;

        NetWebViewClient(CustomerServiceActivity activity) {
            this.activity = activity;
        }

        /**
         * 在开始加载网页时会回调
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means this code handled the URL; false lets the WebView load it
            // itself.
            boolean ret = true;
            try {
                if (url == null || url.equals("")) {
                    ret = false;
                } else {
                    // The first five characters pick the route: "http:" or "https" stay on the web
                    // path, anything else goes to the system. A URL shorter than five characters
                    // throws here and ends in the catch, returning false.
                    String url_protocol = url.substring(0, 5).toString();
                    if (url_protocol.equals("http:") || url_protocol.equals("https")) {
                        if (activity.type != null && activity.type.equals("kf")) {
                            activity.toDoHttp_https(url);
                            return true;
                        } else {
                            // the community's session cookie goes only to the community's own host
                            if (activity.csUrl != null && Uri.parse(activity.csUrl).getHost().equals(Uri.parse(url).getHost())) {
                                activity.syncCookie(url);
                            }
                            view.loadUrl(url);
                            return true;
                        }

                    } else {
                        activity.toDoHttp_https(url);
                        return true;
                    }
                }
            } catch (Exception e) {
                ret = false;
            }
            return ret;
        }
        @Override public void
        onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23+ the base implementation forwards main-frame errors to the older callback
            // below, so showErrorPage may run twice; the second call only sets loadError again.
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                activity.showErrorPage(view);
            }
        }
        @SuppressWarnings("deprecation") @Deprecated
        @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            activity.showErrorPage(view);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called before pageIsFinished is set, so hideErrorPage still sees the loadError value
            // left by this load.
            activity.hideErrorPage(view);
            activity.pageIsFinished = true;

            Log.d(activity.TAG, "onPageFinished:" + url);
            // Captures any "tribune" cookie the page just set, so later syncCookie calls can
            // restore it.
            activity.saveCookies(url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // loadError is reset only when the previous load had finished; a redirect started
            // mid-load keeps the error recorded by that load.
            if(activity.pageIsFinished){
                activity.loadError = false;
            }
            activity.pageIsFinished = false;
            super.onPageStarted(view, url, favicon);
            Log.d(activity.TAG, "onPageStarted:" + url);
        }
    }

    /** The page's "JavaBind" object. */
    static class JavaBind {
        final CustomerServiceActivity activity;

        JavaBind(CustomerServiceActivity activity) {
            this.activity = activity;
        }

        /** The page closes the customer-service screen. */
        @JavascriptInterface
        public void closeWebView() {
            // Ends the activity, which runs onDestroy and destroys the WebView.
            activity.finish();
        }
    }
}
