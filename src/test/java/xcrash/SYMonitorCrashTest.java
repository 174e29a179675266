/*
 * Runs the crash monitor against a local server whose CrashRoutes record crash and error reports.
 * The start helper polls until /exception/init has been answered. A Java crash on a thread is
 * saved to a file and uploaded by the next start, and error reports depend on the switches that
 * the init answer sets. ReportManager.serverUrl is static, so each setUp points it at that test's
 * fresh server.
 */
package xcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CrashRoutes;
import stubserver.StubServer;
import xcrash.report.ReportManager;

/** The crash monitor: switches, Java crash capture, upload on the next start, error reports. */
@RunWith(RobolectricTestRunner.class)
public class SYMonitorCrashTest {
    private StubServer server;
    private CrashRoutes routes;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        routes = CrashRoutes.of(server);
        app = RuntimeEnvironment.getApplication();
        ReportManager.serverUrl = CrashRoutes.of(server).reporterUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void javaCrashIsSavedAndUploadedOnTheNextStart() throws Exception {
        AtomicReference<String> savedFile = new AtomicReference<>();
        // Set before init, so the saved crash carries the account id into the uploaded report.
        SYMonitorCrash.getInstance().setAccountId("u42");
        // The callback keeps the path of the file the crash is saved to.
        start((json, file, bSave) -> savedFile.set(file), true);
        assertTrue(ReportManager.getInstance().isCrashReportAllowed());

        RuntimeException crash = new IllegalArgumentException("bad level id");
        Thread thread = new Thread(() -> {
            throw crash;
        }, "level-loader");
        thread.start();
        // Joining ensures the crash has been captured and saved before the file is checked.
        thread.join();
        File file = new File(savedFile.get());
        assertTrue(file.exists());

        // A second init acts as the next app start and uploads the crash saved before.
        start((json, f, bSave) -> { }, true);
        for (long end = System.currentTimeMillis() + 5000; routes.crashReports.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        JSONObject report = routes.crashReports.get(0);
        // Type 1 for this Java crash, which is named by the exception's class.
        assertEquals("1", report.getString("singular_type"));
        assertEquals("java.lang.IllegalArgumentException", report.getString("singular_name"));
        assertEquals("u42", report.getString("account_id"));
        JSONArray threads = report.getJSONArray("origin_stacks");
        // The crashing thread comes first in origin_stacks, followed by the other threads.
        assertEquals("level-loader", threads.getJSONObject(0).getString("thread_name"));
        assertTrue(threads.length() > 1);
        // After the upload the saved file is deleted; this polls for up to 3 s.
        for (long end = System.currentTimeMillis() + 3000; file.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(file.exists());
    }

    @Test
    public void switchesGateErrorReportsAndCode8001ClearsThem() throws Exception {
        start((json, file, bSave) -> { }, true);
        // The level-2 call passes an array and the level-1 call an object; together they give the
        // report's expand two entries.
        SYMonitorCrash.getInstance().setExpandJson("[{\"k\":\"game\"}]", 2);
        SYMonitorCrash.getInstance().setExpandJson("{\"event\":\"boss\"}", 1);
        SYMonitorCrash.getInstance().sendErrorMessage(app, "LoadError", "boss failed", "at Boss.load");
        for (long end = System.currentTimeMillis() + 5000; routes.errorReports.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        JSONObject report = routes.errorReports.get(0);
        assertEquals("LoadError", report.getString("singular_name"));
        assertEquals(2, report.getJSONArray("expand").length());

        routes.configAvailable = false;
        // With configAvailable off, the next init answer leaves the monitor unconfigured, so start
        // waits for isConfigured to become false and error reports are switched off.
        start(null, false);
        assertFalse(ReportManager.getInstance().isErrorReportAllowed());
        SYMonitorCrash.getInstance().sendErrorMessage(app, "LoadError", "again", "");
        Thread.sleep(300);
        // After 300 ms there is still only the first error report, so the second was not sent.
        assertEquals(1, routes.errorReports.size());
    }

    /** Starts the monitor and waits until the switches show the server's answer. */
    private void start(SYMonitorCrashCallBack callBack, boolean configured) throws Exception {
        // Counting earlier inits means only a new request, not one left from a former start, ends
        // the wait.
        int inits = server.requests("/exception/init").size();
        SYMonitorCrash.getInstance().init(app, callBack);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (server.requests("/exception/init").size() > inits && ReportManager.getInstance().isConfigured() == configured) {
                // A further 100 ms after the match gives the rest of the answer's handling time to
                // finish.
                Thread.sleep(100);
                return;
            }
        }
        throw new AssertionError("no answer from /exception/init");
    }
}
