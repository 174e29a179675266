/*
 * Copies each page title received by the payment web view into the activity's title bar. When the
 * page gives an empty or null title, a fixed provider label is chosen from payType instead: one
 * label for "paypal" and a different one for any other value.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.sdklibrary.ui.activity.MolPayActivity;

// 订单界面  跳转传递标题栏在原有的 顶部UI 显示
public class MolPayChromeClient extends WebChromeClient {

    public final MolPayActivity activity;

    public MolPayChromeClient(MolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
            if ("paypal".equals(activity.payType)) {
                activity.titleText.setText("Paypal");
            } else {
                activity.titleText.setText("Razer Gold");
            }
        } else {
            activity.titleText.setText(title);
        }
    }
}
