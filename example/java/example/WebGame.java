/*
 * The host's part of the web-view bridge (app.web): it opens sessions on a WebView the game makes (HTML content) or on
 * the bridge's own hidden WebView (URL content), foregrounds them, shows and hides its WebView and turns the volume,
 * printing what each page is sent. Steps: html, url SCRIPT, start, hide, show, wait, volume N.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import app.web.core.ApplicationHolder;
import app.web.loader.WebViewLoader;
import app.web.model.BridgeSession;
import app.web.model.ContentType;
import app.web.model.JsInterface;
import app.web.model.ScriptMode;
import app.web.model.ViewOptions;
import app.web.model.WebSession;
import app.web.model.WebSettings;
import app.web.model.WebViewConfig;
import app.web.model.WebViewEntry;
import app.web.tasks.BridgeStatics;
import app.web.tasks.SerialTaskQueue;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.robolectric.Robolectric;
import stubserver.StubServer;

/**
 * Runs the named steps in order and prints each one. After every step it settles the main looper,
 * then prints the newest script the hidden page evaluated, if that script is new.
 */
public class WebGame implements ExampleRunner.Game {

    /** The game's own WebView: prints each call the bridge runs in its page. */
    static class GamePage extends WebView {
        final PrintStream out;

        GamePage(Context context, PrintStream out) {
            super(context);
            this.out = out;
        }

        /**
         * The script is printed before it runs, so each call the bridge makes into the game page
         * appears in the output ahead of its effects.
         */
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            out.println("  game page <- " + script);
            super.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * Holds every session opened by html and url steps, in the order they were opened. The start
     * step attaches all of them.
     */
    private final List<WebViewEntry> entries = new ArrayList<>();
    /**
     * Holds the loader of the most recent url session. It stays null until a url step runs, and
     * the check after each step skips while it is null.
     */
    private WebViewLoader hidden;
    /**
     * Holds the hidden page's script that was printed last, so a call is not printed again after
     * the steps that follow.
     */
    private String hiddenLast;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        // setup() drives the activity to its resumed state. Its application context goes into
        // ApplicationHolder before any entry is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationHolder.instance.context = activity.getApplicationContext();
        // This one config object is shared by every session opened in the run.
        WebViewConfig config = new WebViewConfig(new WebSettings(), new ViewOptions(), ScriptMode.JAVASCRIPT, null, false);
        GamePage page = null;
        for (Iterator<String> step = steps.iterator(); step.hasNext(); ) {
            String name = step.next();
            out.println("> " + name);
            switch (name) {
                case "html":
                    // Each html step makes a fresh page and replaces the content view with it. The
                    // page variable then points at the newest page, which is the one hide and show
                    // act on.
                    page = new GamePage(activity, out);
                    page.loadData("<html><body><h1>Game page</h1></body></html>", "text/html", "utf-8");
                    activity.setContentView(page);
                    // An HTML session gets the game's page as its view and no script. A url
                    // session below is the reverse: no view, a script, and the NATIVE content
                    // type.
                    WebViewEntry entry = new WebViewEntry(config, new BridgeSession(new JsInterface("WebGame", "1.0"),
                            page, null, new ArrayList<WebSession>(), "Game page", "html-session", ContentType.HTML));
                    entry.setViewHolder(page);
                    entries.add(entry);
                    out.println("  session " + entry.id + " (html)");
                    break;
                case "url":
                    // The url step takes the next token as its script. If no token follows, the
                    // iterator throws NoSuchElementException.
                    String script = step.next();
                    WebViewEntry urlEntry = new WebViewEntry(config, new BridgeSession(new JsInterface("WebGame", "1.0"),
                            null, script, new ArrayList<WebSession>(), "Script page", "url-session", ContentType.NATIVE));
                    entries.add(urlEntry);
                    // The entry's record is cast to WebViewLoader, so a url session whose record
                    // has another type fails here with ClassCastException.
                    hidden = (WebViewLoader) urlEntry.record;
                    out.println("  session " + urlEntry.id + " (url), hidden page loaded "
                            + shadowOf(hidden.webView).getLastLoadedUrl());
                    break;
                case "start":
                    // start attaches only the entries opened so far. Sessions opened after it are
                    // not attached unless start runs again.
                    for (WebViewEntry each : entries) {
                        each.attach();
                    }
                    break;
                case "hide":
                case "show":
                    // hide and show need an earlier html step, because page is null until then.
                    // The looper then advances 200 ms of simulated time so that delayed visibility
                    // work can run.
                    page.setVisibility("show".equals(name) ? View.VISIBLE : View.INVISIBLE);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    break;
                case "wait":
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    break;
                case "volume":
                    // the device's part: the volume keys change the stream and the system settings tell their observers
                    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    // The next token must be an integer, or parseInt throws NumberFormatException.
                    // The printed line reads back what the AudioManager stored, together with the
                    // stream's maximum.
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(step.next()), 0);
                    out.println("  music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " of "
                            + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    // Notifying on the system settings URI reaches the observers registered for
                    // it, as a volume-key press would on a device.
                    activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
                    break;
                default:
                    // Any unknown step ends the whole run with this exception.
                    throw new IllegalArgumentException("unknown step " + name);
            }
            // The queue is settled before the hidden page is read, so the printed script reflects
            // the work this step caused.
            settle();
            if (hidden != null && hidden.webView != null) {
                String last = shadowOf(hidden.webView).getLastEvaluatedJavascript();
                // Only the newest evaluated script is available, so several calls made during one
                // step show as a single line marked "last call".
                if (last != null && last != hiddenLast) {
                    out.println("  hidden page <- " + last + " (last call)");
                    hiddenLast = last;
                }
            }
        }
    }

    /** Runs the main looper until the view reports queued so far have been sent. */
    private static void settle() throws InterruptedException {
        // The queue is read from the bridge's shared session, and its currentTask field is polled
        // below.
        SerialTaskQueue queue = BridgeStatics.instance.session.taskQueue;
        shadowOf(Looper.getMainLooper()).idle();
        // While a task is current, the loop sleeps 5 ms and idles the looper again, for up to 5 s
        // of wall-clock time. Past that deadline it returns quietly, even if a task is still
        // running.
        for (long end = System.currentTimeMillis() + 5000; queue.currentTask != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
