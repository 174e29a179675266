package com.melredor;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page asks for an image: keep its callback and open the image chooser. */
final class FileChooserChromeClient extends WebChromeClient {
    final CustomerServiceActivity activity;

    FileChooserChromeClient(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The kept callback must be answered exactly once, with a value or with null. If it is
        // not, WebView will not open a chooser again.
        activity.uploadMessageAboveL = filePathCallback;
        activity.openImageChooserActivity();
        // Returning true tells WebView that the request is handled and the callback will be
        // answered.
        return true;
    }
}
