package app.web.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls into the page of a session's WebView: each call runs window.nativeBridge.method(args) there.
 */
public final class BridgeCaller {
    /** Name of the page-side object that receives the calls. */
    public static final String BRIDGE = "nativeBridge";

    public static final class NativeBridge {
        /**
         * Runs the call in the target WebView. Strings are passed quoted, JSON objects, numbers and
         * booleans as literals. A target that is not a WebView (a cleared view) gets nothing.
         */
        public static void invoke(Object target, String method, Object... args) {
            if (!(target instanceof WebView)) {
                return;
            }
            // invoke(v, "startSession", "a1", info, null) runs
            // window.nativeBridge.startSession("a1",{...},null). The result is not awaited.
            StringBuilder call = new StringBuilder("window.").append(BRIDGE).append('.').append(method).append('(');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    call.append(',');
                }
                // JSONObject.quote escapes quotes and backslashes, so a string cannot end its
                // literal. Other values go through toString, giving JSON for JSON objects and null
                // for null.
                call.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
            }
            ((WebView) target).evaluateJavascript(call.append(')').toString(), null);
        }
    }
}
