/*
 * The MelreDor part of the example game (./start melredor STEP...). The game's own calls are in
 * MelredorGameActivity; the steps stand for the player (taps on the SDK's dialogs, the system's permission
 * answer) and the operator (server settings). Steps, in the order given:
 *   config               the SDK settings and meta-data the Application proxy read
 *   notice:TITLE         operator: publish a game notice (before init)
 *   nextping:MS          operator: the heartbeat interval the server asks for
 *   init                 the game starts: MLSDK.init (consent, permission, /v2/Init)
 *   agree | refuse       player: the privacy dialog's buttons
 *   grant | deny         player: the READ_PHONE_STATE request
 *   verify:USERTOKEN     a channel login reaching MLSDK.onLoginResult (server check through VerifyAuthTask)
 *   role:NAME            submitExtraData enterGame (starts the heartbeat)
 *   wait:SECONDS         let time pass (heartbeats)
 *   ban                  operator: bar the logged-in user (the next heartbeat answers 302)
 *   ok                   player: the button of the dialog on top (the heartbeat's closing dialog ends the
 *                        JVM with System.exit, as the SDK ends the game)
 *   kf | forum           submitExtraData kf / forum (customer-service and forum pages)
 *   ids                  device and channel identity getters
 *   splash | logo        the consent splash (MLSplashActivity) / the logo splash (SplashActivity)
 *   login                UMLUser.login (the channel plugin's login: auto-login, else the login screen)
 *   type:ID=TEXT         player: types into the SDK screen on top (TEXT sms:PHONE = the code sent to PHONE)
 *   tap:ID               player: taps a view of the SDK screen on top
 *   wechat:NAME          the WeChat app is installed, NAME signed in to it (else it is not installed)
 *   ball                 player: taps the floating ball (user centre)
 *   js:JSON              the user-centre page calls the SDK through its prompt bridge
 *   pay:AMOUNT           MelreDorPay.toGetOrder (an order of AMOUNT fen)
 *   paid                 player: pays the last order at the payment provider (which answers not paid)
 *   logout | exit        UMLUser.logout / UMLUser.exit
 *   destroy              the game activity ends
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import stubserver.MelreDorRoutes;
import stubserver.StubServer;

public class MelredorGame implements ExampleRunner.Game {
    private PrintStream out;
    private MelreDorRoutes routes;
    private ActivityController<MelredorGameActivity> game;
    private final List<Object> shown = new ArrayList<>();
    /** The SDK screen on top (the last one the SDK opened). */
    private android.app.Activity page;
    private com.melredor.sdk.MLPayParams lastPay;
    private int toasts;
    private int serverEvents;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.out = out;
        this.routes = MelreDorRoutes.of(server);
        MelredorGameActivity.out = out;
        for (String step : steps) {
            // Limit 2 keeps later colons in the argument: "type:code=sms:PHONE" gives name "type"
            // and argument "code=sms:PHONE".
            String[] parts = step.split(":", 2);
            // A step without a colon gets an empty argument; role, kf and forum then fall back to
            // the role name "hero".
            String arg = parts.length > 1 ? parts[1] : "";
            out.println("> " + step);
            step(parts[0], arg);
            // Every step is followed by 1.5 s of real time so SDK threads and server calls can
            // finish before the report.
            settle(1500);
            report();
        }
    }

    private void step(String name, String arg) throws Exception {
        MLSDK sdk = MLSDK.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        switch (name) {
            case "config":
                out.println("ML_URL=" + sdk.getMainURL() + " ML_Channel=" + sdk.getCurrChannel() + " appId=" + sdk.getAppID()
                        + " sdkVersion=" + sdk.getSDKVersionCode() + " showService=" + sdk.isShowServiceAndPrivacy()
                        + " showFloat=" + sdk.isShowFloat() + " overseas=" + sdk.isOverseasChannel());
                out.println("meta-data ML_APPLICATION_PROXY_NAME=" + sdk.getMetaData().getString("ML_APPLICATION_PROXY_NAME")
                        + "; proxy calls: " + MelredorAppProxy.calls);
                break;
            case "notice":
                // Notices are kept per channel, keyed by the channel number as a string; set them
                // before init for init to pick them up.
                MelreDorRoutes.Game notice = routes.game(Integer.toString(sdk.getCurrChannel()));
                notice.noticeTitle = arg;
                notice.noticeContent = "Notice for " + arg;
                break;
            case "nextping":
                // The argument must be a whole number of milliseconds, else parseLong throws and
                // the run stops.
                routes.game(Integer.toString(sdk.getCurrChannel())).nextPing = Long.parseLong(arg);
                break;
            case "init":
                game = Robolectric.buildActivity(MelredorGameActivity.class);
                // The ActivityManager is given a single running task whose top activity is the
                // game, so any top-task lookup finds the game.
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = new ComponentName(app, MelredorGameActivity.class);
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
                // A fixed ANDROID_ID keeps any identity derived from it the same on every run.
                android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                        "a1b2c3d4e5f60718");
                // setup runs create, start and resume; the activity's onCreate is what calls
                // MLSDK.init.
                game.setup();
                break;
            case "agree":
            case "refuse":
            case "ok":
                // Only the newest dialog is answered; an AlertDialog always gets its positive
                // button, the SDK's own dialogs get btn_ok or btn_cancel.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                } else {
                    click(dialog, name.equals("refuse") ? "btn_cancel" : "btn_ok");
                }
                break;
            case "grant":
            case "deny":
                // Needs a permission request already made by the game activity; with none, request
                // is null and the step fails.
                ShadowActivity.PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                // Every permission in the request gets the same answer.
                Arrays.fill(results, name.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (name.equals("grant")) {
                    // Granting is also recorded on the application, so later permission checks
                    // agree with the result; deny leaves it unchanged.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                }
                game.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "verify":
                Map<String, String> login = new HashMap<>();
                login.put("userToken", arg);
                login.put("solnomex", "vendor");
                sdk.onLoginResult(login);
                break;
            case "role":
            case "kf":
            case "forum":
                Map<String, String> role = new HashMap<>();
                // role sends the event "enterGame"; kf and forum send their own step name as the
                // event.
                role.put("eventName", name.equals("role") ? "enterGame" : name);
                role.put("serverId", "1");
                role.put("serverName", "S1");
                // With no argument the role id is "r-hero", the same role id the pay step puts on
                // its orders.
                role.put("roleId", "r-" + (arg.isEmpty() ? "hero" : arg));
                role.put("roleName", arg.isEmpty() ? "hero" : arg);
                role.put("roleLevel", "1");
                sdk.submitExtraData(new MLUserExtraData(role));
                break;
            case "wait":
                // Seconds to milliseconds: wait:30 lets 30000 ms pass, plus the 1500 ms every step
                // gets.
                settle(Long.parseLong(arg) * 1000);
                break;
            case "ban":
                // Uses the SDK's current user id, so a verify must have logged someone in first.
                routes.ban(sdk.getSDKUserID());
                break;
            case "ids":
                out.println("imei=" + sdk.getImei(sdk.getContext()) + " oaid=" + sdk.getOAID() + " adId="
                        + sdk.getAdVertisingID(sdk.getContext()) + " channel=" + sdk.getCurrChannel() + " gameId="
                        + sdk.getGameID() + " bid=" + sdk.getBid() + " packId=" + sdk.getCurrChannelBid() + " logicChannel="
                        + sdk.getLogicChannel() + " sdkType=" + sdk.getNowSDKType() + " visits=" + sdk.getVists());
                break;
            case "splash":
                Robolectric.buildActivity(com.melredor.sdk.MLSplashActivity.class).setup();
                break;
            case "logo":
                Robolectric.buildActivity(com.melredor.sdk.SplashActivity.class).setup();
                // The logo splash gets 2.5 s here plus the usual 1.5 s, 4 s in all.
                settle(2500);
                break;
            case "login":
                com.melredor.sdk.plugin.UMLUser.getInstance().login();
                break;
            case "type":
                String[] kv = arg.split("=", 2);
                // "sms:" followed by a number is replaced by the code the server sent to that
                // number; the argument needs an '=' or kv[1] throws.
                String text = kv[1].startsWith("sms:") ? routes.sentCode(kv[1].substring(4)) : kv[1];
                ((TextView) view(kv[0])).setText(text);
                break;
            case "tap":
                view(arg).performClick();
                break;
            case "wechat":
                com.tencent.mm.opensdk.openapi.WXAPIFactory.signIn(arg);
                break;
            case "ball":
                View ball = com.melredor.sdk.ball.FloatingView.get(sdk.getContext()).getView();
                // A down and an up at the same point 50 ms apart, with no movement between, make a
                // tap.
                long t = android.os.SystemClock.uptimeMillis();
                ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
                ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
                break;
            case "js":
                WebView web = (WebView) view("webview");
                android.webkit.JsPromptResult result = newPromptResult();
                // The page URL falls back to the last loaded one when the web view reports none.
                boolean handled = shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl() == null
                        ? shadowOf(web).getLastLoadedUrl() : web.getUrl(), arg, "", result);
                out.println("bridge handled=" + handled);
                break;
            case "pay":
                // The argument is the price in fen: pay:600 orders "gem600", "600 gems", 600 fen,
                // role r-hero on server 1, game order "cp-600".
                lastPay = new com.melredor.sdk.MLPayParams("gem" + arg, arg + " gems", Integer.parseInt(arg), "r-hero", "1", "cp-" + arg);
                com.melredor.MelreDorPay.getInstance().toGetOrder(game.get(), lastPay, new HashMap<String, String>());
                break;
            case "paid":
                // Needs an earlier pay step; the order id is the one the SDK set on those
                // parameters.
                out.println("payment provider: " + (routes.pay(lastPay.getOrderID()) ? "paid" : "not paid"));
                break;
            case "logout":
                com.melredor.sdk.plugin.UMLUser.getInstance().logout();
                break;
            case "exit":
                com.melredor.sdk.plugin.UMLUser.getInstance().exit();
                break;
            case "destroy":
                // Walks pause, stop and destroy in turn so the SDK gets each lifecycle call in
                // order.
                game.pause().stop().destroy();
                break;
            default:
                throw new IllegalArgumentException("no such step: " + name);
        }
    }

    private View view(String idName) {
        // Looks the id up by name in the current SDK page's package; an unknown name gives id 0,
        // no view, and an exception naming the page.
        View v = page.findViewById(page.getResources().getIdentifier(idName, "id", page.getPackageName()));
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + page.getClass().getSimpleName());
        }
        return v;
    }

    /** The page's prompt answer, printed when the SDK gives it. */
    private android.webkit.JsPromptResult newPromptResult() throws Exception {
        // JsPromptResult has no public constructor, so the one taking a ResultReceiver is opened
        // by reflection.
        java.lang.reflect.Constructor<android.webkit.JsPromptResult> c =
                android.webkit.JsPromptResult.class.getDeclaredConstructor(android.webkit.JsResult.ResultReceiver.class);
        c.setAccessible(true);
        // The receiver prints the result it belongs to, which does not exist yet when the lambda
        // is made; the one-slot array is filled right after.
        android.webkit.JsPromptResult[] holder = new android.webkit.JsPromptResult[1];
        holder[0] = c.newInstance((android.webkit.JsResult.ResultReceiver) r -> out.println("page gets: "
                + holder[0].getStringResult()));
        return holder[0];
    }

    private void click(Dialog dialog, String idName) {
        Context context = dialog.getContext();
        // An id missing from the dialog leaves button null and the click throws.
        View button = dialog.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        button.performClick();
    }

    /** Lets the SDK's threads, timers and the main looper run for the given real time. */
    private void settle(long millis) throws InterruptedException {
        // Real time, not only looper time: each round advances the main looper 25 ms and sleeps 25
        // ms so background threads and timers keep pace; 1500 ms is about 60 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Prints each dialog and screen the SDK opened since the last step. */
    private void report() {
        // serverEvents counts events already printed, so each server event is printed once.
        while (routes.events().size() > serverEvents) {
            out.println("server: " + routes.events().get(serverEvents++));
        }
        // Several toasts between reports print only the latest text, but the count still moves
        // past all of them.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            out.println("process killed");
            // Cleared so the same kill is not reported again after the next step.
            ShadowProcess.clearKilledProcesses();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is looked at; shown makes sure each is printed once.
        if (dialog != null && dialog.isShowing() && !shown.contains(dialog)) {
            shown.add(dialog);
            out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        Intent started;
        // Drains every activity started since the last report.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            String name = started.getComponent() == null ? started.toString() : started.getComponent().getClassName();
            out.println("started: " + name + " " + (started.getExtras() == null ? "" : started.getExtras()));
            // Only SDK, partner and WeChat entry screens are built and become page; other starts
            // are only printed.
            if (name.startsWith("com.melredor") || name.startsWith("com.solnomex") || name.endsWith(".wxapi.WXEntryActivity")) {
                try {
                    // Built from the started intent so the screen sees its extras; each new one
                    // replaces page.
                    page = Robolectric.buildActivity(
                            Class.forName(name).asSubclass(android.app.Activity.class), started).setup().get();
                    out.println("  page shows: " + texts(page.getWindow().getDecorView()));
                } catch (Exception e) {
                    // A screen that fails to build is reported and the run goes on with the old
                    // page.
                    out.println("  page failed: " + e);
                }
            }
        }
    }

    /** The texts of the views, and the URL each web view loaded. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        // trim drops the trailing space left after the last bracket.
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not visible is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // A web view contributes the URL it last loaded instead of any text.
            sb.append("[web ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("] ");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
