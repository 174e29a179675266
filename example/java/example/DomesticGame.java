/*
 * The example game's part for the domestic LeLan SDK (com.taldalia.game): the game's calls to LeLanSDK and
 * NetRequests, printing every callback. Where a step needs the player (typing into an SDK screen, reading an SMS,
 * paying on the web page, tapping the float ball), it says so and does what the player would.
 * ./start domestic init register NAME PASSWORD login NAME PASSWORD ...   (steps and their words: see README)
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.floatwindow.MainFloatWindow;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.LeLanSDKListener;
import com.taldalia.game.net.JsBridge;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.UserUtils;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import stubserver.DomesticRoutes;
import stubserver.StubServer;

/**
 * Walks the step list with a single index. Steps that take words, such as "login NAME PASSWORD",
 * consume them by advancing the same index. Every SDK callback goes through print(), which writes
 * a line and increments the events counter. waitFor() idles the main looper until a condition
 * holds, usually that the counter has passed the value read before the call. Later steps depend on
 * state left by earlier ones: the login token in LeLanConfig, lastAccount (from onLoginSuccess,
 * read by the phone and token logins) and lastScreen (set by pay, opened by webpay). A step whose
 * callback never comes costs 10 s and lets the run go on.
 */
public class DomesticGame implements ExampleRunner.Game {

    private PrintStream out;
    /**
     * Counts callback lines. Waits compare it with a value read before the request, so only newer
     * callbacks end them.
     */
    private final AtomicInteger events = new AtomicInteger();
    private Activity game;
    /**
     * The screen that the last pay step opened. It stays null when pay opened none, and webpay
     * builds its page from it.
     */
    private Intent lastScreen;
    /**
     * Set by onLoginSuccess. phonelogin and tokenlogin look up the SDK's saved account by this id.
     */
    private String lastAccount;
    private StubServer server;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.out = out;
        this.server = server;
        // Both addresses end in a slash and are set before the host activity is built and before
        // any step runs.
        System.setProperty("lelan.server.url", server.url() + "/lelan/");
        System.setProperty("lelan.testpay.url", server.url() + "/lelanpay/");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // i is advanced inside the body: once for the step and once more for each word the step
        // takes. A step missing its words throws IndexOutOfBoundsException.
        for (int i = 0; i < steps.size(); ) {
            String step = steps.get(i++);
            out.println("> " + step);
            if (step.startsWith("notice:") || step.startsWith("coupon:")) {
                // the server stand-in's notice (notice:TITLE:CONTENT) and an account's coupon (coupon:NAME:GIFT); _ is a space
                String[] a = step.replace('_', ' ').split(":", 3);
                if (a[0].equals("notice")) {
                    DomesticRoutes.notice(a[1], a[2]);
                } else {
                    DomesticRoutes.coupon(a[1], a[2]);
                }
                // These steps carry their words inside the step text, so they would match no case
                // below.
                continue;
            }
            switch (step) {
                case "init": {
                    // The counter is read before init, so a callback that arrives while init runs
                    // still ends the wait.
                    int before = events.get();
                    LeLanSDK.getInstance().init(game, listener);
                    waitFor(() -> events.get() > before);
                    break;
                }
                case "register": {
                    Map<String, String> p = new HashMap<>();
                    p.put("name", steps.get(i++));
                    p.put("password", steps.get(i++));
                    NetRequests.registerAccount(p, info -> print("onRegistersuccess code=" + info.getCode() + " message=" + info.getMessage()));
                    await();
                    break;
                }
                case "login": {
                    // the game opens the SDK's login screen; the player types name and password and taps login
                    LeLanSDK.getInstance().login(game);
                    // Builds and shows the screen that login() started from the game activity, so
                    // the player's input can go into its fields.
                    Activity login = startNext(game);
                    ((EditText) login.getWindow().getDecorView().findViewWithTag("name")).setText(steps.get(i++));
                    ((EditText) login.getWindow().getDecorView().findViewWithTag("password")).setText(steps.get(i++));
                    int before = events.get();
                    // The count is read before the click, so the login callback counts as new.
                    login.getWindow().getDecorView().findViewWithTag("login").performClick();
                    waitFor(() -> events.get() > before);
                    // Login data is present only after a successful login. That is when a second
                    // callback is awaited.
                    if (LeLanSDK.getInstance().getLoginData() != null) {
                        waitFor(() -> events.get() > before + 1);   // the notice the SDK fetches after login
                    }
                    // isFinishing() shows whether the login screen closed itself after the answer.
                    out.println("  login screen closed=" + login.isFinishing());
                    break;
                }
                case "phonelogin": {
                    // login by phone and SMS code; a new number gets an account and a password made by the server
                    String phone = steps.get(i++);
                    NetRequests.requestSmsCode(phone, info -> print("ongetsmscodesuccess code=" + info.getCode() + " message=" + info.getMessage()));
                    await();
                    Map<String, String> p = new HashMap<>();
                    p.put("phone_number", phone);
                    // The code is looked up by phone and by the type name the SMS request used,
                    // just as the player would read it from the SMS.
                    p.put("code", DomesticRoutes.smsCode(phone, "phone_reg_login"));
                    // Login type 1 is paired here with phone_number and code. phonepass uses 2
                    // with a password, and tokenlogin uses 3 with a token.
                    login(p, 1);
                    if (lastAccount != null) {
                        out.println("  saved account: name=" + UserUtils.getInstance().getThisUser(game, lastAccount).getName()
                                + " password=" + UserUtils.getInstance().getThisUser(game, lastAccount).getPassword());
                    }
                    break;
                }
                case "phonepass": {
                    Map<String, String> p = new HashMap<>();
                    p.put("phone_number", steps.get(i++));
                    p.put("password", steps.get(i++));
                    login(p, 2);
                    break;
                }
                case "tokenlogin": {
                    // the last account, from the SDK's saved accounts (its token)
                    Map<String, String> p = new HashMap<>();
                    // Reads the token saved for lastAccount, so a login earlier in the same run
                    // must have set that field.
                    p.put("token", UserUtils.getInstance().getThisUser(game, lastAccount).getToken());
                    login(p, 3);
                    break;
                }
                case "reviewbuild":
                    // the same game built as a review package (its manifest's PackageType meta-data)
                    shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                            .applicationInfo.metaData.putString("PackageType", "Review");
                    out.println("  (PackageType=Review)");
                    break;
                case "expire":
                    DomesticRoutes.expireTokens();   // time passes: the server's tokens run out
                    out.println("  (the server's tokens expired)");
                    break;
                case "sms": {
                    String phone = steps.get(i++);
                    // The type word is parsed as an int. LeLanConfig.getsms_type turns it into the
                    // name that DomesticRoutes keys its codes by.
                    int type = Integer.parseInt(steps.get(i++));
                    NetRequests.requestSmsCodeByType(phone, type, info -> print("ongetsmscodesuccess code=" + info.getCode() + " message=" + info.getMessage()));
                    await();
                    out.println("  (the player's phone reads " + DomesticRoutes.smsCode(phone, LeLanConfig.getsms_type(type)) + ")");
                    break;
                }
                case "bindphone": {
                    String phone = steps.get(i++);
                    // Type 2 is used here and paired below with the code kept under
                    // phone_bind_auth.
                    NetRequests.requestSmsCodeByType(phone, 2, info -> print("ongetsmscodesuccess code=" + info.getCode() + " message=" + info.getMessage()));
                    await();
                    Map<String, String> p = new HashMap<>();
                    // Binds to the account of the current login token, so a login must come first.
                    p.put("token", LeLanConfig.login_token);
                    p.put("phone_number", phone);
                    p.put("code", DomesticRoutes.smsCode(phone, "phone_bind_auth"));
                    NetRequests.bindPhone(p, b -> print("phonebindsucces code=" + b.getCode() + " message=" + b.getMessage()));
                    await();
                    break;
                }
                case "resetmail": {
                    String name = steps.get(i++);
                    String mail = steps.get(i++);
                    // The third word is the mail the server holds for the account, set before the
                    // request. The second is the mail the player types.
                    String bound = steps.get(i++);
                    DomesticRoutes.setEmail(name, bound);   // the mail bound on the account (server side)
                    Map<String, String> p = new HashMap<>();
                    p.put("name", name);
                    p.put("email", mail);
                    NetRequests.resetPassword(p, r -> print("getresetpswsucceess code=" + r.getCode() + " message=" + r.getMessage()
                            + (r.getData() == null ? "" : " password=" + r.getData().getPassword())));
                    await();
                    break;
                }
                case "resetcode": {
                    String phone = steps.get(i++);
                    String password = steps.get(i++);
                    // The first request has an empty listener that does not touch the counter, so
                    // the await below ends on the type-1 request's callback.
                    NetRequests.requestSmsCode(phone, info -> { });
                    NetRequests.requestSmsCodeByType(phone, 1, info -> print("ongetsmscodesuccess code=" + info.getCode() + " message=" + info.getMessage()));
                    await();
                    Map<String, String> p = new HashMap<>();
                    p.put("phone_number", phone);
                    p.put("code", DomesticRoutes.smsCode(phone, "findpwd_auth"));
                    p.put("password", password);
                    NetRequests.resetPasswordByCode(p, r -> print("getresetpswsucceess code=" + r.getCode() + " message=" + r.getMessage()));
                    await();
                    break;
                }
                case "refreshtoken": {
                    // The old token is kept so the callback can show whether the refresh replaced
                    // it.
                    String old = LeLanConfig.login_token;
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            // Prints whether the new token differs from the old one and whether
                            // LeLanConfig now holds it.
                            print("onRefreshSuccess new token differs=" + !old.equals(newToken) + " in use=" + newToken.equals(LeLanConfig.login_token));
                        }

                        @Override
                        public void onRefreshFailure(int code, String message) {
                            print("onRefreshFailure code=" + code + " message=" + message);
                        }
                    });
                    await();
                    break;
                }
                case "realname": {
                    // the SDK's real-name form; the player types name and ID card number and submits
                    Intent intent = new Intent(game, com.taldalia.game.ui.activity.RealNameActivity.class);
                    // The form is built straight from an intent rather than being opened by the
                    // SDK, then shown as the player would see it.
                    Activity form = Robolectric.buildActivity(com.taldalia.game.ui.activity.RealNameActivity.class, intent).setup().get();
                    ((EditText) form.getWindow().getDecorView().findViewWithTag("card_name")).setText(steps.get(i++));
                    ((EditText) form.getWindow().getDecorView().findViewWithTag("card_id")).setText(steps.get(i++));
                    form.getWindow().getDecorView().findViewWithTag("submit").performClick();
                    // Waits up to 10 s for the form to close. If it stays open, the latest toast
                    // is printed as the reason.
                    waitFor(form::isFinishing);
                    out.println("  form closed=" + form.isFinishing() + " is_real=" + LeLanConfig.is_real + " grown up=" + LeLanConfig.IS_GROW_UP
                            + (form.isFinishing() ? "" : " toast=" + ShadowToast.getTextOfLatestToast()));
                    break;
                }
                case "realinfo":
                    // A null result is printed as such instead of being read.
                    NetRequests.queryRealNameInfo(LeLanConfig.login_token, r -> print(r == null ? "queryRealNameResult null"
                            : "queryRealNameResult code=" + r.getCode() + " is_real=" + r.getData().isIs_real() + " age=" + r.getData().getAge()
                            + " card_name=" + r.getData().getCard_name() + " card_id=" + r.getData().getCard_id()));
                    await();
                    break;
                case "age":
                    NetRequests.queryAntiAddiction(LeLanConfig.login_token, age -> print("getAgeListenerSuccess age=" + age));
                    await();
                    break;
                case "online": {
                    // the game stays in front; the SDK counts the seconds and reports them every 15
                    int seconds = Integer.parseInt(steps.get(i++));
                    // SystemClock here is Robolectric's clock. Each idle(100) pass moves it 100 ms
                    // and sleeps 100 ms of real time, so online:30 takes about 300 passes.
                    long end = SystemClock.uptimeMillis() + seconds * 1000L;
                    while (SystemClock.uptimeMillis() < end) {
                        idle(100);
                    }
                    // Needs a login: the account id is the key of the SDK's local daily count.
                    String account = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
                    out.println("  counted today (local): " + DBUtils.getInstance().getThisData(account) + " s");
                    Map<String, String> p = new HashMap<>();
                    p.put("token", LeLanConfig.login_token);
                    NetRequests.querySdkTime(p, t -> print("getTimeSuccess code=" + t.getCode() + " duration=" + t.getData().getDuration()));
                    await();
                    break;
                }
                case "notice": {
                    Map<String, String> p = new HashMap<>();
                    p.put("token", LeLanConfig.login_token);
                    // This call takes no listener. The await ends on the next print the answer
                    // leads to.
                    NetRequests.obtainAnnouncement(p);
                    await();
                    break;
                }
                case "reddot": {
                    Map<String, String> p = new HashMap<>();
                    p.put("token", LeLanConfig.login_token);
                    NetRequests.obtainRedDotInfo(p);
                    // Ends only when the flag becomes true. When the server leaves it false, this
                    // waits the full 10 s.
                    waitFor(() -> LeLanConfig.is_float_ball_dot);
                    out.println("  is_admin_dot=" + LeLanConfig.is_admin_dot + " is_float_ball_dot=" + LeLanConfig.is_float_ball_dot);
                    break;
                }
                case "scan": {
                    // The server makes and stores a new code, and the player's token is sent with
                    // it.
                    String qr = DomesticRoutes.newQrCode();   // shown on the PC; the player scans it in the game
                    Map<String, String> p = new HashMap<>();
                    p.put("token", LeLanConfig.login_token);
                    p.put("qr_code", qr);
                    // Queries the code, verifies it, queries again and verifies a second time, so
                    // the output shows the server's state and answer before and after the code is
                    // used.
                    NetRequests.queryScanVerify(p, allback("queryScanVerify (before)"));
                    await();
                    NetRequests.verifyScan(p, r -> print("scanVerifySuccess code=" + r.getCode() + " message=" + r.getMessage()));
                    await();
                    NetRequests.queryScanVerify(p, allback("queryScanVerify (after)"));
                    await();
                    NetRequests.verifyScan(p, r -> print("scanVerifySuccess (again) code=" + r.getCode() + " message=" + r.getMessage()));
                    await();
                    break;
                }
                case "step": {
                    Map<String, String> p = new HashMap<>();
                    p.put("step", steps.get(i++));
                    NetRequests.reportStepLog(p);
                    // The count of the server's step log is read after the report is sent. The
                    // wait then ends on the next entry.
                    int before = DomesticRoutes.steps.size();
                    waitFor(() -> DomesticRoutes.steps.size() > before);
                    out.println("  server's step log: " + DomesticRoutes.steps);
                    break;
                }
                case "pay": {
                    LeLanPayParams params = new LeLanPayParams();
                    params.setProductId(steps.get(i++));
                    params.setProductName(params.getProductId());
                    params.setPrice(Integer.parseInt(steps.get(i++)));
                    params.setServerId("s1");
                    params.setRoleId("r1");
                    // nanoTime makes each pay's extension distinct.
                    params.setExtension("game-order-" + System.nanoTime());
                    // The toast count is read first, so the wait ends either on a started screen
                    // or on a new toast.
                    int toasts = ShadowToast.shownToastCount();
                    LeLanSDK.getInstance().pay(game, params);
                    // peekNextStartedActivity leaves the intent queued. getNextStartedActivity
                    // below takes it off the queue.
                    waitFor(() -> shadowOf(game).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
                    lastScreen = shadowOf(game).getNextStartedActivity();
                    if (lastScreen == null) {
                        out.println("  no screen opened; toast=" + ShadowToast.getTextOfLatestToast());
                    } else {
                        // A TreeSet sorts the extra keys so the printed order does not depend on
                        // the map.
                        out.println("  opened " + lastScreen.getComponent().getShortClassName() + " " + new java.util.TreeSet<>(lastScreen.getExtras().keySet())
                                + extra(lastScreen, "pay_msg") + extra(lastScreen, "content") + extra(lastScreen, "openmode")
                                + extra(lastScreen, "pay_url"));
                    }
                    break;
                }
                case "webpay": {
                    // the web pay page: the player confirms the payment, the page goes on to its return link
                    Activity page = Robolectric.buildActivity(com.taldalia.game.ui.activity.WebPayActivity.class, lastScreen).setup().get();
                    String payUrl = lastScreen.getStringExtra("pay_url");
                    // Takes the first href of the pay page. new URL(base, link) resolves it
                    // against pay_url, so a relative link such as "confirm" stays on the same
                    // server.
                    String confirm = link(fetch(payUrl));
                    String answer = fetch(new URL(new URL(payUrl), confirm).toString());
                    // Tags are replaced with spaces and runs of whitespace collapsed, so the
                    // answer prints as one line of text.
                    out.println("  the player pays: " + answer.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
                    String back = link(answer);
                    // The page's WebView is taken as the first child of the content view.
                    WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
                    int before = events.get();
                    // Hands the return link to the page's WebViewClient, as the WebView would when
                    // the page navigates. The client closes the page and calls back.
                    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new URL(new URL(payUrl), back).toString());
                    out.println("  page closed=" + page.isFinishing());
                    waitFor(() -> events.get() > before);
                    break;
                }
                case "floatball": {
                    LeLanSDK.getInstance().showFloatBall(game);
                    // Runs the main looper so the ball is attached before it is looked up.
                    idle(50);
                    // the player taps the ball, then each of the menu's four items in turn
                    for (int item = 0; item < 4; item++) {
                        // From the second item on, the ball is shown again, because the item tap
                        // before it removed the ball.
                        if (item > 0) {
                            LeLanSDK.getInstance().showFloatBall(game);
                            idle(50);
                        }
                        MainFloatWindow ball = findBall();
                        out.println("  ball shown=" + (ball != null && ball.isAttachedToWindow()));
                        long t = SystemClock.uptimeMillis();
                        // A down at (5, 5) and an up 50 ms later form a tap inside the ball.
                        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
                        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
                        // The newest popup of the application is the menu that this tap opened.
                        PopupWindow menu = shadowOf(game.getApplication()).getLatestPopupWindow();
                        ViewGroup items = (ViewGroup) menu.getContentView();
                        out.println("  menu showing=" + menu.isShowing() + " items=" + items.getChildCount());
                        items.getChildAt(item).performClick();
                        idle(20);
                        // Takes the screen that the item opened. Its page extra and whether the
                        // ball was removed are printed.
                        Intent opened = shadowOf(game).getNextStartedActivity();
                        out.println("  item " + item + " opened " + opened.getComponent().getShortClassName() + " page=" + opened.getStringExtra("page")
                                + " ball removed=" + !ball.isAttachedToWindow());
                    }
                    break;
                }
                case "center": {
                    // the account center page calls the bridge with an action (the page's script)
                    String action = steps.get(i++);
                    // msg= and card= are optional and are consumed only when present, in that
                    // order. For example "center ACTION msg=hi card=Ann,1234" consumes three words
                    // after "center".
                    String message = i < steps.size() && steps.get(i).startsWith("msg=") ? steps.get(i++).substring(4) : "";
                    if (i < steps.size() && steps.get(i).startsWith("card=")) {
                        // card=NAME,ID: the player verified on the page first; the page posts the form to the server
                        String[] card = steps.get(i++).substring(5).split(",");
                        // The name is URL-encoded and the id is passed as it stands. The token is
                        // the current login's.
                        out.println("  page form: " + fetch(server.url() + "/lelan/card/real?token=" + LeLanConfig.login_token
                                + "&card_name=" + java.net.URLEncoder.encode(card[0], "UTF-8") + "&card_id=" + card[1]));
                    }
                    Intent intent = new Intent(game, com.taldalia.game.ui.activity.AccountCenter.class).putExtra("page", "my");
                    Activity center = Robolectric.buildActivity(com.taldalia.game.ui.activity.AccountCenter.class, intent).setup().get();
                    WebView webView = (WebView) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
                    // The token in the printed page URL is masked.
                    out.println("  page " + shadowOf(webView).getLastLoadedUrl().replaceAll("token=\\w+", "token=…"));
                    // The bridge object the page's script reaches under the name LeLanJs. Calling
                    // it directly stands for the page's call.
                    JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("LeLanJs");
                    bridge.getParamsFromInterface("{\"action\":\"" + action + "\",\"message\":\"" + message + "\"}");
                    idle(50);
                    // Login state is read after the action, because some actions can end or change
                    // the login.
                    out.println("  page closed=" + center.isFinishing() + " logged in=" + (LeLanSDK.getInstance().getLoginData() != null)
                            + (LeLanSDK.getInstance().getLoginData() == null ? "" : " is_real=" + LeLanSDK.getInstance().getLoginData().getData().isIs_real()
                            + " bind_phone=" + LeLanSDK.getInstance().getLoginData().getData().getBind_phone()));
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
        }
    }

    /**
     * Each method prints one line through print(), so each callback counts once toward the waits.
     */
    private final LeLanSDKListener listener = new LeLanSDKListener() {
        @Override
        public void onInitResult(int code, String message) {
            print("onInitResult code=" + code + " message=" + message + " card_auth_name="
                    + LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname() + " adult=" + LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult());
        }

        @Override
        public void onLoginSuccess(String accountId, String token, boolean isReal, int age) {
            // lastAccount is set before print(), so a wait that ends on this callback already sees
            // the new account.
            lastAccount = accountId;
            print("onLoginSuccess account_id=" + accountId + " is_real=" + isReal + " age=" + age);
        }

        @Override
        public void onLoginFailed(int code, String message) {
            print("onLoginFailed code=" + code + " message=" + message);
        }

        @Override
        public void onSwitch() {
            print("onSwitch");
        }

        @Override
        public void onAnnouncement(Announcement a) {
            print("onAnnouncement code=" + a.getCode() + " title=" + a.getTitle() + " content=" + a.getContent());
        }

        @Override
        public void onPaySuccess(String orderId, int price, String productId, String productName) {
            print("onPaySuccess order_id=" + orderId + " price=" + price + " product_id=" + productId);
        }
    };

    /**
     * Waits for the login answer. After a success a second callback is awaited too, as in the
     * login step.
     */
    private void login(Map<String, String> params, int loginType) {
        int before = events.get();
        LeLanSDK.getInstance().login(game, params, loginType);
        waitFor(() -> events.get() > before);
        if (LeLanSDK.getInstance().getLoginData() != null) {
            waitFor(() -> events.get() > before + 1);   // the notice the SDK fetches after login
        }
    }

    /**
     * Both methods print, so an await ends on success and on error alike.
     */
    private AllbackinfoListener allback(String name) {
        return new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo info) {
                print(name + " code=" + info.getCode() + " message=" + info.getMessage());
            }

            @Override
            public void allbackinfoerror() {
                print(name + " error");
            }
        };
    }

    private void print(String line) {
        out.println("  " + line);
        // The counter is increased after the line is written, so anything printed by a wait that
        // ends follows this line.
        events.incrementAndGet();
    }

    private void await() {
        // The counter is read after the request is sent. For callbacks posted to the main looper
        // this still comes first, because the looper runs only inside waitFor.
        int before = events.get();
        waitFor(() -> events.get() > before);
    }

    // callbacks come back on the main looper: run it until the condition holds (10 s at most)
    private void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of real time. On timeout the method returns quietly and the step goes
        // on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
    }

    private void idle(long millis) {
        // Runs the tasks already due, sleeps in real time so network threads can answer, then
        // moves the clock by the same span and runs what became due.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    // the next screen the SDK opened from this one, created and shown
    private Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue. The class comes from the intent's
        // component name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MainFloatWindow findBall() {
        // The window manager's shadow lists every view added as a window, and the float ball is
        // one of them.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof MainFloatWindow) {
                return (MainFloatWindow) view;
            }
        }
        // Null when no ball is attached.
        return null;
    }

    private static String extra(Intent intent, String key) {
        // Returns " key=value" or an empty string, so missing extras leave no gap in the printed
        // line.
        return intent.hasExtra(key) ? " " + key + "=" + intent.getStringExtra(key) : "";
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A plain GET read as UTF-8. HttpURLConnection throws an IOException on an error status.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String link(String html) {
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        // Only the first href counts. When there is none the result is empty, and new URL(base,
        // "") resolves to the base itself.
        return m.find() ? m.group(1) : "";
    }
}
