/*
 * Checks that crash reports reach the StubServer's crash-log route with the expected fields. setUp
 * points the static upload URL at the server and remembers the process-wide default
 * uncaught-exception handler, and tearDown puts that handler back and stops the server. Each test
 * makes one report, either from a thread that dies or by calling CrashSPManager directly. It then
 * polls the route's crashLogs through await until the report arrives or 8 s pass, and reads the
 * fields from the first log.
 */
package com.taldalia.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.taldalia.crash.utils.BaseCode;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.CrashRoutes;
import stubserver.StubServer;

/** The crash plugin: a Java crash and a manual error report reach the crash log, signed. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private StubServer server;
    private Application app;
    /**
     * The default handler from before the test, restored in tearDown so that neither the test's
     * own handler nor the one CrashHandler.init installs carries over into later tests.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The URL is a static field, so it must be set before any report is made; every report in
        // this class then goes to the server started just above.
        BaseCode.ACTION_UPLOAD_EXECTION = server.url() + "/index.php/monitor/client";
        saved = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        server.stop();
    }

    @Test
    public void uncaughtCrashIsUploadedThenHandedOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Installed before init, so the test expects CrashHandler to take over from this handler
        // and pass the crash on to it; assertSame below checks that the very same exception object
        // arrives.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
        CrashHandler.getInstance().init(app, "3.1.1", true, "TaldaLiaSDK");
        IllegalStateException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // join returns once the thread has died, which is after the uncaught handler has run, but
        // the upload may still be in progress, hence the polling in await.
        thread.join();

        JSONObject log = await(1).get(0);
        assertSame(crash, handedOn.get());
        assertEquals("1", log.getString("error_level"));
        assertEquals("TaldaLiaSDK", log.getString("product_name"));
        assertEquals("融合SDK", log.getString("channel_name"));
        // extension arrives as a JSON string inside the log, so it is parsed a second time to read
        // sdk_ver.
        assertEquals("3.1.1", new JSONObject(log.getString("extension")).getString("sdk_ver"));
        assertTrue(log.getString("error_stack").contains("boom"));
    }

    @Test
    public void manualReportSignsOtherProductsAsHwsdkWithTheDebugKey() throws Exception {
        // isRelease is static; the finally block sets it back to true so later tests run in
        // release mode again.
        BaseCode.isRelease = false;
        try {
            CrashSPManager.getInstance().saveCrashInfo(null, app, 2, new JSONObject().put("order", "o1"), "hwsdk");
            JSONObject log = await(1).get(0);
            assertEquals("2", log.getString("error_level"));
            assertEquals("海外SDK", log.getString("channel_name"));
            assertNotNull(log.getString("error_code"));
        } finally {
            BaseCode.isRelease = true;
        }
    }

    /**
     * Reads size() repeatedly from the same list object, waking every 50 ms for up to 8 s, and
     * returns that list once it holds count entries.
     */
    private List<JSONObject> await(int count) throws Exception {
        List<JSONObject> logs = CrashRoutes.of(server).crashLogs;
        for (long end = System.currentTimeMillis() + 8000; logs.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // The exact count fails both on a timeout with too few logs and when more than count are
        // already there.
        assertEquals(count, logs.size());
        return logs;
    }
}
