/*
 * The example game's Application proxy, named in its manifest meta-data ML_APPLICATION_PROXY_NAME.
 */
package example;

import android.content.Context;
import android.content.res.Configuration;
import com.melredor.sdk.MLApplicationListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Records, in call order, each Application callback the SDK forwards to this proxy, so a later
 * step can print which ones arrived.
 */
public class MelredorAppProxy implements MLApplicationListener {
    /**
     * Static, so MelredorGame's config step can read it by class whichever instance the SDK made.
     */
    static final List<String> calls = new ArrayList<>();

    public void onProxyAttachBaseContext(Context base) {
        calls.add("attachBaseContext");
    }

    public void onProxyCreate() {
        calls.add("create");
    }

    public void onProxyConfigurationChanged(Configuration newConfig) {
        calls.add("configurationChanged");
    }
}
