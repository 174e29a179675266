/*
 * Robolectric tests of MLSDK that run the game's calls through the SDK to a StubServer and back.
 * They use helpers inherited from MelreDorTestBase to start the game, answer the consent dialog
 * and permission prompt, log in, enter the game and wait. Each test checks up to three ends: the
 * strings in callbacks, the requests recorded by server and routes, and what Robolectric shadows
 * record of dialogs, started activities, web views and the process. Most tests begin with
 * initGame, whose boolean answers the permission prompt.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

/** MLSDK's jobs, from the game's calls through the SDK to the server stand-in and back. */
public class MLSDKTest extends MelreDorTestBase {

    @Test
    public void initAfterConsentAndPermissionIsSignedAndAnswered() throws Exception {
        initGame(true);
        // An init callback starting with result 200 marks success. The cache then holds channelId
        // and appId under keys ending in @1234501.
        assertTrue(callbacks.toString(), callbacks.stream().anyMatch(c -> c.startsWith("init {\"result\":200")));
        assertNotNull(MLSDK.getInstance().getPublicKey());
        assertEquals("1234501", MLSDK.getInstance().getCache("channelId@1234501"));
        assertEquals("12345", MLSDK.getInstance().getCache("appId@1234501"));
    }

    @Test
    public void refusedConsentEndsTheProcessWithoutInit() throws Exception {
        // Counting Init requests first lets the test show that none is added, whatever the server
        // saw earlier.
        int before = server.requests("/v2/Init").size();
        startGame();
        tap(ShadowDialog.getLatestDialog(), "btn_cancel");
        // Cancelling consent kills this process, which ShadowProcess records; clearing the record
        // keeps it out of later tests.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        // A condition that never holds turns await into a plain 300 ms wait, giving any late Init
        // request time to arrive.
        await(() -> false, 300);
        assertEquals(before, server.requests("/v2/Init").size());
    }

    @Test
    public void refusedPhonePermissionStillInitsOnAnOrdinaryChannel() throws Exception {
        initGame(false);
        assertTrue(callbacks.toString(), callbacks.stream().anyMatch(c -> c.startsWith("init {\"result\":200")));
        // Even after refusal, the isExcuteAskPermission flag in AccountVists records that the
        // permission was asked.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("AccountVists", 0)
                .getBoolean("isExcuteAskPermission", false));
    }

    @Test
    public void badSignatureShowsTheRetryDialogAndRetryInitsAgain() throws Exception {
        // Registering the game under a different key makes the server answer init with a 401
        // signature error, shown in a CustomDialog.
        routes.addGame("1234501", "another-key");
        startGame();
        tap(ShadowDialog.getLatestDialog(), "btn_ok");
        answerPermission(true);
        await(() -> ShadowDialog.getLatestDialog() instanceof com.solnomex.utils.CustomDialog, 10000);
        Dialog warn = ShadowDialog.getLatestDialog();
        TextView message = warn.findViewById(warn.getContext().getResources().getIdentifier("tv_message", "id",
                warn.getContext().getPackageName()));
        assertTrue(message.getText().toString(), message.getText().toString().contains("sign error code:401"));
        int before = server.requests("/v2/Init").size();
        tap(warn, "btn_ok");
        await(() -> server.requests("/v2/Init").size() > before, 10000);
        // Tapping OK retries init exactly once, and no init callback reaches the game.
        assertEquals(before + 1, server.requests("/v2/Init").size());
        assertFalse(callbacks.toString(), callbacks.stream().anyMatch(c -> c.startsWith("init")));
    }

    @Test
    public void loginIsVerifiedAndTheTokenKept() throws Exception {
        initGame(true);
        login();
        MelreDorToken token = MLSDK.getInstance().getUToken();
        assertTrue(callbacks.toString(), token.isSuc());
        // The verified token is kept both as the access token and in the cache under
        // userInfo.accessToken@1234501.
        assertEquals(token.getToken(), MLSDK.getInstance().getAccessToken());
        assertEquals(token.getToken(), MLSDK.getInstance().getCache("userInfo.accessToken@1234501"));
    }

    @Test
    public void deviceIdsComeFromTheMsaServiceAndPlayServices() throws Exception {
        initGame(true);
        // The advertising id arrives asynchronously, so the test waits for it before logging in.
        // The last Verify request must then carry it in X-App-AdvId.
        await(() -> !MLSDK.getInstance().getAdVertisingID(game.get()).isEmpty(), 5000);
        login();
        List<StubServer.Request> verified = server.requests("/v2/User/Verify");
        StubServer.Request verify = verified.get(verified.size() - 1);
        assertFalse(MLSDK.getInstance().getAdVertisingID(game.get()).isEmpty());
        assertEquals(MLSDK.getInstance().getAdVertisingID(game.get()), verify.header("X-App-AdvId"));
        // on this channel the OAID is the device id
        assertNotNull(MLSDK.getInstance().getOAID());
        assertEquals(MLSDK.getInstance().getOAID(), verify.header("X-App-DeviceId"));
    }

    @Test
    public void unknownLoginIsRefused() throws Exception {
        initGame(true);
        Map<String, String> login = new HashMap<>();
        login.put("userToken", "forged");
        login.put("solnomex", "vendor");
        // A login result with a token the server does not know yields auth false and leaves no
        // access token.
        MLSDK.getInstance().onLoginResult(login);
        await(() -> callbacks.stream().anyMatch(s -> s.startsWith("auth")), 10000);
        assertTrue(callbacks.toString(), callbacks.contains("auth false"));
        assertEquals(null, MLSDK.getInstance().getAccessToken());
    }

    @Test
    public void heartbeatRepeatsUntilTheServerStopsTheGame() throws Exception {
        // Set before init, so the game's ping setting is in place when the heartbeat starts.
        routes.game("1234501").nextPing = 300;
        initGame(true);
        login();
        enterGame("enterGame");
        // At least three pings show that the heartbeat repeats. The enterGame event on the server
        // ends with the role fields passed by enterGame.
        await(() -> server.requests("/gameEvent/Ping").size() >= 3, 10000);
        assertTrue(server.requests("/gameEvent/Ping").size() >= 3);
        assertTrue(routes.events().toString(), routes.events().stream().anyMatch(e -> e.startsWith("enterGame")
                && e.endsWith("r42 Alice")));
        // Banning the SDK user leads to a stop dialog. The wait skips ProgressDialog, itself an
        // AlertDialog subclass, and the first other AlertDialog must carry the asserted
        // positive-button text and leave closeFlag set.
        routes.ban(MLSDK.getInstance().getSDKUserID());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog), 10000);
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", stop.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(MLSDK.getInstance().closeFlag);
    }

    @Test
    public void customerServiceAndForumOpenWithTheRole() throws Exception {
        initGame(true);
        enterGame("kf");
        // The kf call opens CustomerServiceActivity. Building that activity from the same intent
        // shows the URL it loads, which includes the role name.
        Intent kf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), kf.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, kf).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(page.getResources().getIdentifier("net_webview",
                "id", page.getPackageName()))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://kf.gamecenter.example/?") && url.contains("roleName=Alice"));
        enterGame("forum");
        Intent forum = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("forum", forum.getStringExtra("type"));
        // Neither call produced a request on the kf event path.
        assertTrue(server.requests("/gameEvent/kf").isEmpty());
    }

    @Test
    public void forumPageSendsItsSessionOnlyHomeAndKeepsFailingLinksAsText() throws Exception {
        initGame(true);
        enterGame("forum");
        // The forum session is stored in preferences under tribune, and the page hands it to
        // CookieManager only for community links.
        RuntimeEnvironment.getApplication().getSharedPreferences("AccountVists", Context.MODE_PRIVATE).edit()
                .putString("tribune", "tribune=s1").commit();
        CustomerServiceActivity page = opened(CustomerServiceActivity.class);
        WebView web = view(page, "net_webview");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to another host leaves its cookie unset, while a community link gets the stored
        // tribune=s1.
        client.shouldOverrideUrlLoading(web, "https://other.example/x");
        assertNull(CookieManager.getInstance().getCookie("https://other.example/x"));
        client.shouldOverrideUrlLoading(web, "https://www.community.example/plate/2");
        assertEquals("tribune=s1", CookieManager.getInstance().getCookie("https://www.community.example/plate/2"));
        // an image that fails leaves the page shown
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.community.example/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // a link no app opens goes to the page's webViewErr as one string
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "nope:\"x\"");
        assertEquals("webViewErr(\"nope:\\\"x\\\"\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void publishedNoticeOpensAfterInit() throws Exception {
        routes.game("1234501").noticeTitle = "Update at noon";
        initGame(true);
        Intent started = null;
        // Polls up to 50 times at 100 ms for a started HwNoticeActivity and drops any other
        // started activity it finds.
        for (int i = 0; i < 50 && started == null; i++) {
            await(() -> false, 100);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && (started.getComponent() == null
                    || !HwNoticeActivity.class.getName().equals(started.getComponent().getClassName()))) {
                started = null;
            }
        }
        assertNotNull(started);
        // The notice's data extra carries the title the server published.
        assertTrue(started.getStringExtra("data").contains("Update at noon"));
    }

    @Test
    public void splashStartsTheGameOnceConsentIsGiven() throws Exception {
        Robolectric.buildActivity(MLSplashActivity.class).setup();
        // Cancelling consent on the splash brings a second dialog; confirming there starts the
        // game activity and stores isAllowService.
        tap(ShadowDialog.getLatestDialog(), "btn_cancel");
        Dialog reconfirm = ShadowDialog.getLatestDialog();
        tap(reconfirm, "btn_ok");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelredorGameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("AccountVists", 0)
                .getBoolean("isAllowService", false));
        // A second splash, with consent stored, goes straight to the game activity.
        Robolectric.buildActivity(MLSplashActivity.class).setup();
        assertEquals(MelredorGameActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingBallOpensTheUserCentreWhosePageReachesTheSdk() throws Exception {
        initGame(true);
        login();
        await(() -> FloatingView.get(game.get()).getView() != null, 5000);
        android.view.View ball = FloatingView.get(game.get()).getView();
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 40 ms apart at the same point act as a tap, which hides the ball and
        // opens XFCenterActivity.
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(android.view.View.GONE, ball.getVisibility());
        com.melredor.sdk.ball.XFCenterActivity centre = opened(com.melredor.sdk.ball.XFCenterActivity.class);
        android.webkit.WebView web = view(centre, "webview");
        String url = shadowOf(web).getLastLoadedUrl();
        // The user centre loads this game's float page with the current access token in its query.
        assertTrue(url, url.startsWith(routes.url() + "/v3/float/1234501?") && url.contains("accessToken="
                + MLSDK.getInstance().getAccessToken()));
        String[] answer = new String[1];
        // JsPromptResult has no public constructor, so one is built reflectively with a receiver
        // that copies the string result into answer when the prompt is answered. The array lets
        // the lambda reach the object it is passed to.
        java.lang.reflect.Constructor<android.webkit.JsPromptResult> c = android.webkit.JsPromptResult.class
                .getDeclaredConstructor(android.webkit.JsResult.ResultReceiver.class);
        c.setAccessible(true);
        android.webkit.JsPromptResult[] result = new android.webkit.JsPromptResult[1];
        result[0] = c.newInstance((android.webkit.JsResult.ResultReceiver) r -> answer[0] = result[0].getStringResult());
        // A getCache prompt from the loaded page's URL gets the cached appId, 12345.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "{\"action\":\"getCache\",\"args\":[\"appId@1234501\"]}",
                "", result[0]);
        assertEquals("12345", answer[0]);
        // The same prompt from another origin is answered with an empty string.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://elsewhere.example/", "{\"action\":\"getCache\","
                + "\"args\":[\"appId@1234501\"]}", "", result[0]);
        assertEquals("another site gets nothing", "", answer[0]);
    }
}
