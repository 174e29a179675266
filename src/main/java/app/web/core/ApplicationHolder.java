package app.web.core;

import android.content.Context;

/**
 * The application context of the bridge. The host sets it before it opens the first session.
 */
public final class ApplicationHolder {
    public static final ApplicationHolder instance = new ApplicationHolder();

    /**
     * Null until the host sets it; WebViewHost and BridgeStatics.hierarchy read it without a
     * check.
     */
    public Context context;
}
