/*
 * The host's part for the LeLan overseas login and account screens: the game inits LeLanSDK and calls login, the
 * switch/help/binding entries and pay; the player's part is the steps on the screens the SDK opens from there
 * (login screen, registration, binding, device code, pay channel...). Each screen the SDK starts comes up as the
 * device would; every callback, toast, dialog, new screen and server call is printed. Steps:
 *   init | login | sdk:METHOD (onSwitchAccount, startHelpAc, openBinding) | pay:N (LeLanSDK.pay type N)
 *   page (the player pays on the pay page that is open) | later:MINUTES (the device's clock goes on)
 *   type:VIEW_ID=TEXT | code:VIEW_ID=SMS_TYPE:EMAIL (types the code the server sent) | tap:VIEW_ID
 *   list:VIEW_ID (taps that view in the first row of the saved-account list) | dialog:VIEW_ID (a view of the last dialog)
 *   facebook:ID,NAME,EMAIL | google:ID,NAME,EMAIL (who the player signs in as) | clipboard | saved (the saved
 *   accounts) | back | wait
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

public class LelanLoginGame implements ExampleRunner.Game {
    private PrintStream out;
    private StubServer server;
    private Activity host;
    /** The SDK screens open, the newest last. */
    private final List<Activity> screens = new ArrayList<>();
    private int toasts;
    private int requests;
    private Dialog dialog;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.out = out;
        this.server = server;
        // The host stands in for the game's own Activity; setup() takes it through create, start
        // and resume so that it can start SDK screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The mutable package info is the one the package manager hands back, so meta-data put
        // here is seen by any code that reads this app's application info later in the run.
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        // The package may have no meta-data bundle yet, so one is made before the puts below.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // The ids come from LeLanRoutes as text and are stored as ints; an id that is not a number
        // throws NumberFormatException here, before any step runs.
        info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        for (String step : steps) {
            out.println("> " + step);
            try {
                // A failing step is printed and the run goes on, so one bad step does not stop the
                // steps after it.
                step(step);
            } catch (Exception e) {
                out.println("  failed: " + e);
            }
            // settle() runs even after a failure, so whatever the failed step set going is still
            // printed under that step.
            settle();
        }
    }

    /**
     * The screen that steps act on: the newest SDK screen, or the host when none is open.
     */
    private Activity screen() {
        return screens.isEmpty() ? host : screens.get(screens.size() - 1);
    }

    private void step(String step) throws Exception {
        // Only the first colon splits, so the argument may hold colons itself: code:ID=1:M gives
        // verb code and argument ID=1:M.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        LeLanSDK sdk = LeLanSDK.getInstance();
        // The root is taken from the screen on top before the switch, so type, code and tap look
        // views up on that screen only.
        View root = screen().getWindow().getDecorView();
        switch (verb) {
            case "init":
                sdk.initData(host, 1001, listener);
                break;
            case "login":
                sdk.login(host);
                break;
            case "sdk":
                // Reflection reaches any public LeLanSDK method that takes one Activity; a name
                // with no such method throws NoSuchMethodException, which run() prints as a failed
                // step.
                LeLanSDK.class.getMethod(arg, Activity.class).invoke(sdk, host);
                break;
            case "pay": {
                LeLanPayParams params = new LeLanPayParams();
                params.setProductId("gem_60");
                params.setProductName("60 gems");
                params.setPrice("0.99");
                params.setCurrency("USD");
                params.setServerId("s1");
                params.setServerName("Server 1");
                params.setRoleId("r1");
                params.setRoleName("Hero");
                params.setPayNotifyUrl(server.url() + "/game/notify");
                params.setExtension("");
                params.setVip("0");
                // The order id is built from the wall clock, so pay steps in different
                // milliseconds get different ids.
                params.setOrderID("order-" + System.currentTimeMillis());
                // The argument is the pay type, passed straight to the SDK; text that is not a
                // number throws before pay is called.
                sdk.pay(host, params, Integer.parseInt(arg));
                break;
            }
            case "type": {
                // The limit of 2 keeps any further equals signs in the text: type:ID=a=b types a=b
                // into ID.
                String[] kv = arg.split("=", 2);
                ((EditText) view(root, kv[0])).setText(kv[1]);
                break;
            }
            case "code": {
                String[] kv = arg.split("=", 2);
                // The key is everything after the first equals sign, such as 1:M for code:ID=1:M;
                // the code found under it is printed before it is typed.
                String code = LeLanRoutes.sentCodes.get(kv[1]);
                out.println("  the code sent (" + kv[1] + ") is " + code);
                ((EditText) view(root, kv[0])).setText(code);
                break;
            }
            case "tap":
                view(root, arg).performClick();
                break;
            case "list": {
                // The saved-account list lives in the AccountLogin screen's popup, so this step
                // needs that screen on top; any other screen fails the cast.
                View list = ((AccountLogin) screen()).accountPopup.getContentView();
                // A list backed by an adapter makes its row views only when it is laid out, so the
                // popup content is measured and laid out at 480 by 800 pixels first; without that
                // the view in the first row would not be found.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                view(list, arg).performClick();
                break;
            }
            case "dialog":
                // The view is looked up in the newest dialog Robolectric recorded, whether or not
                // report() has printed it yet.
                view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), arg).performClick();
                break;
            case "facebook": {
                // The limit of 3 keeps commas in the last part: facebook:7,N,E signs in with id 7,
                // name N and email E.
                String[] id = arg.split(",", 3);
                com.facebook.AccessToken.signIn(id[0], id[1], id[2]);
                break;
            }
            case "google": {
                String[] id = arg.split(",", 3);
                com.google.android.gms.auth.api.signin.GoogleSignIn.signIn(id[0], id[1], id[2]);
                break;
            }
            case "clipboard": {
                ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                // Prints the text the clipboard holds now, read from the first item of the primary
                // clip.
                out.println("  clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
                break;
            }
            case "back":
                // Back needs both the down and the up event, because Activity handles the back key
                // on key up after it has tracked the key down.
                screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "saved":
                // The saved-account list is read twice: once for the count, then again to print
                // each account id and name.
                out.println("  saved accounts: " + com.example.sdklibrary.utils.UserUtils.getInstance().getSelectPhoneList(host).size());
                for (com.example.sdklibrary.bean.SelectPhone saved : com.example.sdklibrary.utils.UserUtils.getInstance().getSelectPhoneList(host)) {
                    out.println("  saved account: " + saved.getAccount_id() + " " + saved.getName());
                }
                break;
            case "page": {
                // the player pays on the page the pay screen shows: its link
                String url = shadowOf(findWebView(root)).getLastLoadedUrl();
                // The first href on the fetched page is taken as the pay link and resolved against
                // the page's URL, so a relative link lands on the same server.
                java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(url));
                if (!link.find()) {
                    throw new IllegalStateException("the page has nothing to pay");
                }
                // The answer page is printed with its tags turned into spaces and runs of
                // whitespace squeezed to one space, so only its words show.
                out.println("  the player pays: " + fetch(new java.net.URL(new java.net.URL(url), link.group(1)).toString())
                        .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
                break;
            }
            case "later":
                // idleFor moves the main looper's clock forward by the minutes given and runs each
                // task that falls due in that span, so delayed work fires without a real wait.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(Long.parseLong(arg)));
                break;
            case "wait":
                // A real one-second pause lets work on other threads, such as network calls, move
                // on; settle() then drains the main looper.
                Thread.sleep(1000);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View view(View root, String idName) {
        // The id is resolved by name through ResourceUtil in the root's own context, so steps name
        // views by their resource names.
        View view = root.findViewById(ResourceUtil.getId(root.getContext(), idName));
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + root.getContext().getClass().getSimpleName());
        }
        return view;
    }

    /** Runs the main thread until the network and the screens are quiet, printing what happened. */
    private void settle() throws Exception {
        // Counts rounds in a row with nothing new: 15 such rounds end the loop, which at 40 ms a
        // round is at least 600 ms of quiet, and 300 rounds cap the whole wait at about 12 s of
        // sleep.
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = report();
            // Each round takes at most one started activity, so a burst of starts drains over
            // several rounds, and each one resets the quiet count.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                String name = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
                // Screens of the SDK are built with their starting intent, brought up as the
                // device would, and become the new top.
                if (name.startsWith("com.example.sdklibrary.")) {
                    out.println("  screen: " + name.substring(name.lastIndexOf('.') + 1) + extras(next));
                    screens.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get());
                } else {
                    // another app's screen (sign-in): it answers at once
                    out.println("  started: " + next.getAction());
                    // receiveResult hands RESULT_OK and an empty intent to the top screen's
                    // onActivityResult, under the request code Robolectric recorded for that
                    // intent.
                    shadowOf(screen()).receiveResult(next, Activity.RESULT_OK, new Intent());
                }
            }
            // The walk goes backwards so that removing a finished screen does not shift the
            // screens not yet checked.
            for (int k = screens.size() - 1; k >= 0; k--) {
                if (screens.get(k).isFinishing()) {
                    out.println("  closed: " + screens.remove(k).getClass().getSimpleName());
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(40);
        }
        // One last report catches anything that came in during the final sleep.
        report();
    }

    private boolean report() {
        boolean changed = false;
        // Only the newest toast's text is printed, so two toasts shown within one round print
        // once, as the later one.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog already printed is skipped by identity; a new one prints its class and the
        // texts it shows.
        if (latest != null && latest != dialog) {
            dialog = latest;
            out.println("  dialog: " + latest.getClass().getSimpleName() + texts(latest.getWindow().getDecorView()));
            changed = true;
        }
        List<StubServer.Request> made = server.requests();
        // requests keeps its place across steps, so each server call is printed once, in the order
        // the server got it.
        for (; requests < made.size(); requests++) {
            out.println("  server: " + made.get(requests).path);
            changed = true;
        }
        return changed;
    }

    private static String fetch(String url) throws Exception {
        // openStream throws an IOException for an error status, and the step then prints as
        // failed.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The search is depth-first in child order; the first WebView found is returned, and null
     * means the tree holds none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Renders the extras after the screen name as " (key=value, key=value)", e.g. " (type=1,
     * url=u)"; with no extras it adds nothing.
     */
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
        // Any TextView, buttons and edit fields included, adds its text in brackets, but only when
        // it is visible and not empty.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? " [" + text + "]" : "";
        }
        StringBuilder all = new StringBuilder();
        // Groups that are not visible are skipped whole, so their texts do not print; a dialog
        // with title T and button OK gives " [T] [OK]".
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The listener is built with the object, before run() sets out; its callbacks read out only
     * when they are called, which comes after the init step.
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            out.println("  game: init " + code + " " + msg);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister,
                boolean isSwitch, boolean isDefaultRegister) {
            // The token printed is read from LeLanConfig's static login_token at the time of the
            // callback; it is not one of the callback's arguments.
            out.println("  game: login " + code + " account " + accountId + " name " + name + " register " + isRegister
                    + " token " + com.example.sdklibrary.config.LeLanConfig.login_token);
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
