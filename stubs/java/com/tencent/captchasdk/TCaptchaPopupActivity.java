/*
 * Stand-in for the Tencent slide captcha (com.tencent.captchasdk): an Activity that finishes at once with RESULT_OK and
 * retJson; the puzzle counts as solved only when a run allows it (TCaptchaPopupActivity.solveNext), else closed.
 */
package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class TCaptchaPopupActivity extends Activity {
    static final AtomicInteger solvable = new AtomicInteger();

    /** Lets the next captcha be solved. */
    public static void solveNext() {
        solvable.incrementAndGet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject ret = new JSONObject();
        try {
            String appid = getIntent().getStringExtra("appid");
            if (solvable.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                ret.put("ret", 0).put("ticket", "t" + UUID.randomUUID()).put("randstr", "@" + UUID.randomUUID().toString().substring(0, 8)).put("appid", appid);
            } else {
                ret.put("ret", 2).put("appid", appid);
            }
        } catch (Exception e) {
            // JSONObject.put only fails for a null key
        }
        setResult(RESULT_OK, new Intent().putExtra("retJson", ret.toString()));
        finish();
    }
}
