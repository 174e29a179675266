/*
 * Robolectric tests that drive the SDK singleton through init, login, exit, prices, translation,
 * review and device activation against a StubServer. Each setUp starts a server, resets the static
 * singleton, cached preferences, statics and saved-account files, and points the app's meta-data
 * at that server. Every listener callback becomes a short string in events, so tests wait for it
 * and match by prefix. The waitFor helper pumps the main looper while background requests finish.
 * Route state, such as accounts and the count of init requests to fail, lives in static
 * LeLanRoutes fields that tests both read and set.
 */
package com.example.sdklibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import android.app.Dialog;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.Store;
import com.example.sdklibrary.bean.GoodsBean;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.SwitchAccountActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.pay.GooglePlayHelper;
import com.google.android.play.core.review.ReviewManager;

import app.callback.AsyncAccountApi;

import java.util.HashMap;
import java.util.Map;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LeLanRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeLanSDKTest {
    private StubServer server;
    private Activity activity;
    /**
     * Callbacks append to this list while the test thread streams over it, and a copy-on-write
     * list lets both happen without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            events.add("init " + code);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister, boolean isSwitch, boolean isDefaultRegister) {
            // The fields are joined with spaces so the first test can split them: parts[1] is the
            // id, parts[2] the name, parts[3] the tick and parts[4] the ts. A name that contains a
            // space would shift these indexes.
            events.add("login " + accountId + " " + name + " " + tick + " " + ts + " default=" + isDefaultRegister);
        }

        @Override
        public void onSwitch() {
            events.add("switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            events.add("paid " + code);
        }

        @Override
        public void onExit(int code, String msg) {
            events.add("exit " + code);
        }

        @Override
        public void onResult(int code, String msg) {
            events.add("result " + code + " " + msg);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            events.add("bound " + channel);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The mutable PackageInfo is the one PackageManager hands back to the SDK, so meta-data
        // put here is what the SDK reads. A fresh app may have no meta-data Bundle, hence the null
        // check.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // singletons and cached preferences of the last test's app go
        Field instance = LeLanSDK.class.getDeclaredField("instance");
        // Clearing the private static instance makes the next getInstance build a fresh SDK, so no
        // listener or login state carries over from an earlier test.
        instance.setAccessible(true);
        instance.set(null, null);
        // Clearing the cached preferences object makes the next read open preferences again for
        // this test's application.
        Field preferences = SharedPreferencesUtils.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // These statics are set by some tests, for example the ad id in deviceIsActivatedOnce, and
        // are put back to their defaults here.
        LeLanConfig.needLogin = false;
        Adjust.googleAdId = null;
        // saved accounts also live in a file on external storage, which outlives a test
        new File(Environment.getExternalStorageDirectory(), "dacb.nip").delete();
        new File(Environment.getExternalStorageDirectory(), "john.data").delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 480 rounds of 25 ms, about 12 s. A timeout returns silently, so the
        // assertion that follows is what reports the failure.
        for (int i = 0; i < 480 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs main-thread work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    private void init() throws InterruptedException {
        LeLanSDK.getInstance().initData(activity, 1001, listener);
        waitFor(() -> has("init"));
        // Checking index 0 proves that init is the first callback of the test and that it reported
        // code 1.
        assertEquals("init 1", events.get(0));
    }

    @Test
    public void firstLoginQuickRegistersAGuestAndLaterLoginsOpenTheSwitcher() throws Exception {
        init();
        LeLanSDK.getInstance().login(activity);
        waitFor(() -> has("login"));

        // The first account in the route map is taken as the guest; the size check below confirms
        // that only one was created.
        LeLanRoutes.Account guest = LeLanRoutes.accounts.values().iterator().next();
        String login = events.stream().filter(e -> e.startsWith("login")).findFirst().get();
        String[] parts = login.split(" ");
        assertEquals(guest.id, parts[1]);
        assertEquals(guest.name, parts[2]);
        // The tick is recomputed by the routes from the id and the ts, so a login callback
        // carrying a tick that does not match this pair fails here.
        assertEquals(LeLanRoutes.tick(guest.id, parts[4]), parts[3]);
        assertTrue(login.endsWith("default=true"));
        assertEquals(guest.name, SharedPreferencesUtils.getParam(activity, "quickRegisterStatus", ""));
        assertEquals("yes", SharedPreferencesUtils.getParam(activity, "agree_terms", "no"));
        assertFalse(LeLanSDK.getInstance().isBinding());

        // the guest is saved: the next login offers the saved accounts
        LeLanSDK.getInstance().login(activity);
        // The second login is read right away with no wait: the switcher start is already queued
        // by the time login returns.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchAccountActivity.class.getName(), next.getComponent().getClassName());
        // Still one account means the second login did not create another.
        assertEquals(1, LeLanRoutes.accounts.size());
    }

    @Test
    public void aFailedLoginAfterTheQuickRegistrationShowsWhyAndOpensTheLoginScreen() throws Exception {
        init();
        // Only the login route is overridden; account creation still succeeds, so the test reaches
        // the login call after a quick registration.
        server.handle("/account/login", request -> StubServer.text(503, "service unavailable"));
        LeLanSDK.getInstance().login(activity);
        // The failure path never reports a login, so the wait is on the start of the next screen
        // instead.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(1, server.requests("/account/create").size());
        assertEquals(1, server.requests("/account/login").size());
        assertEquals("The server sent no data", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(has("login"));
    }

    @Test
    public void initThatKeepsFailingEndsInTheRetryDialog() throws Exception {
        // The next 100 init requests fail, which is more than any number of retries this test
        // triggers.
        LeLanRoutes.failingInits.set(100);
        LeLanSDK.getInstance().initData(activity, 1001, listener);
        // The test waits for code 2 through onResult, and no init callback arrives.
        waitFor(() -> has("result 2"));
        assertFalse(has("init"));

        // login waits for init: five retries, then the retry dialog; its positive button retries and logs in
        LeLanSDK.getInstance().login(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The count covers every init request so far, both those from initData and the retries
        // that login set off.
        assertEquals(7, server.requests("/sdk/init").size());
        Dialog retry = ShadowDialog.getLatestDialog();
        // Failures are switched off before the click, so the retried init succeeds.
        LeLanRoutes.failingInits.set(0);
        retry.findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        waitFor(() -> has("login"));
        assertTrue(events.contains("init 1"));
        assertTrue(has("login"));

        // a later init does not replay that login
        LeLanSDK.getInstance().initnetwork(false);
        // This waits for a second "init 1". The sleep and the idle after it give any replayed
        // login time to appear before the count.
        waitFor(() -> events.stream().filter("init 1"::equals).count() == 2);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.stream().filter(e -> e.startsWith("login")).count());
        assertEquals(1, server.requests("/account/create").size());
    }

    @Test
    public void refusedLoginShowsThePromptWhoseButtonLogsInAgain() throws Exception {
        init();
        Map<String, String> params = new HashMap<>();
        params.put("name", "nobody");
        params.put("password", "secret1");
        // The login API is called directly with an unknown account but with the SDK's own
        // loginlistener, so the refusal runs the same handler as a login from the UI.
        AsyncAccountApi.login(activity, params, 0, LeLanSDK.getInstance().loginlistener);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());

        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        waitFor(() -> has("login"));
        assertTrue(has("login"));
    }

    @Test
    public void exitAsksFirstThenReportsAndFinishes() throws Exception {
        init();
        // The exit dialog is shown synchronously, and nothing finishes until its positive button
        // is clicked.
        LeLanSDK.getInstance().exit(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(ResourceUtil.getId(activity, "dialog_button_positive")).performClick();
        // Code 8 reaches onExit before the activity finishes.
        assertTrue(events.contains("exit 8"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pricesComeFromTheStoreForTheServersProducts() throws Exception {
        // Products become known to the billing Store here. not_sold_here has a store price but is
        // not one of the server's products.
        Store.addProduct("gem_60", "US$0.99", "USD");
        Store.addProduct("gem_300", "US$4.99", "USD");
        Store.addProduct("not_sold_here", "US$1.00", "USD");
        init();
        // Prices are available only after init has filled skulists from the server's product list.
        waitFor(() -> GooglePlayHelper.skulists != null && !GooglePlayHelper.skulists.isEmpty());
        assertEquals("US$0.99", LeLanSDK.getInstance().getGoodsPrice("gem_60"));
        // A store product the server does not sell gives an empty price.
        assertEquals("", LeLanSDK.getInstance().getGoodsPrice("not_sold_here"));
        // Of the three ids, month_card has no store price and is left out, so two results remain;
        // gem_300 comes first here, as it does in the request.
        List<GoodsBean> prices = LeLanSDK.getInstance().getGoodsPrice(new String[]{"gem_300", "month_card", "gem_60"});
        assertEquals(2, prices.size());
        assertEquals("gem_300", prices.get(0).getProductId());
        assertEquals("US$4.99", prices.get(0).getPrice());
    }

    @Test
    public void translationGoesThroughTheServer() throws Exception {
        init();
        List<String> out = new CopyOnWriteArrayList<>();
        TranslateCallback callback = new TranslateCallback() {
            @Override
            public void onSuccess(String msg) {
                out.add(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                out.add(code + " " + msg);
            }
        };
        LeLanSDK.getInstance().translate("hello friend!", "ja", callback);
        // An empty text still gets a callback, onFail with code -1, so the wait for two outputs
        // ends.
        LeLanSDK.getInstance().translate("", "ja", callback);
        waitFor(() -> out.size() == 2);
        assertTrue(out.contains("こんにちは 友達"));
        assertTrue(out.stream().anyMatch(o -> o.startsWith("-1 ")));
    }

    @Test
    public void rateShowsThePlayReviewWithoutTheStorePage() throws Exception {
        init();
        LeLanSDK.getInstance().login(activity);
        waitFor(() -> has("login"));
        // Clearing the starts recorded so far leaves only what launchAppDetail starts for the null
        // check below.
        shadowOf(activity).clearNextStartedActivities();
        // The launch counter is static, so the test compares against a snapshot and not against
        // zero.
        int shown = ReviewManager.launches.get();

        LeLanSDK.getInstance().launchAppDetail(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ReviewManager.launches.get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceIsActivatedOnce() throws Exception {
        // a previous test's SDK sends its activation up to 6 s after its init (the ad id wait)
        Thread.sleep(6500);
        // The ad id is set before init, so the activation request carries a non-empty gps_adid.
        Adjust.googleAdId = "gaid-1";
        init();
        waitFor(() -> !server.requests("/device/act").isEmpty() && SharedPreferencesUtils.getParam(activity, "phoneimei", null) != null);
        assertEquals(1, server.requests("/device/act").size());
        assertNotNull(SharedPreferencesUtils.getParam(activity, "phoneimei", null));
        // The test checks both that there is exactly one request and that phoneimei has been
        // saved.
        assertFalse(server.requests("/device/act").get(0).params().get("gps_adid").isEmpty());
    }
}
