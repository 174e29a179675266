package app.web.model;

/**
 * View options part of a WebViewConfig.
 */
public final class ViewOptions {
}
