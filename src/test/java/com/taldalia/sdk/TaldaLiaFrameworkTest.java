/*
 * Checks the TaldaLia framework's jobs as a game sees them through TaldaLiaPlatform and the
 * listener: init and one-time device activation, authenticated login and switch, a refused login,
 * role upload, the FCM token handed to Adjust, pay validation, the consent screen with its links,
 * device-id failure and extended functions. One StubServer serves the whole class, and the
 * TALDALIA_* URLs point at it through system properties. Before each test, startGame registers app
 * 1001, fixes ANDROID_ID, writes the LeLan meta-data and creates a plain Activity as the game.
 * Every test calls init and then waits with settle, which runs the main looper and sleeps until a
 * condition holds. The recorder turns each callback into a string in calls, which the assertions
 * match exactly.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.adjust.sdk.Adjust;
import com.fendavel.tools.utils.util.DevStrServerApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.extension.plugin.activity.PrivacyDetailActivity;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.verify.UToken;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubserver.LeLanRoutes;
import stubserver.StubServer;
import stubserver.TaldaliaRoutes;

/** The TaldaLia framework's jobs, from the game's Application (TaldaLiaApplication) and TaldaLiaPlatform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TaldaLiaApplication.class)
public class TaldaLiaFrameworkTest {

    private static StubServer server;
    /**
     * Thread-safe, because callbacks may land from worker threads while settle's conditions stream
     * over the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("TALDALIA_SERVER_URL", server.url() + "/");
        System.setProperty("TALDALIA_UPLOAD_URL", server.url());
        System.setProperty("TALDALIA_DEVICE_URL", server.url() + "/device/getDeviceId");
        System.setProperty("TALDALIA_OAID_CERT_URL", server.url() + "/oaid/getCertificate");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() {
        // Registered before each test; the server is shared across tests, so the same id is added
        // again each time.
        TaldaliaRoutes.of(server).addApp("1001", "example-app-key-1001");
        // A fixed ANDROID_ID keeps any device-derived values the same across tests and runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // A plain Activity stands for the game; after init the SDK starts its consent screen over
        // it for a result.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initReportsSuccessAndActivatesTheDeviceOnce() {
        // The server keeps requests from every test in the class, so counts are compared against a
        // baseline taken first.
        int before = server.requests("/upload/active").size();
        TaldaLiaPlatform.getInstance().init(game, recorder);
        settle(() -> calls.contains("init 1"));
        settle(() -> server.requests("/upload/active").size() > before);
        // A condition that never holds makes settle run its full 3 s, so any late or duplicate
        // activation request arrives before the count is taken.
        settle(() -> false);
        assertTrue(IntegratedataSDK.getInstance().judgeAct(game));
        int activated = server.requests("/upload/active").size();

        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        TaldaLiaPlatform.getInstance().init(again, recorder);
        settle(() -> calls.stream().filter("init 1"::equals).count() >= 2);
        settle(() -> false);
        // The second init, on a new activity, must add no /upload/active request beyond those
        // counted after the first.
        assertEquals(activated, server.requests("/upload/active").size());
    }

    @Test
    public void channelLoginAndSwitchAreAuthenticatedIntoTokens() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        // Simulates the channel's login callback with a JSON string; after the server
        // authenticates it, the recorder expects code 4 with the token's SDK user id.
        TaldaLiaSDK.getInstance().onLoginResult("{\"account\":\"acc-1\",\"ts\":\"1\",\"tick\":\"t1\",\"account_name\":\"Ann\"}");
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("login")));
        UToken token = TaldaLiaSDK.getInstance().getUToken();
        assertTrue(calls.contains("login 4 " + token.getSdkUserID()));
        assertEquals("acc-1", token.getUID());
        assertEquals(token.getSdkUserID(), TaldaLiaSDK.getInstance().getSDKUserID());

        // A switch for the same account with a new tick must report the same SDK user id, with
        // getIsFirstLogin() equal to 0.
        TaldaLiaSDK.getInstance().onSwitchAccount("{\"account\":\"acc-1\",\"tick\":\"t2\"}");
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("switch")));
        assertTrue(calls.contains("switch " + token.getSdkUserID() + " first=0"));
    }

    @Test
    public void refusedAuthGivesTheLoginFailure() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        // The server refuses this account, so the recorder expects code 5 and a null token,
        // written as the text "null".
        TaldaliaRoutes.of(server).ban("acc-banned");
        TaldaLiaSDK.getInstance().onLoginResult("{\"account\":\"acc-banned\",\"tick\":\"t1\"}");
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("login")));
        assertTrue(calls.toString(), calls.contains("login 5 null"));
    }

    @Test
    public void roleDataReachesTheAnalyticsServerSigned() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        TaldaLiaSDK.getInstance().onLoginResult("{\"account\":\"acc-role\",\"tick\":\"t1\"}");
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("login")));
        UserExtraData data = new UserExtraData();
        // Data type 3 with a role; the server's roles map is keyed by role id, which is how "k9"
        // is found below.
        data.setDataType(3);
        data.setRoleID("k9");
        data.setRoleName("Nova");
        data.setRoleLevel("5");
        data.setServerID(1);
        data.setServerName("S1");
        TaldaLiaPlatform.getInstance().submitExtraData(data);
        settle(() -> TaldaliaRoutes.of(server).roles().containsKey("k9"));
        Map<String, String> stored = TaldaliaRoutes.of(server).roles().get("k9");
        assertTrue(String.valueOf(stored), stored != null && "Nova".equals(stored.get("roleName")));
        assertEquals("5", stored.get("roleLevel"));
        // userID is stored as text, so the SDK user id from the login above is compared through
        // String.valueOf.
        assertEquals(String.valueOf(TaldaLiaSDK.getInstance().getSDKUserID()), stored.get("userID"));
    }

    @Test
    public void initHandsTheFcmTokenOnToAdjust() {
        // pushToken is static, so it is cleared first; otherwise a value left by an earlier test
        // would satisfy settle at once.
        Adjust.pushToken = null;
        TaldaLiaPlatform.getInstance().init(game, recorder);
        settle(() -> Adjust.pushToken != null);
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Adjust.pushToken);
    }

    @Test
    public void payNeedsEveryRequiredFieldAndAServerOrder() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        PayParams pay = payParams(99);
        // With two required fields cleared, code 12 is expected, with a message that names roleId
        // and payNotifyUrl in that order before the fixed text.
        pay.setRoleId(null);
        pay.setPayNotifyUrl(null);
        TaldaLiaPlatform.getInstance().pay(game, pay);
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("pay")));
        assertTrue(calls.toString(), calls.contains("pay 12 roleId payNotifyUrl  传入值为空"));

        calls.clear();
        int orders = server.requests("/pay/getOrderID").size();
        // A price of 0 passes the field check and causes exactly one /pay/getOrderID request, yet
        // the game must receive code 9 because the server gives no order.
        TaldaLiaPlatform.getInstance().pay(game, payParams(0));
        settle(() -> calls.stream().anyMatch(c -> c.startsWith("pay")));
        assertEquals(orders + 1, server.requests("/pay/getOrderID").size());
        assertTrue(calls.toString(), calls.contains("pay 9 融合下单失败"));
    }

    @Test
    public void agreeingStartsTheDeviceIdAndSendsTheQueuedEvents() {
        IntegratedataSDK.getInstance().initParams(game);
        TaldaLiaPlatform.getInstance().init(game, recorder);
        ActivityConsent consent = consentScreen();
        // Nothing may reach /sdk_event.gif until the player agrees.
        assertEquals(0, server.requests("/sdk_event.gif").size());

        // Agreeing is expected to return RESULT_OK to the game and send a startApp event whose
        // server_dev_str equals the dev_str saved in "lanjingling". Version "1" must also be
        // recorded under acceptedVersions.
        consent.view("sy_btn_agree").performClick();
        settle(() -> !server.requests("/sdk_event.gif").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(consent.activity).getResultCode());
        StubServer.Request event = server.requests("/sdk_event.gif").get(0);
        assertTrue(event.query.get("game_info").contains("startApp"));
        assertEquals(TaldaLiaSDK.getInstance().getApplication().getSharedPreferences("lanjingling", 0)
                .getString("dev_str", ""), event.query.get("server_dev_str"));
        assertEquals("1", game.getSharedPreferences("privacy_agreement", 0).getString("acceptedVersions", ""));
    }

    @Test
    public void deviceIdPageThatIsNotJsonTakesTheFailurePath() {
        // The URL is static; the finally block restores it even if the test fails, so later tests
        // reach the real device-id route.
        String formal = DevStrServerApi.ACTION_GET_DEVICEID_FORMAL;
        // Pointing the device-id request at an HTML page gives a reply that is not JSON, so event
        // 991005 must report false and no dev_str may be saved.
        DevStrServerApi.ACTION_GET_DEVICEID_FORMAL = server.url() + "/agreement/user.html";
        EventHandler.getInstance().addListener((context, code, ok, tips, obj) -> calls.add("event " + code + " " + ok));
        try {
            TaldaLiaPlatform.getInstance().init(game, recorder);
            consentScreen().view("sy_btn_agree").performClick();
            settle(() -> calls.stream().anyMatch(c -> c.startsWith("event 991005")));
        } finally {
            DevStrServerApi.ACTION_GET_DEVICEID_FORMAL = formal;
        }
        assertTrue(calls.toString(), calls.contains("event 991005 false"));
        assertEquals("", TaldaLiaSDK.getInstance().getApplication().getSharedPreferences("lanjingling", 0)
                .getString("dev_str", ""));
    }

    @Test
    public void disagreeingTwiceClosesTheGame() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        ActivityConsent consent = consentScreen();
        // The first disagree only switches the screen to a second prompt and leaves the game
        // running; the second closes both the consent screen and the game.
        consent.view("sy_btn_disagree").performClick();
        assertEquals("温馨提示", ((TextView) consent.view("privacy_title")).getText().toString());
        assertTrue(!game.isFinishing());
        consent.view("sy_btn_disagree").performClick();
        assertTrue(consent.activity.isFinishing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        ActivityConsent consent = consentScreen();
        TextView text = (TextView) consent.view("tv_agreement_content");
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Taps the second clickable span in the agreement text, so the text must hold at least two
        // links.
        links[1].onClick(text);
        Intent intent = shadowOf(consent.activity).getNextStartedActivity();
        assertEquals(PrivacyDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric does not launch started activities by itself, so the detail page is built
        // from the captured intent.
        Activity page = Robolectric.buildActivity(PrivacyDetailActivity.class, intent).setup().get();
        assertEquals(server.url() + "/agreement/privacy.html",
                shadowOf((WebView) page.findViewById(id("wv_protocol_content"))).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) page.findViewById(id("privacy_title"))).getText().toString());
        // The page's button finishes it.
        page.findViewById(id("sy_btn_protocol")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void extendedFunctionsAnswerUnderTheirOwnCodes() {
        TaldaLiaPlatform.getInstance().init(game, recorder);
        // 7003 stores the array and answers true with empty data; 7004 answers with the stored
        // array, so it depends on running after 7003. Non-JSON input under 9001 answers false with
        // "catch error".
        TaldaLiaPlugins.getInstance().handleExtendedFunction(game, 7003, "[\"vip\",\"cn\"]");
        TaldaLiaPlugins.getInstance().handleExtendedFunction(game, 7004, "");
        TaldaLiaPlugins.getInstance().handleExtendedFunction(game, 9001, "not json");
        settle(() -> calls.size() >= 3);
        assertTrue(calls.toString(), calls.contains("ext 7003 true "));
        assertTrue(calls.toString(), calls.contains("ext 7004 true [\"vip\",\"cn\"]"));
        assertTrue(calls.toString(), calls.contains("ext 9001 false catch error"));
    }

    /**
     * A request with every field filled in; the price comes from the argument.
     */
    private PayParams payParams(int cents) {
        PayParams pay = new PayParams();
        pay.setProductId("gem_60");
        pay.setProductName("60 gems");
        pay.setPrice(cents);
        pay.setServerId("1");
        pay.setServerName("S1");
        pay.setRoleId("role1");
        pay.setRoleName("Hero");
        pay.setRoleLevel(10);
        pay.setCurrency("USD");
        pay.setPayNotifyUrl(server.url() + "/game/notify");
        pay.setExtension("ext-1");
        return pay;
    }

    /** The consent screen the SDK starts over the game after init. */
    private ActivityConsent consentScreen() {
        // A one-slot array lets the lambda in settle keep the intent it captured.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the intent it returns, so each test can read the
        // consent request only once.
        settle(() -> (started[0] = shadowOf(game).getNextStartedActivityForResult()) != null);
        assertEquals(PrivacyActivity.CODE_REQUEST, started[0].requestCode);
        return new ActivityConsent(Robolectric.buildActivity(PrivacyActivity.class, started[0].intent).setup().get());
    }

    /**
     * Holds the started consent activity and looks up its views by resource name.
     */
    private static final class ActivityConsent {
        final Activity activity;

        ActivityConsent(Activity activity) {
            this.activity = activity;
        }

        View view(String name) {
            return activity.getWindow().getDecorView().findViewById(id(name));
        }
    }

    /**
     * getIdentifier returns 0 when no id has that name; the lookup then gives null, and the later
     * click or cast fails.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Runs the main thread and lets the worker threads go on until the condition holds (3 s at most). */
    private static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the paused main looper's clock 100 ms ahead and runs what falls due,
            // and the sleep gives worker threads time. On timeout the loop just ends and leaves
            // the failure to the assertions.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the wait is rethrown unchecked, since the lambda callers
                // cannot declare InterruptedException.
                throw new IllegalStateException(e);
            }
        }
    }

    private final TaldaLiaInitListener recorder = new TaldaLiaInitListener() {
        @Override
        public void onInitResult(int code, String msg) {
            calls.add("init " + code);
        }

        @Override
        public void onLoginResult(int code, UToken token) {
            // A null token is written as "null", which is what the refused-login test matches.
            calls.add("login " + code + " " + (token == null ? null : token.getSdkUserID()));
        }

        @Override
        public void onPayResult(int code, String msg) {
            calls.add("pay " + code + " " + msg);
        }

        @Override
        public void onRealNameResult(int code) {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onSwitchAccount() {
        }

        @Override
        public void onSwitchAccount(UToken token) {
            // Records the SDK user id and the first-login flag, matched as "switch <id> first=0".
            calls.add("switch " + token.getSdkUserID() + " first=" + token.getIsFirstLogin());
        }

        @Override
        public void onBindPhoneResult(int code) {
        }

        @Override
        public void onBindPhoneQueryResult(int code) {
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> result) {
        }

        @Override
        public void onStateRequestResult(String result) {
        }

        @Override
        public void onExtendedFunctionInterface(int code, boolean result, String data) {
            calls.add("ext " + code + " " + result + " " + data);
        }

        @Override
        public void onQueryAgeResult(int age) {
        }
    };
}
