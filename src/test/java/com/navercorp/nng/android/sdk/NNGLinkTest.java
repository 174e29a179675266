/*
 * Drives the plugin end to end under Robolectric. Each test starts a local HTTP server with lounge
 * L1 and board 7 routes and points NNGConfig at it. It then calls NNGLink on a plain host Activity
 * and inspects the fragment on top of the ActivityHolder frame's page stack. Server calls finish
 * asynchronously, so each step that reaches the server is followed by settle(), which pumps the
 * main looper until the request count stops changing. The load listener turns SDK callbacks into
 * strings in events, and tearDown unloads the SDK before stopping the server.
 */
package com.navercorp.nng.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ActivityHolder;
import app.feed.ui.FeedListFragment;
import app.navigation.backstack.HomeContentFragment;
import app.navigation.backstack.PageStackView;
import app.navigation.backstack.PopupActivity;
import com.navercorp.nng.android.sdk.ui.WebViewFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import link.sdk.core.impl.common.StartersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.NngRoutes;
import stubserver.StubServer;

/** The NNG plugin's jobs, from the host's calls on NNGLink to what the popup shows, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NNGLinkTest {
    private StubServer server;
    private NngRoutes routes;
    private Activity game;
    /**
     * Callback names in arrival order ("loaded", "unloaded" or a menu code); JUnit builds a new
     * test instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        routes = NngRoutes.of(server);
        // The lounge is registered with the client id and secret that init passes, so initModule
        // with "wrong" later gets the client refused.
        routes.lounge("L1", "cid", "secret");
        routes.board("L1", 7, "Free board");
        String url = server.url();
        // REAL mode, a RELEASE build and this server's URL, so the requests the tests count
        // through server.requests are the plugin's own.
        NNGConfig.INSTANCE.configurate(new NNGConfig.BuildConfigWrapper() {
            @Override public NNGConfig.ApiMode getApiMode() { return NNGConfig.ApiMode.REAL; }
            @Override public NNGConfig.BuildType getBuildType() { return NNGConfig.BuildType.RELEASE; }
            @Override public String getServerUrl() { return url; }
        });
        // setup() takes the Activity through create, start and resume, giving NNGLink a live host
        // to start pages from.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override public void onSdkDidLoaded() { events.add("loaded"); }
            @Override public void onSdkDidUnloaded() { events.add("unloaded"); }
            @Override public void onCallInGameMenuCode(String code) { events.add(code); }
        });
    }

    @After
    public void tearDown() {
        StartersKt.unloadSdk();
        server.stop();
    }

    /**
     * Settles after initModule so requests the init starts are answered before the test goes on.
     */
    private void init(String secret) throws Exception {
        NNGLink.initModule(game, "L1", "cid", secret);
        settle();
    }

    /** Runs the main thread until the server has been quiet for a while. */
    private void settle() throws InterruptedException {
        // Starting at -1 makes the first count, even 0, register as a change and start the quiet
        // timer.
        int seen = -1;
        long quiet = System.currentTimeMillis();
        // Hard cap of five seconds; each round idles the main looper for 20 ms of virtual time and
        // sleeps 20 ms of real time so server threads can answer. On the cap the loop just ends
        // without failing.
        for (long end = quiet + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 600) {
                return;
            }
        }
    }

    /**
     * Tests cast the result to the page they expect, so landing on the wrong page fails as a
     * ClassCastException.
     */
    private PageStackView top() {
        return ActivityHolder.INSTANCE.getFrame().getStack().getTopRecord().getFragment();
    }

    /**
     * Scrolling first makes the RecyclerView bind a holder for the position, and the 50 ms idle
     * lets layout run. findViewHolderForAdapterPosition gives null for an unbound row, which would
     * throw here.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Titles in adapter order, which the board tests read as newest first.
     */
    private List<String> titles(FeedListFragment list) {
        List<String> titles = new ArrayList<>();
        list.adapter.getItems().forEach(feed -> titles.add(feed.getFeed().getTitle()));
        return titles;
    }

    @Test
    public void initStoresCredentialsAndGivesCountry() throws Exception {
        assertEquals("US", NNGLink.getCountryCode(game));
        init("secret");
        assertTrue(NNGLink.checkInitialized());
        assertEquals("1.1.6", NNGLink.getSdkVersionName());
        // initModule alone fires no listener callback; "loaded" first appears once a board is
        // started.
        assertTrue(events.isEmpty());
    }

    @Test
    public void boardShowsTheServersArticlesNewestFirstAndPages() throws Exception {
        FeedListFragment list = boardOfTwelve();
        assertEquals(List.of("loaded"), events);
        assertEquals("Free board", list.titleView.getText().toString());
        // The first page holds ten of the twelve articles, post 12 first.
        assertEquals(10, list.adapter.getItems().size());
        assertEquals("post 12", titles(list).get(0));
        // Binding row 9, the last loaded row, asks for the next page; after it all twelve are
        // loaded with post 1 last.
        row(list.recyclerView, 9);
        settle();
        assertEquals(12, list.adapter.getItems().size());
        assertEquals("post 1", titles(list).get(11));
        // the third page is empty: paging ends, pull-to-refresh loads the first page again
        row(list.recyclerView, 11);
        settle();
        assertTrue(list.getPagingFinished());
        // before is the number of /now requests so far, so the refresh's request sits at that
        // index; its offset "0" shows the refresh restarts at the first page.
        int before = server.requests("/now").size();
        list.loadFeeds(7, true);
        settle();
        assertEquals("0", server.requests("/now").get(before).query.get("offset"));
        assertEquals("post 12", titles(list).get(0));
        NNGLink.finishSdk();
        // Idles the looper before checking, so an unload callback posted there has run.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "unloaded"), events);
    }

    @Test
    public void boardAsksForTheNextPageOnceWhileItIsPending() throws Exception {
        FeedListFragment list = boardOfTwelve();
        int before = server.requests("/now").size();
        // Two load-more calls while the first is still unanswered: exactly one more /now request
        // reaches the server, and the list ends at twelve with no duplicates.
        list.adapter.getPagingListener().onLoadMore();
        list.adapter.getPagingListener().onLoadMore();
        settle();
        assertEquals(12, list.adapter.getItems().size());
        assertEquals("post 1", titles(list).get(11));
        assertEquals(before + 1, server.requests("/now").size());
    }

    @Test
    public void emptyBoardAndRefusedClient() throws Exception {
        routes.board("L1", 8, "Empty");
        init("secret");
        NNGLink.startBoard(game, 8);
        settle();
        FeedListFragment list = (FeedListFragment) top();
        assertEquals("Empty", list.titleView.getText().toString());
        // Board 8 has no articles, so the list is empty and paging finishes at once.
        assertTrue(list.adapter.getItems().isEmpty());
        assertTrue(list.getPagingFinished());

        // Re-initializing with a wrong secret; the next board request fails and the list shows its
        // error container with the text "invalid client".
        NNGLink.initModule(game, "L1", "cid", "wrong");
        settle();
        NNGLink.startBoard(game, 7);
        settle();
        list = (FeedListFragment) top();
        assertEquals(View.VISIBLE, list.errorContainer.getVisibility());
        assertEquals("invalid client",
                ((TextView) list.errorContainer.findViewById(R.id.common_view_api_error_tv)).getText().toString());
    }

    @Test
    public void articleRowOpensTheArticlePageWithTheClientHeaders() throws Exception {
        long id = routes.article("L1", 7, "Hello", "alice", "body");
        init("secret");
        NNGLink.startBoard(game, 7);
        settle();
        row(((FeedListFragment) top()).recyclerView, 0).performClick();
        settle();
        WebViewFragment page = (WebViewFragment) top();
        // The article page URL is the server URL, then /inapp_lounge/L1/now/ and the article id.
        assertEquals(server.url() + "/inapp_lounge/L1/now/" + id, shadowOf(page.webView).getLastLoadedUrl());
        // The secret given to initModule is sent as a client-secret header with the page load.
        assertEquals("secret", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("X-Naver-Client-Secret"));
        // back returns to the list; on the list itself back is left to the dialog
        assertTrue(ActivityHolder.INSTANCE.getFrame().getStack().goBack());
        assertTrue(top() instanceof FeedListFragment);
        assertFalse(ActivityHolder.INSTANCE.getFrame().getStack().goBack());
    }

    @Test
    public void startFeedResolvesATemporaryIdAndOpensThePopupActivity() throws Exception {
        long id = routes.article("L1", 7, "Hello", "alice", "body");
        routes.tempFeed("L1", 55, id);
        init("secret");
        NNGLink.startFeed(game, 55, true);
        settle();
        // Robolectric records the started intent but does not launch it. startFeed resolves
        // temporary id 55 to the article and starts PopupActivity with that URL in the "URL"
        // extra.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url() + "/inapp_lounge/L1/now/" + id, started.getStringExtra("URL"));
        // Built from the recorded intent; once set up, the popup's page is on top of the stack and
        // has loaded the same URL.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, started).setup().get();
        WebViewFragment page = (WebViewFragment) top();
        assertEquals(started.getStringExtra("URL"), shadowOf(page.webView).getLastLoadedUrl());
        NNGLink.finishSdk();
        // finishSdk also finishes the popup.
        assertTrue(popup.isFinishing());

        // Id 56 has no tempFeed route, so nothing is started.
        NNGLink.startFeed(game, 56, true);
        settle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void homeShowsBannersAndAMenuBannerOpensItsBoard() throws Exception {
        // A MENU banner whose target is "7"; clicking its row opens board 7, whose title shows.
        routes.banner("L1", "Event", "MENU", "7");
        init("secret");
        NNGLink.startHome(game);
        settle();
        HomeContentFragment home = (HomeContentFragment) top();
        assertEquals(1, home.getAdapter().getItemCount());
        row(home.recyclerView, 0).performClick();
        settle();
        assertEquals("Free board", ((FeedListFragment) top()).titleView.getText().toString());
    }

    @Test
    public void sorryShowsTheDowntimeNoticeOnlyWhenThereIsOne() throws Exception {
        init("secret");
        NNGLink.startSorry(game);
        settle();
        // With no downtime registered, startSorry shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        routes.downtime("L1", "Maintenance");
        NNGLink.startSorry(game);
        settle();
        // After the downtime is registered, the dialog is an AlertDialog titled with the notice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", shadowOf(dialog).getTitle().toString());
    }

    /**
     * Shared start for the page tests: one article on board 7, the board opened, its first row
     * clicked, and the article page returned.
     */
    private WebViewFragment openArticle() throws Exception {
        routes.article("L1", 7, "Hello", "alice", "body");
        init("secret");
        NNGLink.startBoard(game, 7);
        settle();
        row(((FeedListFragment) top()).recyclerView, 0).performClick();
        settle();
        return (WebViewFragment) top();
    }

    @Test
    public void pageScriptTurnsPullToRefreshAndAlertsAreAnswered() throws Exception {
        WebViewFragment page = openArticle();
        ((WebViewFragment.SwipeRefreshBridge) shadowOf(page.webView).getJavascriptInterface("NngSdk")).enableSwipeRefresh(false);
        assertFalse(page.swipeLayout.isEnabled());

        List<String> answers = new ArrayList<>();
        JsResult confirmed = new JsResult(r -> answers.add("answered"));
        // Returning true tells the WebView the client shows the alert itself; the positive button
        // then confirms the JsResult, which the receiver records.
        assertTrue(page.webChromeClient.onJsAlert(page.webView, "", "Saved", confirmed));
        Dialog alert = ShadowDialog.getLatestDialog();
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("answered"), answers);
        // the confirm's negative button cancels it
        JsResult confirm = new JsResult(r -> answers.add("confirmed"));
        page.webChromeClient.onJsConfirm(page.webView, "", "Leave?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(confirm).wasCancelled());
        assertEquals(List.of("answered"), answers);
    }

    @Test
    public void pageLinkToAMalformedIntentAddressIsTakenWithoutCrashing() throws Exception {
        WebViewFragment page = openArticle();
        WebResourceRequest link = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("intent:#Intent;action=x"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The malformed intent: address must not throw, and returning true keeps the WebView from
        // loading it itself.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
    }

    @Test
    public void fileChooserGivesThePickedFileOrNothing() throws Exception {
        WebViewFragment page = openArticle();
        List<Object> got = new ArrayList<>();
        WebChromeClient.FileChooserParams params = imageParams();
        page.webChromeClient.onShowFileChooser(page.webView, value -> got.add(value == null ? "none" : value[0]), params);
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        // Request code 128 ties the picker's result back to the chooser.
        assertEquals(128, asked.requestCode);
        // An OK result hands the data Uri to the callback as a one-element array, recorded here as
        // its first element.
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertEquals(List.of(Uri.parse("content://pics/1")), got);

        page.webChromeClient.onShowFileChooser(page.webView, value -> got.add(value == null ? "none" : value[0]), params);
        asked = shadowOf(game).getNextStartedActivityForResult();
        // A cancelled result gives the callback null, recorded as "none".
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("none", got.get(1));
    }

    @Test
    public void articlePopupGetsThePickedFileAfterTheHostOpensABoard() throws Exception {
        long id = routes.article("L1", 7, "Hello", "alice", "body");
        routes.tempFeed("L1", 55, id);
        init("secret");
        NNGLink.startFeed(game, 55, true);
        settle();
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebViewFragment page = (WebViewFragment) top();
        NNGLink.startBoard(game, 7);
        settle();
        assertTrue(ActivityHolder.INSTANCE.getFrame().getStack().goBack());
        List<Object> got = new ArrayList<>();
        page.webChromeClient.onShowFileChooser(page.webView, value -> got.add(value == null ? "none" : value[0]), imageParams());
        ShadowActivity.IntentForResult asked = shadowOf(popup).getNextStartedActivityForResult();
        shadowOf(popup).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        assertEquals(List.of(Uri.parse("content://pics/1")), got);
    }

    /** Board 7 of twelve articles, opened and settled. */
    private FeedListFragment boardOfTwelve() throws Exception {
        // Added as post 1 to post 12, so post 12 is the one the board shows first.
        for (int i = 1; i <= 12; i++) {
            routes.article("L1", 7, "post " + i, "writer" + i, "body");
        }
        init("secret");
        NNGLink.startBoard(game, 7);
        settle();
        return (FeedListFragment) top();
    }

    /** A page's file input for one image. */
    private static WebChromeClient.FileChooserParams imageParams() {
        // MODE_OPEN with a single image type; createIntent returns null, so the test relies on the
        // page's client to build the picker intent it starts.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}
