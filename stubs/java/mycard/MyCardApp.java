/*
 * Stand-in for the MyCard payment service that MyCardPayUtils hands its auth code to. The first commit names no
 * MyCard SDK: this is the plainest shape its second half needs (an auth code in, the result JSON that
 * MyCardPayUtils.returnPayToServer reads out, through onActivityResult). The pay server stand-in registers each auth
 * code it issues with its order (authorize); startPay opens MyCard's pay screen for it, which answers at once: not
 * paid, unless a test's own call (payNext) lets the next payment through. MyCard's record of paid trades (trade) is
 * what the pay server checks a reported result against.
 */
package mycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCardApp {
    /** The extra of the result Intent that holds the result JSON. */
    public static final String RESULT = "result";
    /** Auth code to the order it pays: order id, amount, currency. */
    static final Map<String, String[]> authorized = new ConcurrentHashMap<>();
    /** Auth code to the MyCard trade number of its payment, once paid. */
    static final Map<String, String> trades = new ConcurrentHashMap<>();
    static final AtomicInteger paymentsAllowed = new AtomicInteger();

    public static void authorize(String authCode, String orderId, String amount, String currency) {
        authorized.put(authCode, new String[]{orderId, amount, currency});
    }

    /** Lets the next payment through (a test's own call only). */
    public static void payNext() {
        paymentsAllowed.incrementAndGet();
    }

    /** MyCard's trade number of the paid payment of this auth code, or null. */
    public static String trade(String authCode) {
        return authCode == null ? null : trades.get(authCode);
    }

    public static void startPay(Activity activity, String authCode, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("authCode", authCode), requestCode);
    }

    /** MyCard's pay screen: shows the order and answers at once. */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String authCode = getIntent().getStringExtra("authCode");
            String[] order = authorized.get(String.valueOf(authCode));
            JSONObject result = new JSONObject();
            try {
                if (order == null) {
                    result.put("returnCode", "0").put("returnMsg", "unknown auth code");
                } else {
                    boolean paid = paymentsAllowed.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
                    String tradeNo = paid ? "MC" + UUID.randomUUID().toString().substring(0, 8) : "";
                    if (paid) {
                        trades.put(authCode, tradeNo);
                    }
                    result.put("returnCode", "1").put("returnMsg", paid ? "paid" : "not paid")
                            .put("payResult", paid ? "3" : "0").put("facTradeSeq", order[0])
                            .put("amount", order[1]).put("currency", order[2]).put("myCardTradeNO", tradeNo);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            TextView text = new TextView(this);
            text.setText("MyCard " + (order == null ? "" : order[1] + " " + order[2] + " ") + result.optString("returnMsg"));
            setContentView(text);
            setResult(RESULT_OK, new Intent().putExtra(RESULT, result.toString()));
            finish();
        }
    }
}
