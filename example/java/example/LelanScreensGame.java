/*
 * The host's part for the LeLan overseas screens: the game inits LeLanSDK and calls its public API (login, binding,
 * user center, phone binding, pay, exit...); the player's part is the steps that type into and tap the screens the SDK
 * opens. Each screen the SDK starts is brought up as the device would; every callback, toast, new screen and server
 * call is printed. Steps:
 *   init | login | sdk:METHOD (openBinding, startHelpAc, showPhoneBinding, onSwitchAccount, payN, exit)
 *   open:ACTIVITY[?extra=value&...] (a screen nothing in the SDK starts, opened by name)
 *   type:VIEW_ID=TEXT | (VIEW_ID#N: the N-th view of that id, e.g. a list row) | code:VIEW_ID=PHONE_OR_EMAIL (types the code the server sent there) | tap:VIEW_ID
 *   (a view the screen shows) | dialog:VIEW_ID (taps a view of the dialog shown last) | google:ID,NAME,EMAIL (the
 *   Google account the player signs in with) | picture:VIEW_ID (the picture an image view shows) | back (the device's
 *   back key) | wait
 * Server setup, before init: user_protocol:, account_reg:, card_auth_name:display|hidden and auth_name:, auth_pay:,
 *   bind_phone:hard|medium|gentle (the init switch) | maintenance (init answers maintenance, with its end time)
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ResourceUtil;
import java.io.PrintStream;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

/**
 * The game's side of each run: run() prepares a host activity and the app meta-data the SDK reads,
 * then plays the steps one at a time. After each step, settle() drains the main looper so every
 * printed effect appears under the step that caused it. The fields below hold the state that
 * step(), settle() and report() share.
 */
public class LelanScreensGame implements ExampleRunner.Game {
    private PrintStream out;
    private StubServer server;
    /**
     * host is the game's own activity and is passed to every SDK call; screen is the activity that
     * type, tap, picture and back act on, which is the newest open SDK screen or host when none is
     * open.
     */
    private Activity host;
    private Activity screen;
    /** The SDK screens open, the newest last. */
    private final java.util.ArrayList<Activity> screens = new java.util.ArrayList<>();
    /**
     * Number of toasts already printed; report() compares Robolectric's running total with it, so
     * each pass prints one line with only the latest text, even if two toasts came in that pass.
     */
    private int toasts;
    /**
     * Index into server.requests() of the first request not yet printed.
     */
    private int requests;
    /**
     * The last dialog already reported; report() prints a dialog only when the latest one is a
     * different object.
     */
    private Dialog dialog;
    /**
     * Volatile so the init step's polling loop sees the flag that onInitSuccess sets, whichever
     * thread the callback runs on.
     */
    private volatile boolean initDone;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.out = out;
        this.server = server;
        // setup() takes the host through create, start and resume, so the SDK gets a resumed
        // activity.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The meta-data written into this mutable package info is what the package manager returns
        // for this app's application info.
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // A project id that is already present is kept, while the app id and server URL below are
        // always overwritten.
        if (!info.applicationInfo.metaData.containsKey("LeLanProjectId")) {
            info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // the device's id (guest accounts are per device)
        android.provider.Settings.Secure.putString(host.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e7a1d2c9b3f4a60");
        // Until a step opens an SDK screen, the steps act on the host.
        screen = host;
        for (String step : steps) {
            out.println("> " + step);
            // A failing step is printed and the run goes on; settle() still runs, so effects the
            // step caused before it threw are still reported.
            try {
                step(step);
            } catch (Exception e) {
                out.println("  failed: " + e);
            }
            settle();
        }
    }

    private void step(String step) throws Exception {
        // The split is at the first colon only, so "type:id=a:b" gives verb "type" and arg
        // "id=a:b"; a step with no colon gets an empty arg.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        LeLanSDK sdk = LeLanSDK.getInstance();
        switch (verb) {
            case "init":
                sdk.initData(host, 1001, listener);
                // Polls up to 800 times with 25 ms sleeps, about 20 seconds, until onInitSuccess
                // sets initDone. If that never happens the loop simply ends and the step does not
                // fail. The flag is never cleared, so a second init step does not wait.
                for (int i = 0; i < 800 && !initDone; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(25);
                }
                break;
            case "login":
                sdk.login(host);
                break;
            case "sdk":
                // The digits after "pay" become pay's int argument: "pay2" passes 2, while a bare
                // "pay" throws NumberFormatException, which is printed as a failed step.
                if (arg.startsWith("pay")) {
                    LeLanPayParams params = new LeLanPayParams();
                    params.setProductId("gem_60");
                    params.setProductName("60 gems");
                    params.setPrice("0.99");
                    params.setOrderID("order-" + System.currentTimeMillis());
                    sdk.pay(host, params, Integer.parseInt(arg.substring(3)));
                } else if (arg.equals("exit")) {
                    sdk.exit(host, listener);
                } else {
                    // Any other name is looked up as a public LeLanSDK method taking one Activity.
                    // An unknown name throws NoSuchMethodException, and an exception thrown inside
                    // the method arrives wrapped in InvocationTargetException.
                    LeLanSDK.class.getMethod(arg, Activity.class).invoke(sdk, host);
                }
                break;
            case "open": {
                // "open:Name?a=1&b=2" starts com.example.sdklibrary.ui.activity.Name with the
                // string extras a="1" and b="2"; a pair with no '=' throws when kv[1] is read.
                String[] parts = arg.split("\\?", 2);
                Intent intent = new Intent(host, Class.forName("com.example.sdklibrary.ui.activity." + parts[0]));
                if (parts.length > 1) {
                    for (String pair : parts[1].split("&")) {
                        String[] kv = pair.split("=", 2);
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
                // Starting the screen from host puts the intent where settle() picks it up, just
                // like a screen the SDK starts.
                host.startActivity(intent);
                break;
            }
            case "type": {
                // Only the first '=' separates the id, so the typed text may itself contain '='.
                String[] kv = arg.split("=", 2);
                ((EditText) view(screen.getWindow().getDecorView(), kv[0])).setText(kv[1]);
                break;
            }
            case "code": {
                String[] kv = arg.split("=", 2);
                String code = null;
                // Each key ends in ":" plus the phone or email the code went to. If several keys
                // match, the last one iterated wins; with no match the code stays null.
                for (java.util.Map.Entry<String, String> sent : LeLanRoutes.sentCodes.entrySet()) {
                    if (sent.getKey().endsWith(":" + kv[1])) {
                        code = sent.getValue();
                    }
                }
                out.println("  the code sent to " + kv[1] + " is " + code);
                ((EditText) view(screen.getWindow().getDecorView(), kv[0])).setText(code);
                break;
            }
            case "tap": {
                View view = view(screen.getWindow().getDecorView(), arg);
                // isShown() also needs every ancestor to be visible, so a view inside a hidden
                // container fails the step instead of being clicked.
                if (!view.isShown()) {
                    throw new IllegalArgumentException(arg + " is not shown on " + screen.getClass().getSimpleName());
                }
                view.performClick();
                break;
            }
            case "dialog": {
                // Takes the newest dialog Robolectric recorded, which may belong to an earlier
                // screen; with no dialog at all this throws NullPointerException.
                Dialog dialog = ShadowDialog.getLatestDialog();
                view(dialog.getWindow().getDecorView(), arg).performClick();
                break;
            }
            case "picture": {
                android.graphics.drawable.Drawable image = ((android.widget.ImageView) view(screen.getWindow().getDecorView(), arg)).getDrawable();
                android.graphics.Bitmap bitmap = image instanceof android.graphics.drawable.BitmapDrawable
                        ? ((android.graphics.drawable.BitmapDrawable) image).getBitmap() : null;
                // A BitmapDrawable is printed by its size in pixels; any other drawable by its
                // toString().
                out.println("  picture: " + (bitmap == null ? image : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()));
                break;
            }
            case "back":
                // Sends a down then an up event, as a real key press does; Activity acts on the
                // back key when the up event arrives.
                screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "user_protocol":
            case "account_reg":
            case "card_auth_name":
            case "auth_name":
            case "auth_pay":
            case "bind_phone":
                // The verb names the switch and the raw arg is its value: "bind_phone:hard" stores
                // bind_phone → hard for the stub routes to read.
                LeLanRoutes.switches.put(verb, arg);
                break;
            case "maintenance":
                LeLanRoutes.maintenance = true;
                break;
            case "google": {
                // Split into at most three parts, so a comma after the second stays in the email;
                // fewer than three parts throws.
                String[] id = arg.split(",", 3);
                com.google.android.gms.auth.api.signin.GoogleSignIn.signIn(id[0], id[1], id[2]);
                break;
            }
            case "wait":
                Thread.sleep(1000);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The view of that id name; "name#N" is the N-th of several (rows of a list). */
    private View view(View root, String idName) {
        // "row#3" collects every view whose id is "row" and takes the third in depth-first order;
        // "row" alone takes the first.
        String[] parts = idName.split("#", 2);
        List<View> found = new java.util.ArrayList<>();
        collect(root, ResourceUtil.getId(root.getContext(), parts[0]), found);
        // N counts from 1; when fewer than N views match, view stays null and the step fails with
        // the exception below.
        View view = found.size() < (parts.length > 1 ? Integer.parseInt(parts[1]) : 1) ? null
                : found.get(parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + root.getContext().getClass().getSimpleName());
        }
        return view;
    }

    private static void collect(View view, int id, List<View> found) {
        // Pre-order: a view is added before its children, so matches come in layout order from the
        // root.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Runs the main thread until the network and the screens are quiet, printing what happened. */
    private void settle() throws Exception {
        // quiet counts passes in a row in which nothing new happened. Settling ends after 15 quiet
        // passes or 200 passes, and each pass sleeps 40 ms, so it lasts at least about 0.6 s and
        // at most about 8 s plus the work.
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 15; i++) {
            // Runs the tasks posted to the main thread, such as callbacks from network threads;
            // the sleep at the end of the pass gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = report();
            // One started intent is taken per pass, so several screens started at once are handled
            // over successive passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                String name = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
                if (name.startsWith("com.example.sdklibrary.")) {
                    out.println("  screen: " + name.substring(name.lastIndexOf('.') + 1) + extras(next));
                    // An SDK screen is built from its own intent and resumed, then becomes the
                    // current screen at the top of screens.
                    screen = (Activity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
                    screens.add(screen);
                } else {
                    // another app's screen (sign-in, payment): it answers at once
                    out.println("  started: " + next.getAction());
                    // The answer is RESULT_OK with an empty intent, delivered to whichever screen
                    // was current when the intent was taken.
                    shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent());
                }
            }
            // Walks from the end so remove(k) never shifts an entry that has not been checked yet.
            for (int k = screens.size() - 1; k >= 0; k--) {
                if (screens.get(k).isFinishing()) {
                    Intent result = shadowOf(screens.get(k)).getResultIntent();
                    out.println("  closed: " + screens.remove(k).getClass().getSimpleName() + (result == null ? "" : extras(result)));
                    changed = true;
                }
            }
            // Once closed screens are removed, the newest remaining one, or host, receives the
            // next steps.
            screen = screens.isEmpty() ? host : screens.get(screens.size() - 1);
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(40);
        }
        // One more report catches anything posted after the last pass was checked.
        report();
        // The current screen's WebView URL is printed after every step, even when it has not
        // changed.
        WebView web = findWebView(screen.getWindow().getDecorView());
        if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
            out.println("  page: " + shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Returns true when anything new was printed, which resets settle()'s quiet count.
     */
    private boolean report() {
        boolean changed = false;
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog) {
            dialog = latest;
            out.println("  dialog: " + latest.getClass().getName() + texts(latest.getWindow().getDecorView()));
            changed = true;
        }
        List<StubServer.Request> made = server.requests();
        // requests advances past each printed request, so every request prints once over the whole
        // run.
        for (; requests < made.size(); requests++) {
            out.println("  server: " + made.get(requests).path);
            changed = true;
        }
        return changed;
    }

    private static String extras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String key : extras.keySet()) {
            text.append(text.length() == 0 ? " (" : ", ").append(key).append('=').append(extras.get(key));
        }
        return text.append(')').toString();
    }

    /** The texts a dialog shows. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A TextView, EditText included, contributes its own text only when it is visible and
            // non-empty.
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? " [" + text + "]" : "";
        }
        StringBuilder all = new StringBuilder();
        // A group that is not visible contributes nothing, and none of its children are visited.
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static WebView findWebView(View view) {
        // Depth-first: the first WebView found in child order is returned, or null when there is
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same listener serves init and exit; each callback prints a "game:" line, which appears
     * before report()'s lines for the same pass.
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            out.println("  game: init " + code + " " + msg);
            // Ends the init step's polling loop.
            initDone = true;
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister,
                boolean isSwitch, boolean isDefaultRegister) {
            out.println("  game: login " + code + " account " + accountId + " name " + name + " register " + isRegister);
        }

        @Override
        public void onSwitch() {
            out.println("  game: switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            out.println("  game: pay " + code + " " + msg);
        }

        @Override
        public void onExit(int code, String msg) {
            out.println("  game: exit " + code + " " + msg);
        }

        @Override
        public void onResult(int code, String msg) {
            out.println("  game: result " + code + " " + msg);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            out.println("  game: bound " + channel);
        }
    };
}
