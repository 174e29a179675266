package app.web.model;

/**
 * Settings part of a WebViewConfig.
 */
public final class WebSettings {
}
