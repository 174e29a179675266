/*
 * The example game's TaldaLia framework part: the host's calls to TaldaLiaPlatform (init, login, switch, logout,
 * exit, pay, role data, game events, extended functions, product query), printing every callback the game gets.
 * The user's part is given as steps too: taps and typing on the screen the SDK shows, and what the screen shows
 * can be written to a PNG. Runs under TaldaliaRunner (the Application is TaldaLiaApplication).
 *
 * Steps:
 *   init                         TaldaLiaPlatform.init (and the data SDK's initParams)
 *   agree | disagree             tap the consent screen's agree / disagree button
 *   link:N                       tap the N-th link (0-based) of the consent screen's text
 *   protocol:user|privacy[:URL]  extendedFunctionInterface 1026 / 1027 (the protocol page)
 *   close                        tap the protocol page's close button
 *   tap:ID  type:ID:TEXT  back   the user's taps, typing and back key on the dialog or screen on top (a view's
 *                                id name, or for tap its text)
 *   login  switch  logout  exit  products  accountcenter
 *   pay:PRODUCT:CENTS[:-field,-field]   pay, leaving the named PayParams fields empty
 *   role:TYPE:ROLE_ID:ROLE_NAME:LEVEL   submitExtraData (TYPE 2 create, 3 enter, 4 level up)
 *   event:EVENT_TYPE[:ROLE_ID[:LEVEL]]  extEventFunc with {"eventType":..,"roleID":..}, with LEVEL a role event's fields
 *   ext:CODE[:DATA]                     extendedFunctionInterface
 *   translate:LANG:TEXT          the LeLan channel's chat translation (LeLanSDK.translate); '_' in TEXT is a space
 *   initfail:N                   the LeLan server fails its next N sdk/init requests
 *   report:KEY=VALUE,...         extEventFunc with these keys (eventType, roleID, roleLevel, vip, thirdEventName...)
 *   analytics                    what the analytics stand-ins (Firebase, AppsFlyer, Adjust, Facebook) were given, and
 *                                the push token Adjust was handed (Firebase Messaging's token for this device)
 *   refuse:ACCOUNT               the server refuses this channel account's auth from now on
 *   restart                      the game's Activity is closed and opened again (same process)
 *   wait:MILLIS                  lets time pass
 *   screen:FILE.png              writes what the screen shows to a PNG
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.platform.TaldaLiaExitListener;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.verify.UToken;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubserver.LeLanRoutes;
import com.adjust.sdk.Adjust;
import com.android.billingclient.api.Store;
import com.appsflyer.AppsFlyerLib;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.TranslateCallback;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import stubserver.StubServer;
import stubserver.TaldaliaRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the TaldaLia SDK through a game activity one step at a time, and keeps its own stack of
 * the screens the SDK starts over that activity. After every step that succeeds, settle runs the
 * main looper and the real clock until nothing new happens. It opens started screens, closes
 * finished ones, and prints new dialogs, callbacks and screen texts.
 */
public class TaldaliaGame implements ExampleRunner.Game {

    private PrintStream out;
    private StubServer server;
    /**
     * The game's own activity, always at the bottom of the screen stack; the restart step replaces
     * it with a fresh controller.
     */
    private ActivityController<TaldaliaGameActivity> game;
    /** Screens the SDK opened over the game, the top one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Runs parallel to screens, one entry per screen: the request code it was started for, or -1
     * when no matching startActivityForResult was recorded.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Counts every listener or callback line printed, so settle can tell that the SDK is still
     * producing results.
     */
    private int callbacks;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.server = server;
        this.out = out;
        // Registers the app id and key from the game's assets with the stub server before any
        // activity exists or any step runs.
        registerApp();
        // the role log, crash log and crash reporter servers: the settings beside their literal URLs
        com.taldalia.ad.net.WebServerApi.HW_AD_HOST = server.url();
        com.taldalia.crash.utils.BaseCode.ACTION_UPLOAD_EXECTION = server.url() + "/index.php/monitor/client";
        xcrash.report.ReportManager.serverUrl = stubserver.CrashRoutes.of(server).reporterUrl();
        // the channel SDK's meta-data (its app id and server), as the game's manifest gives them
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The Robolectric package info can have no meta-data Bundle, so one is created first;
        // otherwise the putInt below would fail.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // LeLanRoutes.APP_ID is a string but is stored as an int meta-data value, so it must parse
        // as an integer or the run stops here.
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        // The server URL gets a trailing slash here.
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // the game's products and their prices in the Play store (as the Play Console holds them)
        Store.addProduct("gem_60", "US$0.99", "USD");
        Store.addProduct("gem_300", "US$4.99", "USD");
        Store.addProduct("month_card", "US$9.99", "USD");
        // setup() takes the game activity through create, start and resume, so it is on screen
        // before the first step.
        game = Robolectric.buildActivity(TaldaliaGameActivity.class).setup();
        try {
            for (String step : steps) {
                out.println("> " + step);
                // A step that throws prints "failed" and skips settle for that step, and the run
                // goes on with the next step.
                try {
                    // Splits only at the first colon, so "type:et_name:a:b" gives the name "type"
                    // and the argument "et_name:a:b".
                    step(step.split(":", 2)[0], step.contains(":") ? step.substring(step.indexOf(':') + 1) : "");
                    settle();
                } catch (Exception e) {
                    out.println("  failed: " + e);
                }
            }
        } finally {
            // Inside finally, so the request summary is printed even when an Error, which the
            // per-step catch does not take, ends the run.
            out.println("server got: " + summary());
            // The roles line appears only when the server recorded at least one role.
            if (!TaldaliaRoutes.of(server).roles().isEmpty()) {
                out.println("analytics server's roles: " + TaldaliaRoutes.of(server).roles());
            }
        }
    }

    /** The game's app and key, as the fusion server's console holds them. */
    private void registerApp() throws Exception {
        // Both files are read from the application's assets; a missing key makes getProperty
        // return null, and that null goes on to addApp.
        Properties channel = asset("taldalia_channel_config.properties");
        Properties keys = asset("taldalia_game_config.properties");
        TaldaliaRoutes.of(server).addApp(channel.getProperty("TALDALIA_APPID"), keys.getProperty("TALDALIA_APPKEY"));
    }

    private Properties asset(String name) throws Exception {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream; open throws if the asset is not packaged.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            properties.load(in);
        }
        return properties;
    }

    private void step(String name, String arg) throws Exception {
        Activity activity = game.get();
        // An empty argument gives a zero-length array, so steps that read word[0] fail with an
        // index error when their argument is left out.
        String[] word = arg.isEmpty() ? new String[0] : arg.split(":");
        switch (name) {
            case "init":
                IntegratedataSDK.getInstance().initParams(activity);
                TaldaLiaPlatform.getInstance().init(activity, listener);
                break;
            case "agree":
                tap("sy_btn_agree");
                break;
            case "disagree":
                tap("sy_btn_disagree");
                break;
            case "link":
                link(Integer.parseInt(arg));
                break;
            case "protocol":
                TaldaLiaPlatform.getInstance().extendedFunctionInterface(activity, "user".equals(word[0]) ? 1026 : 1027,
                        word.length > 1 ? arg.substring(arg.indexOf(':') + 1) : "");
                break;
            case "close":
                tap("sy_btn_protocol");
                break;
            case "tap":
                tap(arg);
                break;
            case "type":
                // The view is cast to EditText; the text is everything after the id and its colon,
                // so it may itself contain colons.
                View field = find(word[0]);
                ((EditText) field).setText(arg.substring(word[0].length() + 1));
                break;
            case "back":
                // A showing dialog gets the key ahead of the top activity; both are
                // Window.Callback, so one dispatch path serves both.
                Dialog shown = ShadowDialog.getLatestDialog();
                Window.Callback keys = shown != null && shown.isShowing() ? shown : top();
                // A down event followed by an up event makes a full key press.
                keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "login":
                TaldaLiaPlatform.getInstance().login(activity);
                break;
            case "switch":
                TaldaLiaPlatform.getInstance().switchAccount();
                break;
            case "logout":
                TaldaLiaPlatform.getInstance().logout();
                break;
            case "exit":
                // Its only callback prints through callback(), so it counts toward settle's
                // progress check like the init listener's.
                TaldaLiaPlatform.getInstance().exitSDK(new TaldaLiaExitListener() {
                    @Override
                    public void onGameExit() {
                        callback("onGameExit()");
                    }
                });
                break;
            case "products":
                TaldaLiaPlatform.getInstance().queryProducts(activity);
                break;
            case "accountcenter":
                TaldaLiaPlatform.getInstance().showAccountCenter();
                break;
            case "pay":
                TaldaLiaPlatform.getInstance().pay(activity, payParams(word));
                break;
            case "role":
                UserExtraData data = new UserExtraData();
                // Needs four parts, TYPE:ROLE_ID:ROLE_NAME:LEVEL; the server id and name are
                // always 1 and "S1".
                data.setDataType(Integer.parseInt(word[0]));
                data.setRoleID(word[1]);
                data.setRoleName(word[2]);
                data.setRoleLevel(word[3]);
                data.setServerID(1);
                data.setServerName("S1");
                TaldaLiaPlatform.getInstance().submitExtraData(data);
                break;
            case "event":
                JSONObject event = new JSONObject().put("eventType", word[0]);
                // Each optional part adds fields: "event:5" sends only eventType, "event:5:r1"
                // adds roleID, and "event:5:r1:3" also adds roleLevel 3 and fixed vip, name and
                // server fields.
                if (word.length > 1) {
                    event.put("roleID", word[1]);
                }
                if (word.length > 2) { // a role event's fields
                    event.put("roleLevel", word[2]).put("vip", "0").put("roleName", "Hero").put("serverID", "s1").put("serverName", "Server One");
                }
                TaldaLiaPlatform.getInstance().extEventFunc(event.toString());
                break;
            case "ext":
                // The data is everything after the code and its colon, with any further colons
                // kept.
                TaldaLiaPlatform.getInstance().extendedFunctionInterface(activity, Integer.parseInt(word[0]),
                        word.length > 1 ? arg.substring(word[0].length() + 1) : "");
                break;
            case "translate":
                // "translate:en:Hello_world" passes the text "Hello world" and the language "en";
                // the text comes first in the call.
                LeLanSDK.getInstance().translate(arg.substring(word[0].length() + 1).replace('_', ' '), word[0], new TranslateCallback() {
                    @Override
                    public void onSuccess(String text) {
                        callback("translate onSuccess(" + text + ")");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback("translate onFail(" + code + ", " + msg + ")");
                    }
                });
                break;
            case "initfail":
                // Sets a static counter on the route class, so the failures apply to whichever
                // later steps send sdk/init.
                LeLanRoutes.failingInits.set(Integer.parseInt(arg));
                break;
            case "report":
                JSONObject report = new JSONObject();
                // "eventType=1,roleID=r1" gives {"eventType":"1","roleID":"r1"}. Every value stays
                // a string, and a pair without '=' makes substring throw.
                for (String pair : arg.split(",")) {
                    report.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                TaldaLiaPlatform.getInstance().extEventFunc(report.toString());
                break;
            case "analytics":
                out.println("  [firebase] " + FirebaseAnalytics.getInstance(activity).events);
                out.println("  [appsflyer] " + AppsFlyerLib.getInstance().events);
                out.println("  [adjust] " + Adjust.events + " push token " + Adjust.pushToken);
                out.println("  [firebase messaging] token " + FirebaseMessaging.token);
                out.println("  [facebook] " + AppEventsLogger.events);
                break;
            case "refuse":
                TaldaliaRoutes.of(server).ban(arg);
                break;
            case "restart":
                // The old activity is driven to destroy before a new one is built in the same JVM,
                // so static SDK state carries over; the screens list is left as it is.
                game.pause().stop().destroy();
                game = Robolectric.buildActivity(TaldaliaGameActivity.class).setup();
                break;
            case "wait":
                // Sleeps in real time only; the main looper's clock moves on in the settle that
                // follows.
                Thread.sleep(Long.parseLong(arg));
                break;
            case "screen":
                screen(arg);
                break;
            default:
                throw new IllegalArgumentException("no such step: " + name);
        }
    }

    /**
     * Builds fixed parameters around the product and price; CENTS also sets the coins, e.g. 499
     * gives 49 coins.
     */
    private PayParams payParams(String[] word) {
        PayParams pay = new PayParams();
        pay.setProductId(word[0]);
        pay.setProductName(word[0] + " pack");
        pay.setProductDesc("a pack of " + word[0]);
        pay.setPrice(Integer.parseInt(word[1]));
        pay.setBuyNum(1);
        pay.setCoinNum(Integer.parseInt(word[1]) / 10);
        pay.setServerId("1");
        pay.setServerName("S1");
        pay.setRoleId("role1");
        pay.setRoleName("Hero");
        pay.setRoleLevel(10);
        pay.setVip("1");
        pay.setCurrency("USD");
        pay.setPayNotifyUrl(server.url() + "/game/notify");
        // The extension carries the current time, so repeated pay steps send different values.
        pay.setExtension("game-order-" + System.currentTimeMillis());
        if (word.length > 2) {
            // "-vip,-payNotifyUrl" names the fields vip and payNotifyUrl; every '-' is removed
            // before the lookup.
            for (String field : word[2].split(",")) {
                try {
                    java.lang.reflect.Field f = PayParams.class.getDeclaredField(field.replace("-", ""));
                    f.setAccessible(true);
                    // Primitive fields cannot hold null, so they keep the values set above.
                    if (!f.getType().isPrimitive()) {
                        f.set(pay, null);
                    }
                } catch (ReflectiveOperationException e) {
                    // An unknown field name stops the step with this message instead of a
                    // reflection exception.
                    throw new IllegalArgumentException("no PayParams field " + field);
                }
            }
        }
        return pay;
    }

    /**
     * Each listener method forwards a formatted line to callback(), so every SDK result is both
     * printed and counted.
     */
    private final TaldaLiaInitListener listener = new TaldaLiaInitListener() {
        @Override
        public void onInitResult(int code, String msg) {
            callback("onInitResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onLoginResult(int code, UToken authResult) {
            callback("onLoginResult(" + code + ", " + authResult + ")");
        }

        @Override
        public void onPayResult(int code, String msg) {
            callback("onPayResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onRealNameResult(int code) {
            callback("onRealNameResult(" + code + ")");
        }

        @Override
        public void onLogout() {
            callback("onLogout()");
        }

        @Override
        public void onSwitchAccount() {
            callback("onSwitchAccount()");
        }

        @Override
        public void onSwitchAccount(UToken authResult) {
            callback("onSwitchAccount(" + authResult + ")");
        }

        @Override
        public void onBindPhoneResult(int code) {
            callback("onBindPhoneResult(" + code + ")");
        }

        @Override
        public void onBindPhoneQueryResult(int code) {
            callback("onBindPhoneQueryResult(" + code + ")");
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> result) {
            callback("onProductQueryResult(" + result + ")");
        }

        @Override
        public void onStateRequestResult(String result) {
            callback("onStateRequestResult(" + result + ")");
        }

        @Override
        public void onExtendedFunctionInterface(int code, boolean result, String resultData) {
            callback("onExtendedFunctionInterface(" + code + ", " + result + ", " + resultData + ")");
        }

        @Override
        public void onQueryAgeResult(int age) {
            callback("onQueryAgeResult(" + age + ")");
        }
    };

    /**
     * Synchronized, so concurrent callers each bump the count and print a whole line.
     */
    private synchronized void callback(String text) {
        callbacks++;
        out.println("  " + text);
    }

    /**
     * Lets the SDK work: runs the main thread's tasks and lets its clock and the worker threads go on, until nothing
     * new happens for a while. Screens the SDK starts are opened; finished ones are closed.
     */
    private void settle() throws Exception {
        // Caps settling at fifteen real seconds even when the SDK never goes quiet.
        long end = System.currentTimeMillis() + 15000;
        String last = "";
        int quiet = 0;
        // Each round advances the main looper clock by 100 ms, then sleeps 150 ms of real time for
        // other threads. Ten quiet rounds in a row, about 2.5 s, end the loop.
        while (System.currentTimeMillis() < end && quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            openStartedScreens();
            closeFinishedScreens();
            showDialog();
            Thread.sleep(150);
            // The fingerprint is requests/callbacks/screens. A round counts as quiet only when
            // this is unchanged and the looper is idle; any change resets quiet to 0.
            String now = server.requests().size() + "/" + callbacks + "/" + screens.size();
            quiet = now.equals(last) && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            last = now;
        }
    }

    private void openStartedScreens() {
        Activity from = top();
        // Takes at most one started activity per call, and the intent is removed from the queue;
        // later ones are handled in later settle rounds.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component, such as an implicit view intent, is consumed without
        // opening a screen.
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        // The for-result record from the top activity is kept only when filterEquals (action,
        // data, type, class, categories, not extras) says it belongs to the same intent.
        if (forResult != null && !forResult.intent.filterEquals(intent)) {
            forResult = null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The current top is paused before the new screen is built over it, which matches the
            // real lifecycle order.
            topController().pause();
            // Building with the intent makes the new screen's getIntent return what the SDK sent.
            screens.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(forResult != null ? forResult.requestCode : -1);
            out.println("  [screen " + type.getSimpleName() + "] " + describe(top().getWindow().getDecorView()));
        } catch (ClassNotFoundException e) {
            out.println("  [no screen for " + intent + "]");
        }
    }

    private void closeFinishedScreens() {
        // Pops finishing screens from the top down, so a screen and the one under it that both
        // finished are closed in one call.
        while (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> closing = screens.remove(screens.size() - 1);
            // Removed together with its screen, which keeps requestCodes parallel to screens.
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ShadowActivity shadow = shadowOf(closing.get());
            closing.pause().stop().destroy();
            out.println("  [closed " + closing.get().getClass().getSimpleName() + "]");
            Activity under = top();
            // The result goes to the activity underneath only when the screen was started for a
            // result.
            if (requestCode >= 0) {
                shadowOf(under).receiveResult(closing.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            // The screen underneath is resumed only when it is not finishing itself; otherwise the
            // loop closes it next.
            if (!under.isFinishing()) {
                topController().resume();
            }
        }
        // The isDestroyed check destroys the finishing game activity, and prints the line, only
        // once.
        if (screens.isEmpty() && game.get().isFinishing() && !game.get().isDestroyed()) {
            out.println("  [the game was closed]");
            game.pause().stop().destroy();
        }
    }

    /**
     * The last dialog already printed, compared by identity.
     */
    private Dialog shownDialog;

    /** Prints a dialog the SDK shows, once. */
    private void showDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog object showing again is not printed again; a new dialog instance is
        // printed.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            out.println("  [dialog] " + describe(dialog.getWindow().getDecorView()));
        }
    }

    private ActivityController<? extends Activity> topController() {
        return screens.isEmpty() ? game : screens.get(screens.size() - 1);
    }

    private Activity top() {
        return screens.isEmpty() ? game.get() : screens.get(screens.size() - 1).get();
    }

    /** The view with this id name, else with this text, on the dialog or screen on top. */
    private View find(String name) {
        // getIdentifier returns 0 for an unknown id name, and then only the text search below is
        // used.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        // A showing dialog is searched before the top screen, so its views win when both have a
        // match.
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) {
                view = withText(root, name);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalStateException("no view " + name + " on the screen");
    }

    private static View withText(View view, String text) {
        // Skips GONE and INVISIBLE views and their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Needs an exact text match; the search is depth-first and returns the first hit.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String idName) {
        View view = find(idName);
        view.performClick();
        // Runs the work the click posted to the main looper before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        // No text is printed when the tap finished the top screen; settle closes it and reports
        // that.
        if (!top().isFinishing()) {
            out.println("  [screen " + top().getClass().getSimpleName() + "] " + describe(top().getWindow().getDecorView()));
        }
    }

    private void link(int index) {
        TextView text = (TextView) find("tv_agreement_content");
        // The content must be a Spanned, or the cast fails; an index past the last link throws.
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        out.println("  [link " + spanned.subSequence(spanned.getSpanStart(links[index]), spanned.getSpanEnd(links[index])) + "]");
        // Prints the linked words, then calls the span's onClick directly, as a tap on that word
        // would.
        links[index].onClick(text);
    }

    /** The texts a screen shows, in order. */
    private static String describe(View view) {
        // Only visible texts are listed, depth-first, with line breaks turned into spaces.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView is reported by the last URL it loaded, and its children are still walked as a
        // ViewGroup.
        if (view instanceof WebView) {
            texts.add("web page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void screen(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is captured instead of the activity beneath it.
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        // A root that was never laid out has zero size, so 480x800 is used.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file path is relative to the process's working directory unless it is absolute.
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("  [wrote " + file + " " + width + "x" + height + "]");
    }

    /** The requests that reached the TaldaLia endpoints, by path. */
    private String summary() {
        // Covers every request the stub server recorded, whatever its endpoint.
        List<String> paths = new ArrayList<>();
        for (StubServer.Request request : server.requests()) {
            paths.add(request.path);
        }
        // TreeMap orders the counts by path, so two requests to /a and one to /b print as {/a=2,
        // /b=1}.
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (String path : paths) {
            counts.merge(path, 1, Integer::sum);
        }
        return counts.toString();
    }
}
