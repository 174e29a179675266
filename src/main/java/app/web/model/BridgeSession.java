/*
 * Holds one bridge setup: the JavaScript interface, the WebView, the base URL, the display fields
 * and the content type. The constructor copies the caller's sessions into a list and into a map
 * keyed by fresh random UUID strings. WebViewEntry reads the content type to pick its loader and
 * passes the WebView, or the session map and URL, to it.
 */
package app.web.model;

import android.support.annotation.Nullable;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BridgeSession {

    public final JsInterface jsInterface;
    public final WebView webView;
    public final String url;
    public final ContentType contentType;
    @Nullable
    public final String title;
    public final String name;
    /**
     * The sessions as given, and the same sessions keyed by a generated id; callers receive only a
     * read-only view of the map.
     */
    public final List<WebSession> sessions = new ArrayList<>();
    public final Map<String, WebSession> webSessions = new HashMap<>();

    /**
     * Each session gets its own new key, so a session listed twice takes two map entries. Keys
     * differ on every construction, so they cannot be known ahead of time.
     */
    public BridgeSession(JsInterface jsInterface, WebView webView, String baseUrl, List<WebSession> sessions, @Nullable String title, String name, ContentType contentType) {
        this.jsInterface = jsInterface;
        this.webView = webView;
        this.url = baseUrl;
        this.contentType = contentType;
        this.title = title;
        this.name = name;
        for (WebSession session : sessions) {
            this.sessions.add(session);
            this.webSessions.put(UUID.randomUUID().toString(), session);
        }
    }

    public ContentType getContentType() {
        return this.contentType;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * A read-only view over the live map rather than a copy.
     */
    public Map<String, WebSession> getWebSessions() {
        return Collections.unmodifiableMap(this.webSessions);
    }

    public WebView getWebView() {
        return webView;
    }
}
