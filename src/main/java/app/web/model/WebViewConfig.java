/*
 * Groups the settings, view options, script modes and debug flag that a WebViewEntry passes to its
 * record's init.
 */
package app.web.model;

public class WebViewConfig{

    public final WebSettings settings;
    public final ViewOptions options;
    public final ScriptMode scriptMode;
    public final ScriptMode jsMode;
    public final boolean debug;

    public WebViewConfig(WebSettings settings, ViewOptions options, ScriptMode scriptMode, ScriptMode jsMode, boolean debug) {
        this.settings = settings;
        this.options = options;
        this.scriptMode = scriptMode;

        // A null jsMode becomes NONE; scriptMode is stored as given, null included.
        if (jsMode == null) {
            this.jsMode = ScriptMode.NONE;
        } else {
            this.jsMode = jsMode;
        }

        this.debug = debug;
    }
}
