/*
 * Robolectric tests that drive the web bridge through WebViewEntry and check the exact JavaScript
 * it sends to pages. HTML sessions use Page, which records each script instead of running it,
 * while native sessions are read from their WebViewLoader's hidden WebView. Deferred work runs on
 * the main looper and on the session task queue, so tests call settle or passWalk before reading
 * calls. setUp first resets the process-wide registries and the volume.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import app.volume.VolumeObserver;
import app.web.bridge.ViewRegistry;
import app.web.bridge.WebViewHost;
import app.web.core.ApplicationHolder;
import app.web.loader.WebViewLoader;
import app.web.model.BridgeSession;
import app.web.model.ContentType;
import app.web.model.JsInterface;
import app.web.model.ScriptMode;
import app.web.model.WebSession;
import app.web.model.WebViewConfig;
import app.web.model.WebViewEntry;
import app.web.tasks.BridgeStatics;
import app.web.tasks.SerialTaskQueue;
import app.web.tasks.ShowViewTask;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** A page that keeps every call the bridge runs in it. */
    static class Page extends WebView {
        /**
         * Grows in call order and is read only through take, so each assertion sees just the calls
         * made since the previous take.
         */
        final List<String> calls = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            calls.add(script);
        }

        List<String> take() {
            List<String> taken = new ArrayList<>(calls);
            calls.clear();
            return taken;
        }
    }

    private Activity activity;
    /**
     * Shared by every session here. Its script mode and final true appear in the page's init call
     * as scriptMode javascript and debug true.
     */
    private final WebViewConfig config = new WebViewConfig(null, null, ScriptMode.JAVASCRIPT, null, true);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationHolder.instance.context = activity.getApplicationContext();
        // the bridge's registries live for the process; each test starts from none
        ViewRegistry.instance.entries.clear();
        ViewRegistry.instance.activeEntries.clear();
        BridgeStatics.handler = null;
        // A known level makes the volume calls predictable: the asserted 0.4, and 0.2 after the
        // level drops to 3, are each the level divided by 15.
        WebViewHost.getInstance().volumeObserver.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
    }

    @After
    public void tearDown() throws InterruptedException {
        settle();
    }

    private WebViewEntry htmlSession(Page page) {
        // The page is made the content view so it is attached and laid out before the hierarchy
        // reports measure it.
        activity.setContentView(page);
        WebViewEntry entry = new WebViewEntry(config, new BridgeSession(new JsInterface("Game", "2"), page, null,
                new ArrayList<WebSession>(), "Title", "name", ContentType.HTML));
        entry.setViewHolder(page);
        return entry;
    }

    private static void settle() throws InterruptedException {
        // One idle runs what is already posted; the loop then idles every 5 ms until the queue has
        // no current task or 5 seconds pass. A timeout returns silently and leaves failure to the
        // caller's assertions.
        SerialTaskQueue queue = BridgeStatics.instance.session.taskQueue;
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + 5000; queue.currentTask != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void passWalk() throws InterruptedException {
        // Moves the looper clock 200 ms ahead so posts delayed that long run, then settles any
        // queue work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    @Test
    public void htmlSessionIsInitialisedThenForegroundedOnce() throws Exception {
        Page page = new Page(activity);
        WebViewEntry entry = htmlSession(page);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // Building the entry alone enables JavaScript and sends one init call; take clears it
        // before the attach checks.
        assertEquals(Collections.singletonList("window.nativeBridge.init({\"scriptMode\":\"javascript\",\"jsMode\":\"none\",\"debug\":true})"),
                page.take());

        entry.attach();
        List<String> calls = page.take();
        // Only the ends of the attach sequence are pinned: setState first, setDeviceVolume second
        // to last and startSession last.
        assertEquals("window.nativeBridge.setState(\"foregrounded\")", calls.get(0));
        assertEquals("window.nativeBridge.setDeviceVolume(0.4)", calls.get(calls.size() - 2));
        assertEquals("window.nativeBridge.startSession(\"" + entry.id + "\",{\"contentType\":\"html\",\"title\":\"Title\","
                + "\"name\":\"name\",\"interfaceName\":\"Game\",\"interfaceValue\":\"2\"},null)", calls.get(calls.size() - 1));
        // Attaching a session that is already foregrounded makes no further call.
        entry.attach();
        assertEquals(0, page.take().size());
    }

    @Test
    public void urlSessionRunsItsScriptInAHiddenPageAndDispatchesTheResults() {
        WebViewEntry entry = new WebViewEntry(config, new BridgeSession(new JsInterface("Game", "2"), null, "var a=1",
                new ArrayList<WebSession>(), "Title", "name", ContentType.NATIVE));
        // With no page and ContentType.NATIVE, the record is a WebViewLoader whose own WebView
        // loads the script as a javascript: URL.
        WebView hidden = ((WebViewLoader) entry.record).webView;
        assertEquals("javascript: var a=1", shadowOf(hidden).getLastLoadedUrl());
        assertTrue(hidden.getSettings().getJavaScriptEnabled());

        entry.attach();
        String last = shadowOf(hidden).getLastEvaluatedJavascript();
        assertTrue(last, last.startsWith("window.nativeBridge.startSession(\"" + entry.id + "\",{\"contentType\":\"native\""));
        // The empty web-session list is sent as the closing empty object.
        assertTrue(last, last.endsWith(",{})"));
    }

    @Test
    public void urlSessionWithWebSessionsLoadsAndDispatchesEachUnderItsKey() {
        WebViewEntry entry = new WebViewEntry(config, new BridgeSession(new JsInterface("Game", "2"), null, "var a=1",
                Collections.singletonList(new WebSession()), "Title", "name", ContentType.NATIVE));
        WebView hidden = ((WebViewLoader) entry.record).webView;
        entry.attach();
        // The WebSession is stored under a key the bridge generates, so the test reads that key
        // from the session's map first.
        String key = entry.bridgeSession.getWebSessions().keySet().iterator().next();
        String last = shadowOf(hidden).getLastEvaluatedJavascript();
        assertTrue(last, last.contains("{\"" + key + "\":"));
    }

    @Test
    public void viewReportsFollowTheViewShownHiddenAndShownAgain() throws Exception {
        Page page = new Page(activity);
        WebViewEntry entry = htmlSession(page);
        entry.attach();
        page.take();
        settle();
        // JSONObject.quote turns the hierarchy JSON into a JavaScript string literal, passed as
        // one argument.
        String shown = "window.nativeBridge.setNativeViewHierarchy(" + JSONObject.quote(
                "{\"width\":320,\"height\":470,\"childViews\":[{\"id\":\"" + entry.id + "\",\"x\":0,\"y\":56,\"width\":0,\"height\":0}]}") + ")";
        assertEquals(Collections.singletonList(shown), page.take());
        passWalk();
        assertEquals("unchanged hierarchy is not sent again", 0, page.take().size());

        // Hiding the view sends an empty childViews list once. Showing it again resends the full
        // hierarchy, because the last one sent was the empty one.
        page.setVisibility(View.INVISIBLE);
        passWalk();
        assertEquals(Collections.singletonList("window.nativeBridge.setNativeViewHierarchy("
                + JSONObject.quote("{\"width\":320,\"height\":470,\"childViews\":[]}") + ")"), page.take());
        passWalk();
        assertEquals("a hidden view is reported once", 0, page.take().size());

        page.setVisibility(View.VISIBLE);
        passWalk();
        assertEquals("the cleared hierarchy is sent again", Collections.singletonList(shown), page.take());
    }

    @Test
    public void reportOlderThanTheSessionIsNotSent() throws Exception {
        Page page = new Page(activity);
        WebViewEntry entry = htmlSession(page);
        page.take();
        HashSet<String> ids = new HashSet<>(Collections.singleton(entry.id));
        // Stamped one below the record's lastSeen, the task is older than the session, so running
        // it sends nothing to the page.
        BridgeStatics.instance.session.taskQueue.enqueue(new ShowViewTask(BridgeStatics.instance.session, ids,
                new JSONObject().put("stale", true), entry.record.lastSeen - 1));
        settle();
        assertEquals(0, page.take().size());
    }

    @Test
    public void volumeChangeIsSentToForegroundedSessions() throws Exception {
        Page page = new Page(activity);
        WebViewEntry entry = htmlSession(page);
        entry.attach();
        settle();
        page.take();
        VolumeObserver observer = WebViewHost.getInstance().volumeObserver;
        observer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Notifying the system settings URI makes the observer read the volume again; it is now 3
        // and is sent as 0.2.
        observer.context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        settle();
        assertEquals(Collections.singletonList("window.nativeBridge.setDeviceVolume(0.2)"), page.take());
        observer.context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        settle();
        assertEquals("an unchanged volume is not sent", 0, page.take().size());
    }
}
