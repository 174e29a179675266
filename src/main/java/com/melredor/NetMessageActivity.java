/*
 * Builds its layout in code: a title bar showing the title extra and a close button, above a web
 * view that fills the rest and loads the url extra.
 */
package com.melredor;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A web page (extras url, title) with its title and a close button: agreements, policy, ping notices. */
public class NetMessageActivity extends MLBaseActivity implements View.OnClickListener {
    WebView webView;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        // Width 0 with weight 1 gives the title all the bar width the close button leaves.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(this);
        bar.addView(close);
        root.addView(bar);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this web view instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Full width, height 0 and weight 1 give the web view all the height below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
