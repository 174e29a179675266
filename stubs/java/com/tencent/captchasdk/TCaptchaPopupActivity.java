/*
 * Stand-in for the Tencent slide captcha (com.tencent.captchasdk): an Activity that finishes at once with RESULT_OK and
 * retJson; the puzzle counts as solved only when a run allows it (TCaptchaPopupActivity.solveNext), else closed.
 * Tencent's record of the ticket and rand_str pairs it issued is what a server checks a solved captcha against (redeem).
 */
package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class TCaptchaPopupActivity extends Activity {
    static final AtomicInteger solvable = new AtomicInteger();
    /** Ticket to the rand_str issued with it, until a server redeems the pair. */
    static final Map<String, String> issued = new ConcurrentHashMap<>();

    /** Lets the next captcha be solved. */
    public static void solveNext() {
        solvable.incrementAndGet();
    }

    /** Whether this pair was issued by a solved captcha and not yet used; each pair is good once. */
    public static boolean redeem(String ticket, String randStr) {
        return ticket != null && randStr != null && issued.remove(ticket, randStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject ret = new JSONObject();
        try {
            String appid = getIntent().getStringExtra("appid");
            if (solvable.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                String ticket = "t" + UUID.randomUUID();
                String randStr = "@" + UUID.randomUUID().toString().substring(0, 8);
                issued.put(ticket, randStr);
                ret.put("ret", 0).put("ticket", ticket).put("randstr", randStr).put("appid", appid);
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
