/*
 * Provides the shared scenario for MelreDor SDK tests that extend this abstract class: one
 * StubServer per test class, started through MelredorRunner, with MelreDorRoutes used to create
 * accounts, user tokens and games. Helpers drive the player's side in order. startGame installs
 * the recording listener and builds the game activity. initGame then taps the consent dialog's OK,
 * answers the permission request and waits for the init callback. login feeds a fresh user token
 * into MLSDK and waits for the auth callback. After each test the SDK's timer and the MLSDK and
 * FloatingView singletons are cleared so the next test builds new ones.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import com.melredor.CustomerServiceActivity;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.verify.MelreDorToken;
import com.solnomex.account.HwNoticeActivity;
import example.MelredorApplication;
import example.MelredorGameActivity;
import example.MelredorRunner;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import stubserver.MelreDorRoutes;
import stubserver.StubServer;

/** The MelreDor tests' game: the server stand-in, the game activity, the player's taps and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelredorApplication.class)
public abstract class MelreDorTestBase {
    /**
     * Static because it is started once per test class and shared by all of its tests.
     */
    protected static StubServer server;
    protected static MelreDorRoutes routes;
    /**
     * Filled by RecordingListener and read by the await conditions.
     */
    protected final List<String> callbacks = new ArrayList<>();
    /**
     * Set by startGame; answerPermission reads its activity, so startGame must run first.
     */
    protected ActivityController<MelredorGameActivity> game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MelredorRunner.startServer();
        routes = MelreDorRoutes.of(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void resetSingletons() throws Exception {
        // a heartbeat still on its way re-arms the one-shot timer: end it after the replies landed
        MLSDK sdk = MLSDK.getInstance();
        Field timer = MLSDK.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (int i = 0; i < 2; i++) {
            // With a condition that is never true, await simply runs the main looper and sleeps
            // for the full 300 ms; the second round catches a timer set again during the first.
            await(() -> false, 300);
            if (timer.get(sdk) != null) {
                ((java.util.Timer) timer.get(sdk)).cancel();
                timer.set(sdk, null);
            }
        }
        // Nulling the static instance fields makes the next getInstance() build a new SDK and a
        // new floating view.
        for (Class<?> c : new Class<?>[] {MLSDK.class, FloatingView.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The game id and key are registered again after every test, before the next one starts.
        routes.addGame("1234501", "example-game-app-key");
    }

    /**
     * Each round advances the looper clock by 20 ms, so delayed posts come due, and sleeps 20 ms
     * of real time so background threads can progress. It returns at the deadline without failing,
     * and the final idle runs any tasks left.
     */
    protected static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Dialog dialog, String idName) {
        Context c = dialog.getContext();
        // Resolves the id name in the dialog's package, so the view must belong to the dialog's
        // own layout.
        dialog.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName())).performClick();
    }

    /** The game starts; the test records the listener's calls. */
    protected void startGame() {
        // The running-task list reports the game activity as the top one; this is set before the
        // listener and the activity.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MelredorGameActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // The listener is set before the activity is built, so callbacks fired during its setup
        // are recorded.
        MLSDK.getInstance().setSDKListener(new RecordingListener(callbacks));
        game = Robolectric.buildActivity(MelredorGameActivity.class).setup();
    }

    protected void answerPermission(boolean grant) {
        // Answers only the most recent request. Granting also updates the application's permission
        // state, so later permission checks agree with the result.
        ShadowActivity.PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Every requested permission gets the same answer, in the order in which they were
        // requested.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        game.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The view of the given id name on the screen. */
    protected static <T extends android.view.View> T view(Activity page, String idName) {
        return page.findViewById(page.getResources().getIdentifier(idName, "id", page.getPackageName()));
    }

    /** The next screen the SDK opened, shown. */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent intent;
        // Drains the application's queue of started activities: intents for other screens before
        // the match are removed and lost, and the first match is built and shown.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        // Reached when the queue runs out without a match.
        throw new AssertionError("not opened: " + type.getName());
    }

    /** Consent, permission, server init. */
    protected void initGame(boolean grant) throws Exception {
        startGame();
        // Expects the latest dialog after startup to have a btn_ok view and a permission request
        // to follow the tap.
        tap(ShadowDialog.getLatestDialog(), "btn_ok");
        answerPermission(grant);
        await(() -> callbacks.stream().anyMatch(s -> s.startsWith("init")), 10000);
    }

    protected String login() throws Exception {
        // nanoTime makes each account name unique, so repeated logins in one run never share an
        // account.
        String token = routes.issueUserToken(routes.newAccount("player" + System.nanoTime()));
        Map<String, String> login = new HashMap<>();
        login.put("userToken", token);
        login.put("solnomex", "vendor");
        // The wait below ends once any auth callback, successful or not, is recorded, and it gives
        // up after 10 s without failing.
        MLSDK.getInstance().onLoginResult(login);
        await(() -> callbacks.stream().anyMatch(s -> s.startsWith("auth")), 10000);
        return token;
    }

    protected void enterGame(String eventName) {
        // Fixed role data; only the event name differs between calls.
        Map<String, String> role = new HashMap<>();
        role.put("eventName", eventName);
        role.put("serverId", "7");
        role.put("serverName", "S7");
        role.put("roleId", "r42");
        role.put("roleName", "Alice");
        role.put("roleLevel", "3");
        MLSDK.getInstance().submitExtraData(new MLUserExtraData(role));
    }

    /** Records the game's callbacks: "init <reply>", "auth <suc>". */
    protected static class RecordingListener implements MelreDorListener {
        /**
         * The caller's list, appended to directly, so the test reads the calls as they happen.
         */
        final List<String> calls;

        RecordingListener(List<String> calls) {
            this.calls = calls;
        }

        public void onResult(int code, String msg) {
            calls.add("result " + code);
        }

        public void onInitResult(MLInitResult result) {
            calls.add("init " + result.getExtension());
        }

        public void onLoginResult(Map result) {
            calls.add("login " + result.get("userToken"));
        }

        /**
         * Switch, custom-data and screen-capture callbacks record nothing, so no test can wait on
         * them.
         */
        public void onSwitchAccount() {
        }

        public void onSwitchAccount(Map result) {
        }

        public void onLogout() {
            calls.add("logout");
        }

        public void onAuthResult(MelreDorToken token) {
            calls.add("auth " + token.isSuc());
        }

        public void onPayResult(MLPayResult result) {
            calls.add("pay " + result.getCode());
        }

        public void onCustomData(String data) {
        }

        /**
         * Returns no bitmap.
         */
        public android.graphics.Bitmap onBitmap() {
            return null;
        }

        public void onScreenCapturer(IScreenCapturerCallBack callBack) {
        }
    }
}
