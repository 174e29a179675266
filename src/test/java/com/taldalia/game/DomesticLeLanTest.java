/*
 * Runs the LeLan SDK singleton under Robolectric against a local HTTP server that is started fresh
 * for each test, and checks login, real-name checks, pay gates, order polling, token refresh,
 * online-time counting, phone binding, notices and the account center bridge. Each test first goes
 * through account(), which registers and logs in a player and can also submit the real-name form.
 * Outcomes are seen through the listener, which appends each callback to events as a short string,
 * and through the activities the SDK starts. Replies come back asynchronously, so every check
 * waits in waitFor, which idles the main looper until the condition holds or ten seconds pass.
 */
package com.taldalia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.example.sdklibrary.bean.Announcement;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.LeLanSDKListener;
import com.taldalia.game.net.JsBridge;
import com.taldalia.game.net.UrlConfig;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.ui.activity.AdultPayHint;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.CheckOrderUtils;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.SDKTimesUtils;
import com.taldalia.game.utils.TaskUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The domestic LeLan SDK's jobs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DomesticLeLanTest {

    /**
     * Started in setUp and stopped in tearDown; its url() is the base for both SDK URL properties
     * set in setUp.
     */
    private StubServer server;
    private Activity game;
    /**
     * Callback log matched by exact strings such as "login <id>", "loginFailed 1001" or "paid
     * <orderId> 600"; setUp clears it, so it holds only the current test's callbacks.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Turns each SDK callback into one events entry. Tests search for these formats, so changing a
     * format means changing the matching waits.
     */
    private final LeLanSDKListener listener = new LeLanSDKListener() {
        public void onInitResult(int code, String message) { events.add("init " + code); }
        public void onLoginSuccess(String accountId, String token, boolean isReal, int age) { events.add("login " + accountId); }
        public void onLoginFailed(int code, String message) { events.add("loginFailed " + code); }
        public void onSwitch() { events.add("switch"); }
        // When the server holds no notice the title comes through as null, giving "notice null",
        // which the notice test asserts.
        public void onAnnouncement(Announcement announcement) { events.add("notice " + announcement.getTitle()); }
        public void onPaySuccess(String orderId, int price, String productId, String productName) { events.add("paid " + orderId + " " + price); }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Both properties are set before init, so the SDK set up by init talks to this test's
        // server.
        System.setProperty("lelan.server.url", server.url() + "/lelan/");
        System.setProperty("lelan.testpay.url", server.url() + "/lelanpay/");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LeLanSDK.getInstance().init(game, listener);
        // The SDK reports a successful init with code 1; any other code makes waitFor time out and
        // fail setUp.
        waitFor(() -> events.contains("init 1"));
        LeLanSDK.getInstance().onSwitch(game);   // the SDK is one per process: log the last test's account out
        // Clearing after onSwitch drops the init and switch entries, so size-based waits and
        // contains checks only see what the test itself causes.
        events.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 20 ms for up to 10000 ms. Each pass idles the main looper so that work the SDK
     * posts there can run. The condition is checked once more after the loop, so a condition that
     * became true on the last pass still passes; otherwise the assertion fails and its message
     * lists the events seen.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out; events " + events, condition.getAsBoolean());
    }

    /**
     * Registers the name with password "secret1" and waits for code 0, so a registration the
     * server refuses (a bad or taken name) ends in a waitFor timeout. A non-null cardId also
     * verifies the player through the real-name form.
     */
    private void account(String name, String cardId) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        p.put("password", "secret1");
        NetRequests.registerAccount(p, info -> events.add("registered " + info.getCode()));
        waitFor(() -> events.contains("registered 0"));
        // The login wait needs two new entries, for example 1 entry before ("registered 0") means
        // waiting until there are 3.
        int before = events.size();
        // Login mode 0 takes a name and password map; the phone test uses mode 1 with phone_number
        // and code instead.
        LeLanSDK.getInstance().login(game, p, 0);
        waitFor(() -> events.size() > before + 1);   // logged in, and the notice fetched after it
        if (cardId != null) {
            // The form's fields and button are found by their view tags. The activity finishing is
            // taken as the sign that the server accepted the card.
            Activity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
            ((EditText) form.getWindow().getDecorView().findViewWithTag("card_name")).setText("张三");
            ((EditText) form.getWindow().getDecorView().findViewWithTag("card_id")).setText(cardId);
            form.getWindow().getDecorView().findViewWithTag("submit").performClick();
            waitFor(form::isFinishing);
        }
    }

    /**
     * Price is in cents: 600 becomes amount=6.0 in the pay URL, as the adult test checks. Waiting
     * uses peek, which leaves the intent in place, and the return uses get, which removes it, so a
     * later pay() in the same test only sees its own started activity.
     */
    private Intent pay(int cents) throws Exception {
        LeLanPayParams params = new LeLanPayParams();
        params.setProductId("gem");
        params.setProductName("gem");
        params.setPrice(cents);
        LeLanSDK.getInstance().pay(game, params);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void loginWithWrongPasswordFailsAndRightOneSetsTheToken() throws Exception {
        account("alice01", null);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("login ")));
        // A successful login leaves a non-empty token in the shared config that later requests
        // read.
        assertTrue(!LeLanConfig.login_token.isEmpty());
        Map<String, String> p = new HashMap<>();
        p.put("name", "alice01");
        p.put("password", "wrong11");
        LeLanSDK.getInstance().login(game, p, 0);
        // The server answers a wrong password with 1001, and the SDK passes that code to
        // onLoginFailed.
        waitFor(() -> events.contains("loginFailed 1001"));
    }

    @Test
    public void adultPaysOnTheWebPageAndThePolledOrderIsReportedPaid() throws Exception {
        // The card's birth date makes the player an adult, so pay goes straight to the web pay
        // page.
        account("adult01", "110101199001011234");
        Intent page = pay(600);
        assertEquals(WebPayActivity.class.getName(), page.getComponent().getClassName());
        String payUrl = page.getStringExtra("pay_url");
        assertTrue(payUrl, payUrl.contains("/lelanpay/pay/wap?") && payUrl.contains("amount=6.0"));

        // the player confirms on the page; the page's return link carries the order id
        String html = new String(new URL(payUrl).openStream().readAllBytes(), "UTF-8");
        // Pulls the order id out of the page's confirm link; (?s) lets .* span the page's line
        // breaks.
        String orderId = html.replaceAll("(?s).*confirm\\?order=(\\w+).*", "$1");
        // Without this the confirm request still answers 200, but the order stays unpaid, and the
        // polling below would never report it paid.
        stubserver.DomesticRoutes.payNext();
        // Resolving against payUrl replaces its last path part, so the request reaches
        // /lelanpay/pay/confirm.
        HttpURLConnection confirm = (HttpURLConnection) new URL(new URL(payUrl), "confirm?order=" + orderId).openConnection();
        assertEquals(200, confirm.getResponseCode());
        // Reuses the params the SDK passed to the page, so the paid callback carries the original
        // price of 600. With 5 retries the cached order gets polled until the server reports it
        // paid.
        LeLanPayParams order = (LeLanPayParams) page.getSerializableExtra("leLanPayParams");
        order.setOrderID(orderId);
        order.setRetryTime(5);
        CheckOrderUtils.getInstance(game).insertOrderCache(game, order);
        waitFor(() -> events.contains("paid " + orderId + " 600"));
        // An order reported paid leaves the cache.
        assertTrue(CheckOrderUtils.getInstance(game).getOrderList(game).isEmpty());
    }

    @Test
    public void unpaidOrderSpendsARetryAndStaysCached() throws Exception {
        account("adult02", "110101199001011234");
        LeLanPayParams order = new LeLanPayParams();
        // The server has no order D404, so the query answers with an error code. The check spends
        // one retry (5 to 4) and keeps the order at the head of the cache.
        order.setOrderID("D404");
        order.setRetryTime(5);
        CheckOrderUtils.getInstance(game).insertOrderCache(game, order);
        waitFor(() -> CheckOrderUtils.getInstance(game).getOrderList(game).get(0).getRetryTime() == 4);
        // Stops the polling so no further retries run after the assertion.
        CheckOrderUtils.getInstance(game).stopCount();
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("paid")));
    }

    @Test
    public void payGatesSendUnverifiedAndMinorPlayersToTheirScreens() throws Exception {
        account("visitor1", null);
        Intent realName = pay(600);
        // An unverified player is sent to the real-name screen with openmode "pay" instead of
        // being charged.
        assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals("pay", realName.getStringExtra("openmode"));

        account("minor001", "110101201601011234");   // ten years old: 50 yuan at most at once
        // 10000 cents is 100 yuan, over the 50-yuan single limit the server applies below age 16,
        // so the SDK shows AdultPayHint with the server's message naming 50.
        Intent hint = pay(10000);
        assertEquals(AdultPayHint.class.getName(), hint.getComponent().getClassName());
        assertTrue(hint.getStringExtra("pay_msg"), hint.getStringExtra("pay_msg").contains("50"));
        // 3000 cents is 30 yuan, under both the single and the monthly limit, so this pay reaches
        // the web page.
        assertEquals(WebPayActivity.class.getName(), pay(3000).getComponent().getClassName());
    }

    @Test
    public void reviewPackageRefusesUnverifiedPlayers() throws Exception {
        account("review01", null);
        // Changes the app's PackageType meta-data to "Review" after login, so the next pay runs
        // under that package type.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.putString("PackageType", "Review");
        LeLanPayParams params = new LeLanPayParams();
        params.setPrice(600);
        LeLanSDK.getInstance().pay(game, params);
        // A single idle is enough here because the refusal is a toast and no request is awaited;
        // the test then checks that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未实名用户不能充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void refusedRealNameCountsDownTheTriesLeft() throws Exception {
        account("wrongid1", null);
        Map<String, String> p = new HashMap<>();
        p.put("token", LeLanConfig.login_token);
        p.put("card_name", "张三");
        // "1234" is not an 18-character card number, so the server refuses it with 2210 and lowers
        // the tries left from 3 to 2.
        p.put("card_id", "1234");
        int[] left = {-1};
        // -1 means no answer yet. Any code other than 2210 maps to -2, so a wrong answer still
        // ends the wait and then fails the assertEquals.
        NetRequests.queryAuthentication(p, info -> left[0] = info.getCode() == 2210 ? info.getData().getSurplus_cnt() : -2);
        waitFor(() -> left[0] != -1);
        assertEquals(2, left[0]);
        assertTrue(!LeLanConfig.is_real);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheQueriesAnswer() throws Exception {
        account("expire01", "110101199001011234");
        String old = LeLanConfig.login_token;
        // Marks every token issued so far as expired, so the age query with the old token gets
        // 1003 and the SDK has to refresh the token before the query can answer.
        stubserver.DomesticRoutes.expireTokens();
        int[] age = {-1};
        NetRequests.queryAntiAddiction(old, a -> age[0] = a);
        waitFor(() -> age[0] != -1);
        assertEquals(36, age[0]);
        assertTrue(!old.equals(LeLanConfig.login_token));

        // Expires the refreshed token too, so the real-name query also has to refresh. A null
        // reply maps to "null", so the wait still ends and the assertion fails with that value.
        stubserver.DomesticRoutes.expireTokens();
        String[] cardName = {null};
        NetRequests.queryRealNameInfo(LeLanConfig.login_token, r -> cardName[0] = r == null ? "null" : r.getData().getCard_name());
        waitFor(() -> cardName[0] != null);
        assertEquals("张三", cardName[0]);
    }

    @Test
    public void refreshWithNoReplyGivesTheAgeQueryItsFailure() throws Exception {
        account("expire02", "110101199001011234");
        String old = LeLanConfig.login_token;
        stubserver.DomesticRoutes.expireTokens();
        // Points the refresh at port 1 on loopback, where it gets no reply. The age query then
        // reports 0 and the stored token stays the old one.
        UrlConfig.refreshTokenUrl = "http://127.0.0.1:1/";
        int[] age = {-1};
        NetRequests.queryAntiAddiction(old, a -> age[0] = a);
        waitFor(() -> age[0] != -1);
        assertEquals(0, age[0]);
        assertEquals(old, LeLanConfig.login_token);
    }

    @Test
    public void onlineTimeAddsUpLocallyAndReachesTheServer() throws Exception {
        account("online01", null);
        SDKTimesUtils.getInstance().updateSDKTimes(15);
        // Two 15-second updates for the same account add up locally to at least 30.
        SDKTimesUtils.getInstance().updateSDKTimes(15);
        String accountId = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        long local = DBUtils.getInstance().getThisData(accountId);
        assertTrue("counted " + local, local >= 30);
        int[] seconds = {-1};
        // Sends a new time query on every pass until the server's duration equals the local count,
        // since the upload happens on the SDK's own schedule.
        waitFor(() -> {
            Map<String, String> p = new HashMap<>();
            p.put("token", LeLanConfig.login_token);
            NetRequests.querySdkTime(p, t -> seconds[0] = t.getData().getDuration());
            shadowOf(Looper.getMainLooper()).idle();
            return seconds[0] == DBUtils.getInstance().getThisData(accountId);
        });
    }

    @Test
    public void onlineTimeOfAnEarlierDayIsNotAddedToToday() throws Exception {
        account("online02", null);
        SDKTimesUtils.getInstance().updateSDKTimes(15);
        String accountId = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        // Opens the SDK's local time database in the cache dir and moves this account's timestemp
        // back one day.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getCacheDir().getPath() + "/sytime.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update time set timestemp = ? where accountid = ?",
                new Object[]{String.valueOf(System.currentTimeMillis() - 24 * 3600 * 1000L), accountId});
        db.close();
        SDKTimesUtils.getInstance().updateSDKTimes(15);
        // With the stored row dated the day before, the next 15 seconds start today's count again,
        // giving 15 instead of 30.
        assertEquals(15, DBUtils.getInstance().getThisData(accountId));
    }

    @Test
    public void aBoundPhoneNumberComesBackWhole() throws Exception {
        account("phone001", null);
        // The code is read back under "phone_bind_auth", so sms type 2 has to send that sms_type
        // for the bind to accept it.
        NetRequests.requestSmsCodeByType("13800000001", 2, info -> events.add("sms " + info.getCode()));
        waitFor(() -> events.contains("sms 0"));
        Map<String, String> p = new HashMap<>();
        p.put("token", LeLanConfig.login_token);
        p.put("phone_number", "13800000001");
        p.put("code", stubserver.DomesticRoutes.smsCode("13800000001", "phone_bind_auth"));
        NetRequests.bindPhone(p, b -> events.add("bound " + b.getData().getPhone_number()));
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("bound")));
        // The bind reply carries the full number, not a masked one.
        assertTrue(events.toString(), events.contains("bound 13800000001"));
    }

    @Test
    public void secondsInFrontAreCountedAfterAPhoneLogin() throws Exception {
        NetRequests.requestSmsCode("13912345678", info -> events.add("sms " + info.getCode()));
        waitFor(() -> events.contains("sms 0"));
        Map<String, String> p = new HashMap<>();
        p.put("phone_number", "13912345678");
        p.put("code", stubserver.DomesticRoutes.smsCode("13912345678", "phone_reg_login"));
        // Mode 1 logs in by phone and code; the server creates the account on first use.
        LeLanSDK.getInstance().login(game, p, 1);
        waitFor(() -> LeLanSDK.getInstance().getLoginData() != null);
        for (int second = 0; second < 15; second++) {
            // Runs the timer task directly 15 times instead of waiting 15 real seconds.
            TaskUtils.getInstance().new Task().run();   // the SDK's timer, once a second; the game is in front
        }
        long counted = DBUtils.getInstance().getThisData(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        assertTrue("counted " + counted, counted >= 15);
    }

    @Test
    public void minorPastTheDaysPlayTimeGetsTheHint() throws Exception {
        account("minor002", "110101201601011234");
        // the server already holds 90 minutes for today (played on another device)
        HttpURLConnection set = (HttpURLConnection) new URL(server.url() + "/lelan/account/setDuration").openConnection();
        set.setDoOutput(true);
        set.getOutputStream().write(("token=" + LeLanConfig.login_token + "&duration=5400").getBytes("UTF-8"));
        assertEquals(200, set.getResponseCode());
        // Starts the play-time check for the verified minor; past the day's limit it opens
        // RealNameHint.
        com.taldalia.game.utils.PollingUtils.PollingUtils.getInstance(game).getTime();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(com.taldalia.game.ui.activity.RealNameHint.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    // the account center page calls the SDK's bridge with an action
    private Activity accountCenter(String action) {
        // Takes the WebView as the first child of the content view and the bridge registered under
        // "LeLanJs". The call passes JSON with the action and an empty message, and the looper is
        // then idled so the SDK's reaction runs before the activity is returned for checks.
        Activity center = Robolectric.buildActivity(com.taldalia.game.ui.activity.AccountCenter.class,
                new Intent().putExtra("page", "my")).setup().get();
        android.webkit.WebView webView = (android.webkit.WebView) ((android.view.ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("LeLanJs");
        bridge.getParamsFromInterface("{\"action\":\"" + action + "\",\"message\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    @Test
    public void realNameOnTheAccountCenterPageUnlocksPay() throws Exception {
        account("center02", null);
        // the player verifies on the page: the page posts the form to the server, then tells the SDK
        HttpURLConnection form = (HttpURLConnection) new URL(server.url() + "/lelan/card/real").openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write(("token=" + LeLanConfig.login_token + "&card_name=%E5%BC%A0%E4%B8%89&card_id=110101199001011234").getBytes("UTF-8"));
        assertEquals(200, form.getResponseCode());
        // RealNameBack makes the SDK pick up the verified state, so the next pay opens the web
        // page instead of the real-name screen.
        accountCenter("RealNameBack");
        assertEquals(WebPayActivity.class.getName(), pay(600).getComponent().getClassName());
    }

    @Test
    public void noticeIsTheOneTheServerHoldsAndACouponShowsTheRedDot() throws Exception {
        // Cleared before login, so the final wait shows that the red-dot request itself set the
        // flag.
        LeLanConfig.is_float_ball_dot = false;
        account("notice01", null);
        assertTrue(events.toString(), events.contains("notice null"));   // none put up
        // Puts up a notice for every account and gives this account, by name, a coupon; the two
        // requests below then fetch both.
        stubserver.DomesticRoutes.notice("维护公告", "周四停服");
        stubserver.DomesticRoutes.coupon("notice01", "新手礼包");
        Map<String, String> p = new HashMap<>();
        p.put("token", LeLanConfig.login_token);
        NetRequests.obtainAnnouncement(p);
        NetRequests.obtainRedDotInfo(p);
        waitFor(() -> events.contains("notice 维护公告") && LeLanConfig.is_float_ball_dot);
    }

    @Test
    public void accountCenterSwitchAccountLogsOutAndClosesThePage() throws Exception {
        account("center01", null);
        Activity center = accountCenter("SwitchAccount");
        // SwitchAccount closes the center page, fires onSwitch, and clears both the login data and
        // the token (set to "").
        assertTrue(center.isFinishing());
        assertTrue(events.contains("switch"));
        assertNull(LeLanSDK.getInstance().getLoginData());
        assertEquals("", LeLanConfig.login_token);
    }
}
