/*
 * Runs the SDK's pay channels end to end against a local StubServer. Each test boots a Robolectric
 * activity whose manifest metadata points the SDK at the stub, clears the singletons and cached
 * preferences the last test left, and initialises LeLanSDK; most tests then log in before paying.
 * The anonymous listener turns each SDK callback into a short string in events. waitFor pumps the
 * main looper until a test's condition over events, stub requests or stub order state holds.
 * Assertions then read the stub's recorded requests and orders (LeLanPayRoutes, LeLanRoutes) and
 * the SDK's pending-order list from VerifyOrderUtils.
 */
package com.example.sdklibrary.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.Store;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.RegistrationInfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ConsumeRewardCallback;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.ui.activity.MolPayActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.VerifyOrderUtils;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import app.callback.AsyncAccountApi;
import mycard.MyCardApp;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LeLanPayRoutes;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

/** The pay channels and their server checks, started as the game starts them (LeLanSDK). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * A new server is started in each setUp and stopped in tearDown, and its url() is written into
     * the metadata the SDK is configured from.
     */
    private StubServer server;
    private Activity activity;
    /**
     * Callback log with entries such as "init 1", "login <accountId>", "paid <code> <orderId>" or
     * "result <code>". It is copy-on-write so the test thread can read it while callbacks append
     * to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Records init, login, switch, pay success and result; exit and binding callbacks leave no
     * entry, so no test can wait on them.
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            events.add("init " + code);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister, boolean isSwitch, boolean isDefaultRegister) {
            events.add("login " + accountId);
        }

        @Override
        public void onSwitch() {
            events.add("switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            events.add("paid " + code + " " + params.getOrderID());
        }

        @Override
        public void onExit(int code, String msg) {
        }

        @Override
        public void onResult(int code, String msg) {
            events.add("result " + code);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
        }
    };

    /**
     * The metadata and the resets come before initData, so the SDK instance built there starts
     * with this test's server and no state from the previous test.
     */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The package info held by the shadow package manager is edited in place, so the metadata
        // added here is what the app reads back from its manifest.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The test app may have no meta-data bundle; one is created so the puts below have
        // somewhere to go.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // the singletons and cached preferences of the last test's app go
        for (Class<?> type : new Class<?>[]{LeLanSDK.class, GooglePlayHelper.class, com.example.sdklibrary.utils.ProgressDialogUtil.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only fields of the class's own type, its static instance fields, are set to
                // null, so the next getInstance() builds a fresh object.
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The cached preferences handle is dropped as well, so the utility opens preferences again
        // for this test's application.
        Field preferences = SharedPreferencesUtils.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // Two files in external storage are deleted so that no test reads copies written by an
        // earlier one.
        new File(Environment.getExternalStorageDirectory(), "dacb.nip").delete();
        new File(Environment.getExternalStorageDirectory(), "john.data").delete();
        // The fake store gets the product "gem_60" at US$0.99 in USD, the same id, price and
        // currency that params(...) orders use.
        Store.addProduct("gem_60", "US$0.99", "USD");
        // Init runs asynchronously; setUp waits for "init 1" but does not assert it, so a test
        // that continues without init fails at its own assertions.
        LeLanSDK.getInstance().initData(activity, 1001, listener);
        waitFor(() -> events.contains("init 1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 300 times, each time running the main looper's queued tasks and then sleeping
     * 20 ms, so a condition gets roughly 6 s plus task time. It never fails on its own and leaves
     * the verdict to the assertions that follow; the final idle runs whatever the last round
     * posted.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by prefix, so has("login") is true for any account id and has("paid") for any code.
     */
    private boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    /**
     * The assertion stops the test early if no login callback arrived within waitFor's limit.
     */
    private void login() throws InterruptedException {
        LeLanSDK.getInstance().login(activity);
        waitFor(() -> has("login"));
        assertTrue(has("login"));
    }

    /**
     * Fills every field an order needs with fixed values; only the product id varies, and the
     * tests pass "gem_60", the product setUp registered.
     */
    private LeLanPayParams params(String productId) {
        LeLanPayParams params = new LeLanPayParams();
        params.setProductId(productId);
        params.setProductName(productId);
        params.setProductDesc("a pack");
        params.setPrice("0.99");
        params.setCurrency("USD");
        params.setServerId("1");
        params.setServerName("S1");
        params.setRoleId("role1");
        params.setRoleName("Hero");
        params.setVip("0");
        params.setReduce("0");
        params.setExtension("game-order");
        params.setPayNotifyUrl("http://game.example/notify");
        return params;
    }

    /**
     * A plain blocking GET that plays the player's browser on stub pages; the whole body is read
     * and decoded as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * The first pay runs without Store.payNext, so the purchase does not complete: the test
     * expects "result 17" as the last event and one unpaid order at the stub. The second pay is
     * armed to succeed. The wait then covers all three effects that follow: the success callback,
     * a verify notify to the stub and an empty pending-order list.
     */
    @Test
    public void googlePlayIsUnpaidUnlessTheTestPaysThenTheServerVerifiesTheOrder() throws Exception {
        login();
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 1);
        waitFor(() -> has("result"));
        assertEquals("result 17", events.get(events.size() - 1));
        LeLanPayRoutes.Order unpaid = LeLanPayRoutes.orders.values().iterator().next();
        assertFalse(unpaid.paid);

        // Arms only the next purchase, so the order created above stays unpaid.
        Store.payNext();
        // the player pays again later (the SDK refuses a second pay within 7 s)
        Field lastClick = LeLanSDK.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Setting lastClickTime to 0 makes the next call look far enough from the previous one to
        // pass the throttle.
        lastClick.set(LeLanSDK.getInstance(), 0L);
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 1);
        waitFor(() -> has("paid") && !server.requests("/pay/google/notify").isEmpty()
                && VerifyOrderUtils.getInstance(activity).getOrderList().isEmpty());
        // The second order is found by identity rather than by position in the stub's collection.
        LeLanPayRoutes.Order order = LeLanPayRoutes.orders.values().stream().filter(o -> o != unpaid).findFirst().get();
        assertTrue(order.paid);
        assertTrue(events.contains("paid 16 " + order.id));
        // the purchase was made for this order, and Play no longer holds it once the server took it
        assertEquals(order.id, Store.record(order.tradeNo)[2]);
        assertEquals(1, server.requests("/pay/google/notify").size());
    }

    /**
     * A purchase token that already paid one order is replayed against a new order created through
     * the same API the SDK uses. The test expects reply code 1307 and the new order left unpaid.
     */
    @Test
    public void aPurchaseTokenOfAnotherOrderIsNotVerified() throws Exception {
        login();
        Store.payNext();
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 1);
        waitFor(() -> LeLanPayRoutes.orders.values().stream().anyMatch(o -> o.paid));
        // With only one order at the stub, the first one from the iterator is the one just paid.
        LeLanPayRoutes.Order paid = LeLanPayRoutes.orders.values().iterator().next();

        Map<String, String> other = new HashMap<>();
        other.put("token", LeLanConfig.login_token);
        other.put("amount", "0.99");
        other.put("product_id", "gem_60");
        other.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        // The second order uses the same login token, account and product as the paid one, so only
        // the purchase token ties the verify request to the other order.
        String orderId = app.network.WebServerApi2.createOrder(other, "google", "0").getData().getOrder_id();
        other.put("order_id", orderId);
        other.put("purchase_token", paid.tradeNo);
        assertEquals(1307, app.network.WebServerApi2.verifyOrder(other).getCode());
        assertFalse(LeLanPayRoutes.orders.get(orderId).paid);
    }

    /**
     * Channel 3 opens MolPayActivity on a stub page URL and keeps one pending order locally; no
     * payment is reported at that point.
     */
    @Test
    public void molOrderPaidOnItsPageIsReportedByTheRecheckAfterTheNextLogin() throws Exception {
        login();
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 3);
        // Both the page start and a /pay/query request must be seen before the screen is
        // inspected.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && !server.requests("/pay/query").isEmpty());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MolPayActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("web_pay_url");
        assertTrue(url.startsWith(server.url() + "/pay/page?order_id="));
        MolPayActivity screen = Robolectric.buildActivity(MolPayActivity.class, page).setup().get();
        // The WebView, found by its resource name, must have loaded exactly the URL that came in
        // the intent extra.
        assertEquals(url, shadowOf((WebView) screen.findViewById(ResourceUtil.getId(activity, "web_pay"))).getLastLoadedUrl());
        assertFalse(has("paid"));
        assertEquals(1, VerifyOrderUtils.getInstance(activity).getOrderList().size());

        // the player pays on the page, closes it; the next login finds the order paid
        String orderId = url.substring(url.indexOf('=') + 1);
        LeLanPayRoutes.payNext();
        // Acts as the player's confirmation on the page, using the id cut from the page URL after
        // its first '='. For example, ".../pay/page?order_id=A1" gives "A1".
        fetch(server.url() + "/pay/confirm?order_id=" + orderId);
        LeLanRoutes.Account account = LeLanRoutes.accounts.values().iterator().next();
        Map<String, String> credentials = new HashMap<>();
        credentials.put("name", account.name);
        credentials.put("password", account.password);
        // Logs in again with the stored name and password, passing the SDK's own login listener,
        // after which the test expects "paid 16 <orderId>" and an empty pending list.
        AsyncAccountApi.login(activity, credentials, 0, LeLanSDK.getInstance().loginlistener);
        waitFor(() -> has("paid"));
        assertTrue(events.contains("paid 16 " + orderId));
        assertTrue(VerifyOrderUtils.getInstance(activity).getOrderList().isEmpty());
    }

    /**
     * Runs the same MyCard flow twice, first with an unpaid trade and then with MyCardApp.payNext
     * armed. Each round hands the MyCard screen's result back through LeLanSDK.onActivityResult,
     * as a game would.
     */
    @Test
    public void myCardResultGoesToTheServerWhichPaysTheOrderOnlyForAPaidTrade() throws Exception {
        login();
        for (boolean pays : new boolean[]{false, true}) {
            if (pays) {
                MyCardApp.payNext();
            }
            // Counting the return requests before the round lets the wait below notice only this
            // round's /pay/myCardPay/return request.
            int returns = server.requests("/pay/myCardPay/return").size();
            MyCardPayUtils.getInstance().pay(activity, params("gem_60"), listener);
            waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult myCard = shadowOf(activity).getNextStartedActivityForResult();
            // Building the requested activity from its intent lets it set a result, which the
            // shadow then exposes.
            ShadowActivity answered = shadowOf(Robolectric.buildActivity(MyCardApp.PayActivity.class, myCard.intent).setup().get());
            LeLanSDK.getInstance().onActivityResult(myCard.requestCode, answered.getResultCode(), answered.getResultIntent(), activity);
            waitFor(() -> server.requests("/pay/myCardPay/return").size() > returns);
            // In the unpaid round no order becomes paid, so this wait runs its full length before
            // the assertion checks that none did.
            waitFor(() -> LeLanPayRoutes.orders.values().stream().anyMatch(o -> o.paid));
            assertEquals(pays, LeLanPayRoutes.orders.values().stream().anyMatch(o -> o.paid));
        }
        waitFor(() -> VerifyOrderUtils.getInstance(activity).getOrderList().size() == 1);
        // the unpaid one stays for the re-check, the paid one is gone
        assertEquals(1, VerifyOrderUtils.getInstance(activity).getOrderList().size());
    }

    /**
     * Channel 5 with the account's tokens expired at the stub. The test expects one refresh, two
     * /pay/submit requests and a PayPal page, and the SDK's stored login token to equal
     * LeLanConfig.login_token afterwards.
     */
    @Test
    public void anExpiredTokenIsRefreshedAndTheOrderMadeWithTheNewOne() throws Exception {
        login();
        LeLanRoutes.expireTokens(LeLanRoutes.accounts.values().iterator().next().name);
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 5);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("paypal", page.getStringExtra("payType"));
        assertEquals(2, server.requests("/pay/submit").size());
        assertEquals(1, server.requests("/token/refreshToken").size());
        assertEquals(LeLanConfig.login_token, LeLanSDK.getInstance().getLoginData().getData().getToken());
    }

    /**
     * Same expired token, but the refresh endpoint answers 503. The test waits for a toast
     * starting with "code=" and expects the exact message, the latest dialog no longer showing and
     * no order created at the stub.
     */
    @Test
    public void aMolPayWhoseTokenCannotBeRefreshedClosesTheLoadingDialogAndSaysWhy() throws Exception {
        login();
        LeLanRoutes.expireTokens(LeLanRoutes.accounts.values().iterator().next().name);
        // Overrides this one route only; the next test gets a new server from setUp.
        server.handle("/token/refreshToken", request -> StubServer.text(503, "service unavailable"));
        LeLanSDK.getInstance().pay(activity, params("gem_60"), 3);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("code="));

        assertEquals(1, server.requests("/token/refreshToken").size());
        assertEquals("code=10001,msg=The server sent no data", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LeLanPayRoutes.orders.isEmpty());
    }

    /**
     * The reward product is pre-registered at the fake store. The query should report it as a
     * reward, and the first consume should succeed. A second consume must not report a claim,
     * which leaves exactly one rewarded entry at the stub.
     */
    @Test
    public void preRegistrationRewardIsFoundThenClaimedOnce() throws Exception {
        login();
        List<String> out = new CopyOnWriteArrayList<>();
        ConsumeRewardCallback claim = new ConsumeRewardCallback() {
            @Override
            public void onSuccess() {
                out.add("claimed");
            }

            @Override
            public void onFail(String msg) {
                out.add("not claimed");
            }
        };
        RegistrationInfo reward = new RegistrationInfo();
        reward.setProductId("starter_pack");
        reward.setPrice("0");
        Store.preRegister("starter_pack");
        LeLanSDK.getInstance().judgePreRegisterQueryGoods(activity, "starter_pack", isReward -> out.add("reward " + isReward));
        // Waits for both the query's answer and the stub's appointment record before claiming.
        waitFor(() -> out.size() == 1 && !LeLanPayRoutes.appointments.isEmpty());
        LeLanSDK.getInstance().consumeGooglePreRegisterGoods(activity, reward, claim);
        waitFor(() -> out.size() == 2);
        // the gift was consumed: a second claim finds nothing to claim
        LeLanSDK.getInstance().consumeGooglePreRegisterGoods(activity, reward, claim);
        waitFor(() -> out.size() == 3);
        assertEquals(List.of("reward true", "claimed"), out.subList(0, 2));
        assertFalse(out.subList(2, out.size()).contains("claimed"));
        assertEquals(1, LeLanPayRoutes.rewarded.size());
    }

    /**
     * No login() here: the stub is primed through madeOnDevice with this device's Android ID and a
     * captcha is pre-solved, and login is then expected to open TCaptchaPopupActivity for a
     * result.
     */
    @Test
    public void theCaptchaResultReachesTheRegistrationThroughTheGamesActivityResult() throws Exception {
        LeLanPayRoutes.madeOnDevice(com.example.sdklibrary.utils.Util.getAndroidID(activity), 3);
        TCaptchaPopupActivity.solveNext();
        LeLanSDK.getInstance().login(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult captcha = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TCaptchaPopupActivity.class.getName(), captcha.intent.getComponent().getClassName());
        ShadowActivity solved = shadowOf(Robolectric.buildActivity(TCaptchaPopupActivity.class, captcha.intent).setup().get());
        // The captcha result reaches the SDK through onActivityResult, the same path a game
        // activity forwards it on.
        LeLanSDK.getInstance().onActivityResult(captcha.requestCode, solved.getResultCode(), solved.getResultIntent(), activity);
        waitFor(() -> has("login"));
        assertTrue(has("login"));
        // Two create requests are expected, and the second must carry a non-empty ticket.
        assertEquals(2, server.requests("/account/create").size());
        assertFalse(server.requests("/account/create").get(1).params().get("ticket").isEmpty());
    }
}
