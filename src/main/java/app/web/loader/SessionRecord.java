package app.web.loader;

import android.webkit.WebView;

import app.web.bridge.BridgeCaller;
import app.web.model.BridgeSession;
import app.web.model.WebViewConfig;
import app.web.model.WebViewEntry;
import app.web.util.JsonUtils;
import app.web.view.WebViewWrapper;

import org.json.JSONObject;

/**
 * The page side of one web-view entry: the WebView its calls go to, when the record was made and
 * whether its view was last reported visible.
 */
public abstract class SessionRecord {
    public enum AdState {
        AD_STATE_IDLE,
        AD_STATE_VISIBLE,
        AD_STATE_NOTVISIBLE
    }

    /**
     * Starts empty, with get() null, so calls made before attach reach no page.
     */
    public WebViewWrapper wrapper = new WebViewWrapper(null);
    /** View reports older than this (System.nanoTime) are not sent to this record. */
    public long lastSeen = System.nanoTime();
    public AdState state = AdState.AD_STATE_IDLE;

    public void attach(WebView webView) {
        // A new wrapper replaces the old one, and the previous WebView is no longer reached.
        wrapper = new WebViewWrapper(webView);
    }

    /**
     * A no-op by default.
     */
    public void loadUrl() {
    }

    public void destroy() {
        // After clear, get() is null and every later init or sendResult is dropped by invoke.
        wrapper.clear();
    }

    public Object getNativeView() {
        return wrapper.get();
    }

    /** Sends the entry's configuration to the page. */
    public void init(WebViewConfig config) {
        // The page gets one object argument: {"scriptMode":..,"jsMode":..,"debug":..}.
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "scriptMode", config.scriptMode);
        JsonUtils.put(json, "jsMode", config.jsMode);
        JsonUtils.put(json, "debug", config.debug);
        BridgeCaller.NativeBridge.invoke(getNativeView(), "init", json);
    }

    /** Starts the session on the page; records with results of their own override it. */
    public void dispatch(WebViewEntry entry, BridgeSession session) {
        // Sending null results reaches the page as JS null.
        sendResult(entry, session, null);
    }

    /** Sends the entry id, what the session describes and the results to the page. */
    public void sendResult(WebViewEntry entry, BridgeSession session, JSONObject results) {
        JSONObject info = new JSONObject();
        // A null contentType, title or name leaves its key out, since JSONObject.put removes a key
        // given null.
        JsonUtils.put(info, "contentType", session.getContentType());
        JsonUtils.put(info, "title", session.title);
        JsonUtils.put(info, "name", session.name);
        // Without a jsInterface, both interface keys are left out rather than sent empty.
        if (session.jsInterface != null) {
            JsonUtils.put(info, "interfaceName", session.jsInterface.name);
            JsonUtils.put(info, "interfaceValue", session.jsInterface.value);
        }
        BridgeCaller.NativeBridge.invoke(getNativeView(), "startSession", entry.id, info, results);
    }
}
