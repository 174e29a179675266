/*
 * Drives the LeLan channel end to end through TaldaLiaPlatform, as a game would. The server and
 * the SDK's TALDALIA_* URLs are set once per class. The test registers the app from the two asset
 * config files and writes the LeLan meta-data into the package info. It also clears the SDK's
 * static singletons before it starts the game activity. It then runs, in order: init, login, three
 * extended functions, switch account and two pay attempts. Every listener callback it cares about
 * is written into results as a string, and waitFor runs the main looper until an entry with the
 * awaited prefix appears.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.android.billingclient.api.Store;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.verify.UToken;

import example.TaldaliaGameActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.LeLanRoutes;
import stubserver.StubServer;
import stubserver.TaldaliaRoutes;

/** The LeLan channel behind the framework: what a game gets through TaldaLiaPlatform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TaldaLiaApplication.class)
public class LeLanChannelTest {
    private static StubServer server;
    /**
     * A copy-on-write list, because callbacks can be added from worker threads while waitFor
     * streams over the list on the test thread.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // Set once before any test starts the SDK; the two URLs ending in a path give full
        // endpoints, the others only a base.
        System.setProperty("TALDALIA_SERVER_URL", server.url() + "/");
        System.setProperty("TALDALIA_UPLOAD_URL", server.url());
        System.setProperty("TALDALIA_DEVICE_URL", server.url() + "/device/getDeviceId");
        System.setProperty("TALDALIA_OAID_CERT_URL", server.url() + "/oaid/getCertificate");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Records only init, login, pay, the no-argument switch and extended-function callbacks; the
     * other callbacks leave no trace, so waitFor can never match them.
     */
    private final TaldaLiaInitListener listener = new TaldaLiaInitListener() {
        public void onInitResult(int code, String msg) {
            results.add("init " + code);
        }

        public void onLoginResult(int code, UToken token) {
            // UID and username are included so the assertion can match the exact guest account the
            // server created during this login.
            results.add("login " + code + " " + token.getUID() + " " + token.getUsername());
        }

        public void onPayResult(int code, String msg) {
            results.add("pay " + code);
        }

        public void onRealNameResult(int code) {
        }

        public void onLogout() {
        }

        public void onSwitchAccount() {
            results.add("switch");
        }

        public void onSwitchAccount(UToken token) {
        }

        public void onBindPhoneResult(int code) {
        }

        public void onBindPhoneQueryResult(int code) {
        }

        public void onProductQueryResult(List<ProductQueryResult> result) {
        }

        public void onStateRequestResult(String result) {
        }

        public void onExtendedFunctionInterface(int code, boolean ok, String data) {
            // The entry is "code ok data" with nothing prefixed, for example "1010 true
            // gem_60:US$0.99", and the assertions match it literally.
            results.add(code + " " + ok + " " + data);
        }

        public void onQueryAgeResult(int age) {
        }
    };

    /**
     * Up to 200 rounds of idling the looper plus 25 ms sleeps; on timeout it returns without
     * failing and the assertions that follow report the problem. The match is by prefix, so "pay"
     * is already satisfied by an earlier "pay 11".
     */
    private void waitFor(String prefix) throws InterruptedException {
        for (int i = 0; i < 200 && results.stream().noneMatch(r -> r.startsWith(prefix)); i++) {
            // Callbacks posted to the main looper run only when the test idles it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void guestLoginReachesTheGameAsATokenAndTheChannelAnswersItsFunctionsAndPay() throws Exception {
        Properties channel = new Properties();
        Properties game = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("taldalia_channel_config.properties")) {
            channel.load(in);
        }
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("taldalia_game_config.properties")) {
            game.load(in);
        }
        // The server learns the app under the channel config's TALDALIA_APPID with the game
        // config's TALDALIA_APPKEY, both read from the assets just loaded.
        TaldaliaRoutes.of(server).addApp(channel.getProperty("TALDALIA_APPID"), game.getProperty("TALDALIA_APPKEY"));
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The package may have no meta-data bundle yet, and putInt on null would throw.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // LeLanRoutes.APP_ID is parsed as an int, so it must be numeric or parseInt throws
        // NumberFormatException.
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // The product whose price and currency later show up in the 1010 and 1003 answers.
        Store.addProduct("gem_60", "US$0.99", "USD");
        // the SDK's singletons and cached preferences of an earlier test's app go
        for (Field field : new Field[]{LeLanSDK.class.getDeclaredField("instance"), SharedPreferencesUtils.class.getDeclaredField("sp")}) {
            field.setAccessible(true);
            // Both fields are static, so set(null, null) clears them.
            field.set(null, null);
        }
        new File(Environment.getExternalStorageDirectory(), "dacb.nip").delete();
        // setup() takes the activity through create, start and resume before the SDK is
        // initialised on it.
        Activity activity = Robolectric.buildActivity(TaldaliaGameActivity.class).setup().get();

        TaldaLiaPlatform.getInstance().init(activity, listener);
        waitFor("init");
        // get(0) requires init to be the very first recorded callback, with code 1.
        assertEquals("init 1", results.get(0));

        TaldaLiaPlatform.getInstance().login(activity);
        waitFor("login");
        // accounts is read as it stands and its first entry is taken; the login callback must
        // carry code 4 with that account's id and name.
        LeLanRoutes.Account guest = LeLanRoutes.accounts.values().iterator().next();
        assertTrue(results.toString(), results.contains("login 4 " + guest.id + " " + guest.name));

        // These three answers and the switch are awaited only through "switch", so by the time it
        // arrives the assertions expect all three entries to be present already.
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(activity, 1010, "gem_60;month_card");
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(activity, 1003, "");
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(activity, 1025, "");
        TaldaLiaPlatform.getInstance().switchAccount();
        waitFor("switch");
        assertTrue(results.contains("1010 true gem_60:US$0.99"));
        assertTrue(results.contains("1003 false USD"));
        assertTrue(results.contains("1025 false 账号未绑定"));
        assertTrue(results.contains("switch"));

        // the channel's pay result reaches the game
        PayParams pay = new PayParams();
        // Each "Name:value" pair calls PayParams.setName(String) by reflection; because of
        // split(":"), a value containing a colon would be cut short.
        for (String field : new String[]{"ProductId:gem_60", "ProductName:Gems", "ProductDesc:60 gems", "ServerId:1",
                "ServerName:S1", "RoleId:role1", "RoleName:Hero", "Vip:1", "Currency:USD", "Extension:game-order-1"}) {
            String[] kv = field.split(":");
            PayParams.class.getMethod("set" + kv[0], String.class).invoke(pay, kv[1]);
        }
        pay.setPrice(99);
        pay.setBuyNum(1);
        pay.setPayNotifyUrl(server.url() + "/game/notify");
        // the store stand-in answers unpaid: the game gets the failure
        TaldaLiaPlatform.getInstance().pay(activity, pay);
        waitFor("pay");
        // Code 11 is the failure the game receives for the unpaid first attempt.
        assertTrue(results.toString(), results.contains("pay 11"));
        // a purchase that this test makes is verified by the server: the game gets the success
        Store.payNext();
        // the player pays again later (the SDK refuses a second pay within 7 s)
        Field lastClick = LeLanSDK.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With the stored click time reset to 0, the previous pay counts as far in the past, so
        // the second call is not refused.
        lastClick.set(LeLanSDK.getInstance(), 0L);
        TaldaLiaPlatform.getInstance().pay(activity, pay);
        // This waits on "pay 10" rather than "pay", because the earlier "pay 11" already matches
        // the shorter prefix.
        waitFor("pay 10");
        assertTrue(results.toString(), results.contains("pay 10"));
    }
}
