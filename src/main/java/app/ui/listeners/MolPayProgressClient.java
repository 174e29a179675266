/*
 * The activity argument is dropped and onProgressChanged only defers to WebChromeClient, so
 * attaching this client adds no progress behaviour of its own.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.MolPayActivity;

/**
 * MolPay WebView 进度客户端。
 * 进度处理沿用默认实现。
 */
public class MolPayProgressClient extends WebChromeClient {

    public MolPayProgressClient(MolPayActivity molPayActivity) {}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 沿用默认进度处理。
        super.onProgressChanged(view, newProgress);

    }
}
