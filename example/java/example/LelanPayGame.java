/*
 * The host's part for the LeLan overseas payments and helpers: the game inits LeLanSDK, logs in, and calls its pay
 * (Google Play 1, MyCard 2, MOL 3, PayPal 5, web recharge 7), pre-registration reward, price, translate, share,
 * customer-service, rating and log calls, printing every callback. The game's onActivityResult hands each result to
 * LeLanSDK.onActivityResult. The player's part is given as steps too. Google Play's catalogue holds gem_60 (US$0.99),
 * gem_300 (US$4.99) and month_card (US$9.99); Play answers unpaid (only a test's own call pays). Steps:
 *   init | login | tap:VIEW_ID (on the SDK screen on top) | back
 *   open:ACTIVITY                 an SDK screen by name (com.example.sdklibrary.ui.activity)
 *   logintypes:TYPE,...           the login types the server's sdk/init offers (8 Twitter, 9 LINE: their rows show)
 *   row:TYPE                      taps the login-type row TYPE (facebook, google, twitter, line...) on the screen on top
 *   pay:TYPE:PRODUCT:PRICE        LeLanSDK.pay(activity, params, TYPE)
 *   page                          the player tries to pay on the pay page that is open (MOL / PayPal)
 *   later:MINUTES                 the device's clock goes on (pending-order checks run)
 *   prices                        getCurrencyType and getGoodsPrice of the server's products
 *   preregistered:PRODUCT         the player pre-registered on Google Play: Play grants PRODUCT
 *   reward:PRODUCT | claim:PRODUCT   judgePreRegisterQueryGoods / consumeGooglePreRegisterGoods
 *   refresh                       RefreshTokenUtils.refreshToken
 *   translate:LANG:TEXT           LeLanSDK.translate (+ for a space)
 *   facebook:ID,NAME,EMAIL | google:ID,NAME,EMAIL | twitter:ID,NAME | line:ID,NAME   the identity the player signs
 *                                 in with on that service (the sign-in screens of the SDK use it)
 *   share:URL                     LeLanSDK.shareWithFacebook (link)
 *   devices:N                     N accounts were already made on this device (the next registration needs the captcha)
 *   solve                         the player solves the next slide captcha
 *   desk:PLAYER_ID                LeLanSDK.showConversation (customer service)
 *   rate                          LeLanSDK.launchAppDetail (store rating)
 *   referrer:TEXT                 Play's install referrer for this install (read at init)
 *   log:STEP:TEXT                 LogCollectionUtil.logCollect
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.android.billingclient.api.Store;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.PlayerInfo;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.utils.LogCollectionUtil;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.example.sdklibrary.utils.login.FbICallback;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.LeLanPayRoutes;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

/**
 * Each run is one game session against the LeLan SDK under Robolectric: run() prepares the host,
 * its meta-data and the Play products, then calls step() and settle() for each step. Unlike a bare
 * step loop, the screens the SDK opens are tracked with their opener and request code, so when a
 * screen finishes its result goes back the way the device would send it, reaching
 * LeLanSDK.onActivityResult when the host opened it. Once the last step is done, the stub server's
 * orders and the stored install referrer are printed.
 */
public class LelanPayGame implements ExampleRunner.Game {
    private PrintStream out;
    private StubServer server;
    private Activity host;
    /** The SDK screens open, the newest last, each with the request code it was started for (-1: none). */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * The request code of each screen, at the same index as screens; -1 means it was not started
     * for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The Activity that was on top when each screen started, at the same index as screens; close()
     * sends the result back to it.
     */
    private final List<Activity> openers = new ArrayList<>();
    private int toasts;
    private int requests;
    private Dialog dialog;
    /**
     * Wall-clock time of the last pay step; it is 0 before the first, so the first pay does not
     * wait.
     */
    private long lastPay;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.out = out;
        this.server = server;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The mutable package info is the one the package manager hands back, so the meta-data put
        // here is seen by any code that reads this app's application info.
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // the game's products on Google Play (its console)
        Store.addProduct("gem_60", "US$0.99", "USD");
        Store.addProduct("gem_300", "US$4.99", "USD");
        Store.addProduct("month_card", "US$9.99", "USD");
        for (String step : steps) {
            out.println("> " + step);
            try {
                // A failing step is printed and the run goes on; settle() still runs, so whatever
                // the step set going is printed under it.
                step(step);
            } catch (Exception e) {
                out.println("  failed: " + e);
            }
            settle();
        }
        // After the last step come the totals: each order on the stub server, then the referrer
        // read back from shared preferences under google_referrer, empty when none was stored.
        out.println("orders: " + orders());
        out.println("install referrer stored: " + com.example.sdklibrary.utils.SharedPreferencesUtils.getParam(host, "google_referrer", ""));
    }

    /**
     * The screen that steps act on: the newest SDK screen, or the host when none is open.
     */
    private Activity top() {
        return screens.isEmpty() ? host : screens.get(screens.size() - 1);
    }

    private void step(String step) throws Exception {
        // The limit of 4 gives the verb and at most three parts: pay:1:gem_60:0.99 splits into
        // pay, 1, gem_60 and 0.99, while arg keeps everything after the first colon, colons
        // included.
        String[] word = step.split(":", 4);
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        LeLanSDK sdk = LeLanSDK.getInstance();
        switch (word[0]) {
            case "init":
                sdk.initData(host, 1001, listener);
                break;
            case "login":
                sdk.login(host);
                break;
            case "tap":
                // The id is resolved by name through the host's context and searched in the top
                // screen's decor view; an unknown name throws with that screen's class name.
                View view = top().getWindow().getDecorView().findViewById(ResourceUtil.getId(host, arg));
                if (view == null) {
                    throw new IllegalArgumentException("no view " + arg + " on " + top().getClass().getSimpleName());
                }
                view.performClick();
                break;
            case "back":
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "open":
                // The class is looked up under the SDK's activity package and started with a plain
                // start, so the screen gets request code -1 and no result is sent when it closes.
                host.startActivity(new Intent(host, Class.forName("com.example.sdklibrary.ui.activity." + arg)));
                break;
            case "row": {
                // a tap on the login-type row of the screen on top (the listener the row holds)
                androidx.recyclerview.widget.RecyclerView rows = top().findViewById(ResourceUtil.getId(host, "recl_login"));
                com.example.sdklibrary.ui.adapter.LoginTypeAdapter adapter = (com.example.sdklibrary.ui.adapter.LoginTypeAdapter) rows.getAdapter();
                // The first row whose login type equals the argument is clicked through a
                // LoginTypeClickListener built for its position, with the list as the clicked
                // view; the early return means the throw below runs only when no row matches.
                for (int i = 0; i < adapter.loginTypes.size(); i++) {
                    if (arg.equals(adapter.loginTypes.get(i).getLoginType())) {
                        new app.login.adapter.LoginTypeClickListener(adapter, i).onClick(rows);
                        return;
                    }
                }
                throw new IllegalArgumentException("no login type " + arg + " on the screen (" + adapter.loginTypes.size() + " rows)");
            }
            case "logintypes":
                // Replaces the types the stub's sdk/init answer offers: logintypes:8,9 gives the
                // list 8, 9, which takes effect the next time sdk/init is called.
                LeLanRoutes.loginTypes = List.of(arg.split(","));
                break;
            case "pay": {
                // the player takes a while between two purchases (the SDK refuses a second one within 7 s)
                Thread.sleep(Math.max(0, lastPay + 7100 - System.currentTimeMillis()));
                lastPay = System.currentTimeMillis();
                LeLanPayParams params = new LeLanPayParams();
                // Product id, name and price come from the step, with underscores in the name made
                // spaces (gem_60 becomes "gem 60"); a step with fewer than three parts throws here
                // or at the price, after lastPay has already moved on.
                params.setProductId(word[2]);
                params.setProductName(word[2].replace('_', ' '));
                params.setProductDesc("a pack of " + word[2]);
                params.setPrice(word[3]);
                params.setCurrency("USD");
                params.setServerId("1");
                params.setServerName("S1");
                params.setRoleId("role1");
                params.setRoleName("Hero");
                params.setRoleLevel(10);
                params.setVip("1");
                params.setReduce("0");
                params.setPayNotifyUrl(server.url() + "/game/notify");
                // The extension carries an id built from the clock, so each purchase's extension
                // differs.
                params.setExtension("game-order-" + System.currentTimeMillis());
                sdk.pay(host, params, Integer.parseInt(word[1]));
                break;
            }
            case "page": {
                WebView web = findWebView(top().getWindow().getDecorView());
                // A screen with no WebView, or one whose WebView loaded nothing, ends the step
                // with "no pay page is open".
                String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
                if (url == null) {
                    throw new IllegalStateException("no pay page is open");
                }
                // The first href on the fetched page is taken as the pay link and resolved against
                // the page's URL, so a relative link lands on the same server.
                Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(url));
                if (!link.find()) {
                    throw new IllegalStateException("the page has nothing to pay");
                }
                out.println("  the player pays: " + text(fetch(new URL(new URL(url), link.group(1)).toString())));
                break;
            }
            case "later":
                // idleFor moves the main looper's clock forward by the minutes given and runs each
                // task that falls due in that span, without a real wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(arg)));
                break;
            case "prices": {
                out.println("  currency " + sdk.getCurrencyType(host));
                StringBuilder prices = new StringBuilder();
                for (GoodsBean goods : sdk.getGoodsPrice(new String[]{"gem_60", "gem_300", "month_card"})) {
                    prices.append(goods.getProductId()).append('=').append(goods.getPrice()).append(' ');
                }
                out.println("  prices " + prices + "(gem_60 alone: " + sdk.getGoodsPrice("gem_60") + ")");
                break;
            }
            case "preregistered":
                Store.preRegister(arg);
                break;
            case "reward":
                // The callback prints whether the SDK judges the product a pre-registration
                // reward.
                sdk.judgePreRegisterQueryGoods(host, arg, isReward -> out.println("  game: reward " + isReward));
                break;
            case "claim": {
                RegistrationInfo reward = new RegistrationInfo();
                reward.setProductId(arg);
                reward.setSubject("pre-registration gift");
                reward.setPrice("0");
                reward.setServerId("1");
                reward.setServerName("S1");
                reward.setRoleId("role1");
                reward.setCallBackUrl(server.url() + "/game/notify");
                reward.setExtension("prereg");
                reward.setCurrency("USD");
                sdk.consumeGooglePreRegisterGoods(host, reward, new ConsumeRewardCallback() {
                    @Override
                    public void onSuccess() {
                        out.println("  game: reward claimed");
                    }

                    @Override
                    public void onFail(String msg) {
                        out.println("  game: reward not claimed: " + msg);
                    }
                });
                break;
            }
            case "refresh":
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String token) {
                        // Prints the new token's length and whether the SDK's login data now holds
                        // that same token, but not the token itself.
                        out.println("  token refreshed: " + token.length() + " characters, login data holds it: "
                                + token.equals(sdk.getLoginData().getData().getToken()));
                    }

                    @Override
                    public void onRefreshFailure(int code, String message) {
                        out.println("  token not refreshed: " + code + " " + message);
                    }
                });
                break;
            case "translate":
                // The text is everything after the second colon, with pluses made spaces:
                // translate:en:good+day sends "good day" in language en, and colons inside the
                // text survive.
                sdk.translate(arg.substring(arg.indexOf(':') + 1).replace('+', ' '), word[1], new TranslateCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        out.println("  game: translated " + msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        out.println("  game: not translated " + code + " " + msg);
                    }
                });
                break;
            case "facebook": {
                // The limit of 3 keeps commas in the last part: facebook:7,N,E signs in with id 7,
                // name N and email E.
                String[] id = arg.split(",", 3);
                com.facebook.AccessToken.signIn(id[0], id[1], id[2]);
                break;
            }
            case "google": {
                String[] id = arg.split(",", 3);
                com.google.android.gms.auth.api.signin.GoogleSignIn.signIn(id[0], id[1], id[2]);
                break;
            }
            case "twitter": {
                String[] id = arg.split(",", 2);
                // The Twitter id must be a number, or Long.parseLong throws; the limit of 2 keeps
                // commas in the name.
                com.twitter.sdk.android.core.identity.TwitterAuthClient.signIn(Long.parseLong(id[0]), id[1]);
                break;
            }
            case "line": {
                String[] id = arg.split(",", 2);
                com.linecorp.linesdk.auth.LineLoginApi.signIn(id[0], id[1]);
                break;
            }
            case "share":
                // Each of the three callbacks prints its own outcome, so the run shows whether the
                // share went through, was cancelled or failed.
                sdk.shareWithFacebook(arg, host, new FbICallback<String>() {
                    @Override
                    public void onSuccess() {
                        out.println("  game: shared");
                    }

                    @Override
                    public void onCancel() {
                        out.println("  game: share cancelled");
                    }

                    @Override
                    public void onError() {
                        out.println("  game: share failed");
                    }
                }, "link");
                break;
            case "devices":
                // The device is named by the SDK's Android ID as text (String.valueOf makes a null
                // id the text "null") and marked on the stub server as already holding N accounts.
                LeLanPayRoutes.madeOnDevice(String.valueOf(com.example.sdklibrary.utils.Util.getAndroidID(host)), Integer.parseInt(arg));
                break;
            case "solve":
                // The solve is armed for the next captcha shown, so it goes before the step that
                // brings the captcha up.
                com.tencent.captchasdk.TCaptchaPopupActivity.solveNext();
                break;
            case "desk":
                sdk.showConversation(new PlayerInfo.Builder().setPlayerUid(arg).setPlayerName("Hero").setServerId("1")
                        .setLevel("10").build());
                out.println("  customer service shown: " + net.aihelp.init.AIHelpSupport.shown + " for "
                        + net.aihelp.init.AIHelpSupport.user);
                break;
            case "rate":
                sdk.launchAppDetail(host);
                out.println("  in-app reviews shown: " + com.google.android.play.core.review.ReviewManager.launches.get());
                break;
            case "referrer":
                com.android.installreferrer.api.InstallReferrerClient.setReferrer(arg, 1700000000L, 1700000100L);
                break;
            case "log":
                // The text is everything after the second colon, as in translate, and word[1] is
                // the step name.
                LogCollectionUtil.getInstance().logCollect(3, word[1], arg.substring(arg.indexOf(':') + 1));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Runs the main thread until the network and the screens are quiet, printing what happened. */
    private void settle() throws Exception {
        int quiet = 0;
        // Counts rounds in a row with nothing new: 15 such rounds end the loop, which at 40 ms a
        // round is at least 600 ms of quiet, and 250 rounds cap the wait at about 10 s of sleep.
        for (int i = 0; i < 250 && quiet < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = report();
            // Each round takes at most one started activity, so a burst of starts drains over
            // several rounds, each one resetting the quiet count.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                open(next);
            }
            // The walk goes backwards so that removing a finished screen does not shift the
            // screens not yet checked.
            for (int k = screens.size() - 1; k >= 0; k--) {
                if (screens.get(k).isFinishing()) {
                    close(k);
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(40);
        }
        report();
    }

    private void open(Intent next) throws Exception {
        Activity from = top();
        // The opener's next for-result record counts only when filterEquals matches it with this
        // intent (action, data, type, class and categories, not extras); otherwise the start
        // counts as plain and gets -1.
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        int requestCode = forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1;
        if (next.getComponent() == null) {
            // another app: the browser, the store, a sign-in app (that answers at once, with the identity the run gave)
            out.println("  opened by another app: " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
            // A web link opened in another app is fetched and its words printed, standing in for
            // the page the player would see.
            if (next.getData() != null && next.getData().getScheme().startsWith("http")) {
                out.println("  the page: " + text(fetch(next.getDataString())));
            }
            // Only an app started for a result answers, at once, with RESULT_OK and an empty
            // intent.
            if (requestCode >= 0) {
                result(from, next, requestCode, Activity.RESULT_OK, new Intent());
            }
            return;
        }
        String name = next.getComponent().getClassName();
        // The SDK screen is built with its starting intent and brought up through create, start
        // and resume before it is recorded as the new top.
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
        screens.add(screen);
        openers.add(from);
        requestCodes.add(requestCode);
        // A screen holding a WebView is reported by the URL that WebView loaded, and any other
        // screen by the texts it shows.
        WebView web = findWebView(screen.getWindow().getDecorView());
        out.println("  screen: " + name.substring(name.lastIndexOf('.') + 1)
                + (web != null ? " page " + shadowOf(web).getLastLoadedUrl() : texts(screen.getWindow().getDecorView())));
    }

    private void close(int k) {
        // All three lists drop the same index, so they stay aligned.
        Activity closing = screens.remove(k);
        Activity opener = openers.remove(k);
        int requestCode = requestCodes.remove(k);
        out.println("  closed: " + closing.getClass().getSimpleName());
        // A screen with no request code closes without a result; otherwise the code and intent it
        // set with setResult go back to its opener.
        if (requestCode >= 0) {
            ShadowActivity shadow = shadowOf(closing);
            result(opener, closing.getIntent(), requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** A result goes to the screen that asked for it; the game's onActivityResult hands its results to the SDK. */
    private void result(Activity to, Intent request, int requestCode, int resultCode, Intent data) {
        if (to == host) {
            LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data, host);
        } else {
            // Any other opener gets the result through Robolectric, which calls that screen's
            // onActivityResult.
            shadowOf(to).receiveResult(request, resultCode, data);
        }
    }

    private boolean report() {
        boolean changed = false;
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing is printed, so one that was built but not shown, or has
        // been dismissed, is not reported.
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            out.println("  dialog:" + texts(latest.getWindow().getDecorView()));
            changed = true;
        }
        List<StubServer.Request> made = server.requests();
        // requests keeps its place across steps, so each server call is printed once, in the order
        // the server got it.
        for (; requests < made.size(); requests++) {
            String path = made.get(requests).path;
            // The p_type parameter, when the request has one, is printed in brackets after the
            // path.
            String type = made.get(requests).params().get("p_type");
            out.println("  server: " + path + (type != null ? " (" + type + ")" : ""));
            changed = true;
        }
        return changed;
    }

    private String orders() {
        StringBuilder text = new StringBuilder();
        // One entry per order on the stub server, whether paid or only created; the count after it
        // is how many orders the SDK keeps to check again.
        for (LeLanPayRoutes.Order order : LeLanPayRoutes.orders.values()) {
            text.append(order.id).append(' ').append(order.channel).append(' ').append(order.productId).append(' ')
                    .append(order.paid ? "paid" : "created").append("; ");
        }
        return text + "stored for re-check: " + VerifyOrderUtils.getInstance(host).getOrderList().size();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For a status of 400 or more the error body is read instead, so an error page still
        // prints as text and the step does not throw.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }

    /** A page's words without its tags. */
    private static String text(String html) {
        // Tags become spaces and runs of whitespace become one space: "<p>Paid <b>0.99</b></p>"
        // gives "Paid 0.99".
        return html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    /** The texts a screen or dialog shows. */
    private static String texts(View view) {
        // Any TextView, buttons and edit fields included, adds its text in brackets, but only when
        // it is visible and not empty.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? " [" + text + "]" : "";
        }
        StringBuilder all = new StringBuilder();
        // Groups that are not visible are skipped whole, so their texts do not print; a dialog
        // with title T and button OK gives " [T] [OK]".
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The search is depth-first in child order; the first WebView found is returned, and null
     * means the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The listener is built with the object, before run() sets out; its callbacks read out only
     * when they are called, which comes after the init step.
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            out.println("  game: init " + code + " " + msg);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister,
                boolean isSwitch, boolean isDefaultRegister) {
            out.println("  game: login " + code + " account " + accountId + " name " + name + " register " + isRegister);
        }

        @Override
        public void onSwitch() {
            out.println("  game: switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            // The order id is read from the params the SDK hands back, and is printed as null when
            // the SDK passes none.
            out.println("  game: paid " + code + " " + msg + " order " + (params == null ? null : params.getOrderID()));
        }

        @Override
        public void onExit(int code, String msg) {
            out.println("  game: exit " + code + " " + msg);
        }

        @Override
        public void onResult(int code, String msg) {
            out.println("  game: result " + code + " " + msg);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            out.println("  game: bound " + channel);
        }
    };
}
