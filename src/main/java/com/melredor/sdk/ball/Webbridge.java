/*
 * Activity helper that leaves the current screen for a URL: one method hands it to the system, the
 * other opens CustomerServiceActivity with the URL and title as the xf_url and xf_title extras.
 * Both finish the held activity after starting the new one.
 */
package com.melredor.sdk.ball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melredor.CustomerServiceActivity;

public class Webbridge {

    private static Webbridge instance;
    private Activity activity;

    public Webbridge(Activity main) {
        this.activity = main;
    }

    /**
     * The activity passed on the first call is kept in the static field, and the arguments of
     * later calls are ignored.
     */
    public static Webbridge getInstance(Activity main) {
        if (instance == null) {
            instance = new Webbridge(main);
        }
        return instance;
    }

    public void openSystemBrowser(String url, String name) {
        if (activity != null) {
            // ACTION_VIEW with the parsed URI lets the system pick the app that opens it, usually
            // a browser for web links.
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse(url));
            activity.startActivity(i);
            activity.finish();
        }
    }

    public void showView(String url, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, CustomerServiceActivity.class);
            intent.putExtra("xf_url", url);
            intent.putExtra("xf_title", title);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
