/*
 * Web client for the MolPay page. On any SSL error it cancels the load, and for each navigation it
 * decides whether the URL is handed to an external app or loaded in place. The scheme and host to
 * match are stored Base64-encoded and decoded on every call.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdklibrary.ui.activity.MolPayActivity;

/**
 * MolPay WebView 自定义客户端。
 * 处理 SSL 错误与外部深链跳转逻辑。
 */
public class MolPayWebViewClient extends WebViewClient {
    public final MolPayActivity molPayActivity;

    public MolPayWebViewClient(MolPayActivity molPayActivity) {
        super();

        this.molPayActivity = molPayActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验出错时取消加载。
        handler.cancel();
        this.toString();
    }


    @SuppressLint("NewApi")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 匹配指定 scheme 与 host 的链接交由系统处理；其他链接在 WebView 内加载。
        String scheme = new String(Base64.decode("YWxpcGF5cw==".getBytes(), Base64.DEFAULT));
        String host = new String(Base64.decode("cGxhdGZvcm1hcGk=".getBytes(), Base64.DEFAULT));
        if (request.getUrl().toString().contains(scheme + "://" + host)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            molPayActivity.startActivity(intent);
        } else {
            view.loadUrl(request.getUrl().toString());
        }

        // Returning true in both branches tells the WebView the navigation was handled here, which
        // is why the else branch has to load the URL itself.
        return true;
    }

}
