/*
 * Passes progress changes straight to the default WebChromeClient handling. The MolPayActivity
 * argument is not kept, so the client holds no page state.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.MolPayActivity;

/**
 * MolPay WebView 进度客户端实现。
 * 仅保留基础回调行为。
 */
public class MolPayChromeClient2 extends WebChromeClient {

    public MolPayChromeClient2(MolPayActivity molPayActivity) {}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 保持系统默认行为。
        super.onProgressChanged(view, newProgress);
    }
}
