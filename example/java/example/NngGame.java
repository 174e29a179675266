/*
 * The example game's NNG part: the host's calls to the NNG plugin's public API (NNGConfig, NNGLink), one step each,
 * printing what comes back. Steps that start with a server word set up the server stand-in's lounge first; the
 * others play what a player and the device do (tap a row, a page's script, a picked file).
 */
package example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ActivityHolder;
import app.feed.ui.FeedListFragment;
import app.navigation.backstack.HomeContentFragment;
import app.navigation.backstack.PageStackView;
import app.navigation.backstack.PopupActivity;
import app.navigation.backstack.PopupFrame;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGConfig;
import com.navercorp.nng.android.sdk.NNGLink;
import com.navercorp.nng.android.sdk.R;
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem;
import com.navercorp.nng.android.sdk.api.entity.community.Feed;
import com.navercorp.nng.android.sdk.ui.WebViewFragment;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import stubserver.NngRoutes;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the NNG plugin inside Robolectric one step at a time: a step either seeds the stub
 * server's lounge through NngRoutes, calls NNGLink or NNGConfig on a bare host activity, or
 * imitates the player on the popup's top page; after each step settle pumps the main looper,
 * starts what the SDK asked for and prints what changed.
 */
public class NngGame implements ExampleRunner.Game {
    private StubServer server;
    private PrintStream out;
    /**
     * A plain Activity built once in run; it plays the host game and is the context handed to
     * every NNGLink call.
     */
    private Activity game;
    /**
     * Controller of the open PopupActivity; settle tears it down and sets it back to null once it
     * is finishing.
     */
    private ActivityController<PopupActivity> popupActivity;
    /**
     * Lounge id from the last lounge step; menu, article, temp, banner and downtime all pass it,
     * so a lounge step has to come before them.
     */
    private String lounge;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.server = server;
        this.out = out;
        // Built and set up before any step runs, so init, home and the other calls always have a
        // live activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        for (String step : steps) {
            // Limit -1 keeps trailing empty fields: "lounge:a:b:" gives four parts with a[3] = "",
            // where the default split would drop it and a[3] would throw; underscores then become
            // spaces so a field can carry spaces through the command line.
            String[] a = step.split(":", -1);
            for (int i = 0; i < a.length; i++) {
                a[i] = a[i].replace('_', ' ');
            }
            out.println("> " + step);
            // Every step is followed by settle, so the next one sees the screens and server
            // traffic it caused.
            step(a);
            settle();
        }
    }

    private void step(String[] a) throws Exception {
        NngRoutes routes = NngRoutes.of(server);
        switch (a[0]) {
            // the server stand-in's lounge
            case "lounge": lounge = a[1]; routes.lounge(a[1], a[2], a[3]); break;
            // a[1] is parsed as an int; a malformed number throws NumberFormatException and ends
            // the run.
            case "menu": routes.board(lounge, Integer.parseInt(a[1]), a[2]); break;
            case "article":
                // The fifth field is optional and falls back to a[2]; the id the routes return is
                // printed so later open or feed steps can refer to it.
                out.println("  article id " + routes.article(lounge, Integer.parseInt(a[1]), a[2], a[3], a.length > 4 ? a[4] : a[2]));
                break;
            case "temp": routes.tempFeed(lounge, Long.parseLong(a[1]), Long.parseLong(a[2])); break;
            case "banner": routes.banner(lounge, a[1], a[2], a[3]); break;
            case "downtime": routes.downtime(lounge, a[1]); break;

            // the host's calls
            case "config":
                // Missing fields default to "real" and "release", so a bare "config" step still
                // configures the plugin.
                String mode = a.length > 1 ? a[1] : "real";
                String build = a.length > 2 ? a[2] : "release";
                // Read into a local so the anonymous wrapper can return the stub server's address
                // whenever NNGConfig asks.
                String url = server.url();
                NNGConfig.INSTANCE.configurate(new NNGConfig.BuildConfigWrapper() {
                    @Override public NNGConfig.ApiMode getApiMode() { return NNGConfig.ApiMode.Companion.parseOf(mode); }
                    @Override public NNGConfig.BuildType getBuildType() { return NNGConfig.BuildType.Companion.parseOf(build); }
                    @Override public String getServerUrl() { return url; }
                });
                // Prints what NNGConfig ended up with, which shows how parseOf read the two words.
                out.println("  apiMode " + NNGConfig.INSTANCE.getApiMode() + ", buildType " + NNGConfig.INSTANCE.getBuildType());
                break;
            case "listener":
                // Each of the three callbacks only prints, so the output shows when the SDK loads,
                // unloads or asks for an in-game menu code.
                NNGLink.setSdkLoadListener(new NNGCallbackListener() {
                    @Override public void onSdkDidLoaded() { out.println("  onSdkDidLoaded"); }
                    @Override public void onSdkDidUnloaded() { out.println("  onSdkDidUnloaded"); }
                    @Override public void onCallInGameMenuCode(String code) { out.println("  onCallInGameMenuCode " + code); }
                });
                break;
            case "init": NNGLink.initModule(game, a[1], a[2], a[3]); break;
            case "initialized": out.println("  checkInitialized " + NNGLink.checkInitialized()); break;
            case "country": out.println("  getCountryCode " + NNGLink.getCountryCode(game)); break;
            case "version": out.println("  getSdkVersionName " + NNGLink.getSdkVersionName()); break;
            case "home": NNGLink.startHome(game); break;
            case "board": NNGLink.startBoard(game, Integer.parseInt(a[1])); break;
            // The third argument false opens a normal feed; tempfeed passes true for the same id.
            case "feed": NNGLink.startFeed(game, Long.parseLong(a[1]), false); break;
            case "tempfeed": NNGLink.startFeed(game, Long.parseLong(a[1]), true); break;
            case "sorry": NNGLink.startSorry(game); break;
            case "finish": NNGLink.finishSdk(); break;

            // the player and the device
            case "open": row(Integer.parseInt(a[1])).performClick(); break;
            // Only scrolls the list to its last row and lets the looper run; the returned row is
            // not clicked.
            case "more": row(((FeedListFragment) top()).adapter.getItemCount() - 1); break;
            // Reloads the list for its current quick menu, with true as the second argument.
            case "refresh": ((FeedListFragment) top()).loadFeeds(((FeedListFragment) top()).getQuickMenuId(), true); break;
            // Prints whether the popup's page stack consumed the back press.
            case "back": out.println("  back handled " + ActivityHolder.INSTANCE.getFrame().getStack().goBack()); break;
            // getClose returns a function; invoking it closes the popup frame.
            case "close": ActivityHolder.INSTANCE.getFrame().getClose().invoke(); break;
            case "bridge": bridge(Boolean.parseBoolean(a[1])); break;
            case "alert": alert(a[1]); break;
            case "file": file(String.join(":", java.util.Arrays.asList(a).subList(1, a.length))); break;
            default: throw new IllegalArgumentException("unknown step " + a[0]);
        }
    }

    /** Runs the main thread's work until the server has been quiet a while; starts what the SDK asked Android to start. */
    private void settle() throws Exception {
        // Starting at -1 makes the first pass always count as activity, since the request count is
        // never negative, so the quiet timer starts from then.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // A hard cap of 5 seconds per step, even if the server keeps getting requests.
        long end = quietSince + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // One started intent is taken per 20 ms pass; any others are picked up on later
            // passes.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                launch(started);
            }
            // When the popup finishes itself, it is driven through pause, stop and destroy so its
            // teardown code runs, and the field is cleared.
            if (popupActivity != null && popupActivity.get().isFinishing()) {
                popupActivity.pause().stop().destroy();
                out.println("  PopupActivity closed");
                popupActivity = null;
            }
            // The step ends once the stub server has seen no new request for over 600 ms: with the
            // last request at 1000 ms the loop leaves at the first pass after 1600 ms, unless the
            // 5 s cap comes first.
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            Thread.sleep(20);
        }
        // The report runs once, after the looper and server have settled.
        report();
    }

    private void launch(Intent intent) {
        // Only PopupActivity intents are built and set up; any other started intent is just
        // printed.
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(PopupActivity.class.getName())) {
            out.println("  PopupActivity started TYPE=" + intent.getStringExtra("TYPE")
                    + (intent.hasExtra("URL") ? " URL=" + intent.getStringExtra("URL") : ""));
            // The controller is kept so settle can later tear the activity down.
            popupActivity = Robolectric.buildActivity(PopupActivity.class, intent).setup();
        } else {
            out.println("  started " + intent);
        }
    }

    /**
     * Returns null when there is no frame, the frame is closed, or its stack is empty; report
     * prints that as no popup page.
     */
    private PageStackView top() {
        PopupFrame frame = ActivityHolder.INSTANCE.getFrame();
        if (frame == null || !frame.isOpen() || frame.getStack().getTopRecord() == null) {
            return null;
        }
        return frame.getStack().getTopRecord().getFragment();
    }

    /**
     * lastShown and lastReport hold what the previous report printed, so report prints only when
     * the page or its text changed.
     */
    private PageStackView lastShown;
    private String lastReport = "";

    /** Prints what the popup shows when it changed: its page, and the page's content. */
    private void report() throws Exception {
        PageStackView page = top();
        StringBuilder text = new StringBuilder();
        if (page instanceof FeedListFragment) {
            FeedListFragment list = (FeedListFragment) page;
            text.append("  feed list \"").append(list.titleView.getText()).append("\", ").append(list.adapter.getItems().size()).append(" articles\n");
            int i = 0;
            for (Feed feed : list.adapter.getItems()) {
                text.append("    ").append(i++).append(": #").append(feed.getFeed().getFeedId()).append(" ")
                        .append(feed.getFeed().getTitle()).append(" (").append(feed.getUser().getNickname()).append(")\n");
            }
            // The error text is added only while the error container is visible.
            if (list.errorContainer.getVisibility() == View.VISIBLE) {
                text.append("    error shown: ").append(((TextView) list.errorContainer.findViewById(R.id.common_view_api_error_tv)).getText()).append('\n');
            }
        } else if (page instanceof HomeContentFragment) {
            HomeContentFragment home = (HomeContentFragment) page;
            text.append("  home page, ").append(home.getAdapter().getItemCount()).append(" banners\n");
            int i = 0;
            // Each row is a Pair whose second element is the BannerItem; only its title and
            // landing are printed.
            for (Pair<?, BannerItem> row : home.getAdapter().getRows()) {
                text.append("    ").append(i++).append(": ").append(row.getSecond().getTitle()).append(" -> ")
                        .append(row.getSecond().getLanding()).append('\n');
            }
        } else if (page instanceof WebViewFragment) {
            WebViewFragment web = (WebViewFragment) page;
            ShadowWebView shadow = shadowOf(web.webView);
            text.append("  web page ").append(shadow.getLastLoadedUrl()).append('\n');
            // The extra headers the fragment sent with the load are printed too, since fetch
            // replays them.
            text.append("    headers ").append(shadow.getLastAdditionalHttpHeaders()).append('\n');
            text.append("    pull-to-refresh ").append(web.swipeLayout.isEnabled() ? "on" : "off").append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing is reported, so a dismissed alert drops out of
        // the next report.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            text.append("  dialog: ").append(shadowOf((AlertDialog) dialog).getTitle()).append(" / ")
                    .append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
        }
        String now = text.toString();
        // The page is compared by identity and the text by value; a new web page is fetched once,
        // while text changes on the same page print without fetching again.
        if (page != lastShown || !now.equals(lastReport)) {
            // An empty report means top found no page.
            out.print(now.isEmpty() ? "  (no popup page)\n" : now);
            if (page instanceof WebViewFragment && page != lastShown) {
                fetch((WebViewFragment) page);
            }
        }
        lastShown = page;
        lastReport = now;
    }

    /** What the WebView would show: the page fetched from the server with the headers it was given. */
    private void fetch(WebViewFragment web) throws Exception {
        ShadowWebView shadow = shadowOf(web.webView);
        // Opens its own connection to the last loaded URL with the same extra headers, so the
        // printed page is what the stub server answers for that exact request.
        HttpURLConnection c = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> h : shadow.getLastAdditionalHttpHeaders().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        int status = c.getResponseCode();
        // For a status of 400 or more the error stream is read, since getInputStream throws on
        // such statuses.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Script blocks and tags are removed and whitespace collapsed: "<p>Hi
            // <b>there</b></p>" prints as "Hi there".
            out.println("    page " + status + ": " + html.replaceAll("<script>.*</script>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        }
    }

    private View row(int position) {
        RecyclerView list = page(RecyclerView.class);
        // Scrolling and then idling the looper lets the RecyclerView lay out and bind the row;
        // without it findViewHolderForAdapterPosition returns null for a row not yet shown.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Still no bound holder after scrolling means the position is outside the list, and the
        // step fails.
        if (holder == null) {
            throw new IllegalStateException("no row " + position);
        }
        return holder.itemView;
    }

    private <T extends View> T page(Class<T> type) {
        PageStackView page = top();
        if (page instanceof FeedListFragment) {
            // type.cast throws ClassCastException if the caller asks for a type the list is not.
            return type.cast(((FeedListFragment) page).recyclerView);
        }
        if (page instanceof HomeContentFragment) {
            return type.cast(((HomeContentFragment) page).recyclerView);
        }
        // Only the feed list and home pages hold a list; any other top page, or none, fails the
        // step.
        throw new IllegalStateException("the popup shows no list");
    }

    /** The page's script calls window.NngSdk.enableSwipeRefresh(on). */
    private void bridge(boolean on) {
        WebViewFragment web = (WebViewFragment) top();
        // The object registered on the WebView under the name NngSdk, which is the one the page's
        // script would call.
        WebViewFragment.SwipeRefreshBridge bridge = (WebViewFragment.SwipeRefreshBridge) shadowOf(web.webView).getJavascriptInterface("NngSdk");
        bridge.enableSwipeRefresh(on);
    }

    /** The page calls alert(text); the player taps OK. */
    private void alert(String text) {
        WebViewFragment web = (WebViewFragment) top();
        // The receiver prints once the dialog's button confirms the result.
        JsResult result = new JsResult(r -> out.println("  alert answered"));
        // Calls the fragment's chrome client the way the WebView would; the latest dialog is then
        // taken as the one this call showed.
        boolean handled = web.webChromeClient.onJsAlert(web.webView, shadowOf(web.webView).getLastLoadedUrl(), text, result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        out.println("  alert handled " + handled + ", shows \"" + shadowOf(dialog).getMessage() + "\"");
        // Taps OK, then idles the main looper so the dialog's click handling and the result's
        // receiver run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The page's file input asks for a file; the picker gives back the uri. */
    private void file(String uri) {
        WebViewFragment web = (WebViewFragment) top();
        // Prints what the page's file input would receive, including null when nothing is picked.
        ValueCallback<Uri[]> callback = value -> out.println("  page got files " + (value == null ? null : java.util.Arrays.toString(value)));
        // A single-file request for images only, with no capture, title or own intent.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        out.println("  file chooser handled " + web.webChromeClient.onShowFileChooser(web.webView, callback, params));
        Activity activity = ActivityHolder.INSTANCE.getActivity();
        // The fragment answers the chooser call by starting an activity for result; the picker
        // intent it built is carried inside as EXTRA_INTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Takes the same start off the started-activity queue, so a later read of that queue does
        // not see it again.
        shadowOf(activity).getNextStartedActivity();
        out.println("  picker " + pick.getAction() + " " + pick.getType() + ", request " + asked.requestCode);
        // Delivers RESULT_OK with the uri as data under the request's own code, which is how the
        // fragment gets the picked file back to the page.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }
}
