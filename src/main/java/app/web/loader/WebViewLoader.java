/*
 * Creates a JavaScript-enabled WebView, runs the stored script in it, and later destroys it
 * through a delayed Handler post. loadUrl must run before destroy, because it builds the view and
 * wrapper and records the start time that destroy uses to pick the delay. dispatch packs every web
 * session of the given bridge session into one JSON object, keyed by session key, and passes it to
 * sendResult.
 */
package app.web.loader;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.web.core.ApplicationHolder;
import app.web.model.BridgeSession;
import app.web.model.WebSession;
import app.web.model.WebViewEntry;
import app.web.util.JsonUtils;
import app.web.view.WebViewWrapper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebViewLoader extends SessionRecord {
    public Map<String, WebSession> params;
    public final String url;
    public WebView webView;
    public Long startTimeNanos;

    public WebViewLoader(Map<String, WebSession> params, String cachedConfigJS) {
        super();
        startTimeNanos = null;
        this.params = params;
        // Holds script text rather than an address, because loadUrl prefixes it with the
        // javascript: scheme.
        url = cachedConfigJS;
    }

    @Override
    public void loadUrl() {
        webView = new WebView(ApplicationHolder.instance.context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        wrapper = new WebViewWrapper(webView);
        
        if (webView != null && !TextUtils.isEmpty(url)) {
            String jsScript = "javascript: " + url;
            webView.loadUrl(jsScript);
        }

        Iterator<String> it = params.keySet().iterator();
        if (it.hasNext()) {
            String token = it.next();
            params.get(token);
        }
        // Marks when loading began, so destroy can keep the view alive until about four seconds
        // after this point.
        startTimeNanos = System.nanoTime();
    }

    @Override
    public void destroy() {
        wrapper.clear();
        long currentTimeNanos = startTimeNanos == null
                ? 4000
                : TimeUnit.MILLISECONDS.convert(System.nanoTime() - startTimeNanos, TimeUnit.NANOSECONDS);
        // Keeps the view until four seconds after loading, but never less than two seconds from
        // now: 1500 ms elapsed gives a 2500 ms delay, while 3000 ms elapsed or a null start time
        // gives 2000 ms.
        long delayMillis = Math.max(4000L - currentTimeNanos, 2000L);
        // new Handler() binds to the calling thread's Looper, so destroy must run on a thread that
        // has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // Captured when the runnable is built, before webView is cleared below, so the delayed
            // destroy still reaches the view.
            public WebView nativeView = getWebView(WebViewLoader.this);

            @Override 
            public void run() {
                this.nativeView.destroy();
            }
        }, delayMillis);
        webView = null;
    }

    @Override
    public void dispatch(WebViewEntry entry, BridgeSession session) {
        JSONObject jsonObject = new JSONObject();
        
        Map<String, WebSession> sessions = Collections.unmodifiableMap(session.webSessions);
        for (String sessionKey : sessions.keySet()) {
            WebSession sessionRecord = sessions.get(sessionKey);
            JsonUtils.put(jsonObject, sessionKey, sessionRecord);
        }
        
        sendResult(entry, session, jsonObject);
    }

    public static WebView getWebView(WebViewLoader loader) {
        return loader.webView;
    }
}
