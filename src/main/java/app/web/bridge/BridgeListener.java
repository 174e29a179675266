package app.web.bridge;

/**
 * Element type of WebViewEntry.listeners.
 */
public interface BridgeListener {
}
