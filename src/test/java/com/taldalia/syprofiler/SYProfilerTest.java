/*
 * Drives the profiler and the screen recording the way the game's Unity side does, under
 * Robolectric. It checks two things: what reaches Unity through UnityPlayer.messages, and the JSON
 * bodies that the local StubServer receives. Each test points both upload hosts at a fresh server
 * and calls the SYProfiler or ScreenRecording entry points. It waits for background work with
 * drainProfiler, moves device time on with advance, and polls requests with body. A session is
 * initialised and drained before start, and tearDown stops the profiler and drains it before the
 * server shuts down.
 */
package com.taldalia.syprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import com.sy.perfermence.utils.TaskExecutor;
import com.sy.profiler.Unity2Android;
import com.taldalia.screenrecording.ScreenRecording;
import com.unity3d.player.UnityPlayer;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import monitor.SystemMonitor;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ProfilerRoutes;
import stubserver.StubServer;

/** The profiler's jobs as a Unity game calls them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SYProfilerTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Both hosts go to this test's own server, so the request indexes passed to body() count
        // from zero within one test.
        System.setProperty("sy.apm.host", server.url());
        System.setProperty("sy.record.host", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unity calls reach the activity through this static field, and sendBattery broadcasts
        // from it.
        UnityPlayer.currentActivity = activity;
        // The message list is static and outlives a test; clearing it makes unityMessage(0) the
        // first message of this test.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() throws Exception {
        // stop sends one last report, so the drain has to finish before the server stops, or that
        // upload would still be running when the server goes away.
        SYProfiler.stop();
        drainProfiler();
        server.stop();
    }

    @Test
    public void initSendsTheSessionResultToUnity() throws Exception {
        SYProfiler.init("game1", "key1", "googleplay");
        drainProfiler();
        JSONObject message = new JSONObject(unityMessage(0));
        assertEquals("init", message.getString("type"));
        assertTrue(message.getBoolean("status"));
        // On success ts holds a positive number; on refusal the same field holds the error text,
        // as the next test shows.
        assertTrue(Long.parseLong(message.getString("ts")) > 0);
        assertEquals("game1", body("/apm/session/init", 0).getString("extra_appid"));
    }

    @Test
    public void refusedInitReachesUnityAsFailure() throws Exception {
        // An empty app id is refused, and the refusal still reaches Unity as a message with status
        // false.
        SYProfiler.init("", "key1", "googleplay");
        drainProfiler();
        JSONObject message = new JSONObject(unityMessage(0));
        assertEquals(false, message.getBoolean("status"));
        assertEquals("extra_appid and device_id are required", message.getString("ts"));
    }

    @Test
    public void samplesTakenWhileStartedGoIntoTheReportAndStopEndsSampling() throws Exception {
        // Level 80 on a scale of 100 and 352 tenths of a degree, which the report shows as level
        // 80 and 35.2.
        sendBattery(80, 352);
        startSession();
        SYProfiler.beginTag("load");
        // This is 12 s of device time in 120 steps of 100 ms, each with 25 ms of spinning, so
        // about 3 s of real time; the trace's duration reads 12000 ms.
        advance(12);
        SYProfiler.endTag("load");
        SYProfiler.setUserId("role-9");
        // Inserting game info sends the report that is read below as request 0.
        SYProfiler.insertGameInfo("level-3");
        drainProfiler();
        JSONObject report = body("/apm/report", 0);
        assertEquals("level-3", report.getString("game_info"));
        assertEquals("role-9", report.getString("user_id"));
        assertTrue(report.getDouble("cpu") > 0);
        assertTrue(report.getDouble("memory") > 0);
        JSONArray battery = report.getJSONArray("battery");
        // The report holds at least two battery samples over the 12 s; the first carries the
        // values of the broadcast sent before start.
        assertTrue(battery.length() >= 2);
        assertEquals(80, battery.getJSONObject(0).getInt("level"));
        assertEquals(35.2, battery.getJSONObject(0).getDouble("temperature"), 0.001);
        JSONObject trace = report.getJSONArray("traces").getJSONObject(0);
        assertEquals("load", trace.getString("tag"));
        assertEquals(12000, trace.getLong("duration"));

        // stop sends one more report, request 1, with game_info emptied.
        SYProfiler.stop();
        drainProfiler();
        assertEquals("", body("/apm/report", 1).getString("game_info"));
        SystemMonitor.getInstance().getSamples(); // a tick that was running while stop() ran
        // Ten more device seconds after stop add no samples, which shows that sampling has ended.
        advance(10);
        assertEquals(0, SystemMonitor.getInstance().getSamples().length());
    }

    @Test
    public void tracesEndByTagOrTheLatestAndOpenOnesAreDroppedAtStop() throws Exception {
        startSession();
        SYProfiler.beginTag("outer");
        SYProfiler.beginTag("inner");
        SYProfiler.beginTag("open");
        advance(1);
        // Ends the named trace even though "open" was begun after it.
        SYProfiler.endTag("inner");
        // An empty tag ends the latest open trace, here "open", not "outer".
        SYProfiler.endTag("");
        SYProfiler.beginTag("never-ended");
        // An unknown tag ends nothing, so "outer" and "never-ended" stay open.
        SYProfiler.endTag("unknown");
        SYProfiler.insertGameInfo("traces");
        drainProfiler();
        JSONArray traces = body("/apm/report", 0).getJSONArray("traces");
        // Only ended traces are reported: "inner" first, then "open".
        assertEquals(2, traces.length());
        assertEquals("inner", traces.getJSONObject(0).getString("tag"));
        assertEquals("open", traces.getJSONObject(1).getString("tag"));
        SYProfiler.stop();
        drainProfiler();
        // The still-open "outer" and "never-ended" are dropped at stop, not reported.
        assertEquals(0, body("/apm/report", 1).getJSONArray("traces").length());
    }

    @Test
    public void aRefusedReportReachesUnityAtTheNextGameInfo() throws Exception {
        startSession();
        SYProfiler.insertGameInfo("level-3");
        drainProfiler();
        // So far there is only the init message; the accepted level-3 report sends nothing to
        // Unity.
        assertEquals(1, UnityPlayer.messages.size());
        // From here on the server refuses the session, so the level-4 report fails.
        ProfilerRoutes.expireSessions();
        SYProfiler.insertGameInfo("level-4");
        drainProfiler();
        SYProfiler.insertGameInfo("level-5");
        // There is no drain after level-5, so the stop failure must already be in messages when
        // insertGameInfo returns.
        JSONObject message = new JSONObject(unityMessage(1));
        assertEquals("stop", message.getString("type"));
        assertEquals(false, message.getBoolean("status"));
    }

    @Test
    public void deviceStatsFollowTheBatteryBroadcast() {
        sendBattery(80, 352);
        Unity2Android device = new Unity2Android();
        // Init reads the sticky battery broadcast at once, giving 35.2 before the looper has run.
        device.Init();
        assertEquals(35.2f, device.GetTemperature(), 0.001f);
        sendBattery(75, 398);
        // The newer broadcast reaches the registered receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.8f, device.GetTemperature(), 0.001f);
        // Six comma-separated fields; the second is the temperature as last updated.
        String[] info = device.GetDevicePerformanceInfo().split(",");
        assertEquals(6, info.length);
        assertEquals("39.8", info[1]);
        assertEquals(Build.BRAND + " " + Build.MODEL, device.GetPhoneModel());
    }

    @Test
    public void screenRecordingSendsTheGameInfoWithASnapshot() throws Exception {
        ScreenRecording.init("rk1");
        ScreenRecording.updateGameInfo("acc1", "12", "Hero", "r9", "s1", "vip");
        JSONObject info = body("/record/game-info", 0);
        // updateGameInfo must reuse the app_key that the init request carried.
        assertEquals(body("/record/init", 0).getString("app_key"), info.getString("app_key"));
        assertEquals("acc1", info.getString("account_id"));
        assertEquals("12", info.getString("role_level"));
        assertEquals("Hero", info.getString("role_name"));
        assertEquals("r9", info.getString("role_id"));
        assertEquals("s1", info.getString("server_name"));
        assertEquals("vip", info.getString("extension"));
        // The snapshot is Base64-encoded PNG; bytes 1 to 3 of the PNG signature spell "PNG".
        byte[] png = Base64.getDecoder().decode(info.getString("snapshot"));
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        assertTrue(info.getInt("width") > 0 && info.getInt("height") > 0);
    }

    @Test
    public void gameInfoIsNotSentWhenTheRecordWasRefused() throws Exception {
        // An empty record key is refused, yet its init still counts as request 0 to /record/init.
        ScreenRecording.init("");
        ScreenRecording.updateGameInfo("acc1", "12", "Hero", "r9", "s1", "vip");
        ScreenRecording.init("rk2");
        // Waiting for the second init gives any game-info request from the refused record time to
        // arrive before the count is checked.
        body("/record/init", 1);
        assertEquals(0, server.requests("/record/game-info").size());
    }

    private void startSession() throws Exception {
        SYProfiler.init("game1", "key1", "googleplay");
        // Draining here means start runs only after the init has been answered.
        drainProfiler();
        SYProfiler.start();
    }

    private static void sendBattery(int level, int tenthsOfDegree) {
        // The broadcast is sticky, so a receiver registered later still gets the latest values; a
        // scale of 100 makes the level a percentage.
        UnityPlayer.currentActivity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    /**
     * Runs the device's clock on at a quarter of real speed, giving the sampling thread and the uploads time to
     * work; the game's thread keeps busy meanwhile, so the app uses CPU.
     */
    private static void advance(int seconds) {
        // advance(1) is 10 steps: 1 s of device time over about 0.25 s of real time.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (long end = System.nanoTime() + 25_000_000L; System.nanoTime() < end; ) {
                Thread.onSpinWait();
            }
        }
    }

    /** Waits until the profiler's background work queued so far is done. */
    private static void drainProfiler() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This holds only if the executor runs tasks one at a time in the order queued, so that
        // the latch task runs after everything queued before it; 20 s without it fails the test.
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static String unityMessage(int index) {
        assertTrue("Unity got " + UnityPlayer.messages.size() + " messages", UnityPlayer.messages.size() > index);
        String[] message = UnityPlayer.messages.get(index);
        // Each message targets the APMProfiler object's OnMsg method, and the third element is the
        // JSON payload.
        assertEquals("APMProfiler", message[0]);
        assertEquals("OnMsg", message[1]);
        return message[2];
    }

    /** The JSON body of the index-th request to the path, waiting for it up to 20 s. */
    private JSONObject body(String path, int index) throws Exception {
        // 200 passes of 100 ms make the 20 s; each pass idles the main looper so that work posted
        // there can send its request.
        for (int i = 0; i < 200; i++) {
            List<StubServer.Request> requests = server.requests(path);
            if (requests.size() > index) {
                return new JSONObject(requests.get(index).body);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        throw new AssertionError("no request " + index + " to " + path);
    }
}
