/*
 * Checks that the app's event handler, given event 991005 with a device string, makes the crash
 * monitor ask the server for its switches exactly once. After that answer arrives, crash reports
 * are allowed.
 */
package xcrash;

import static org.junit.Assert.assertTrue;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.TaldaLiaApplication;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubserver.CrashRoutes;
import stubserver.StubServer;
import xcrash.report.ReportManager;

/** The framework starts the crash monitor when the device string request that consent starts has ended (991005). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TaldaLiaApplication.class)
public class DeviceStringStartsMonitorTest {
    /**
     * One server serves the whole class; it is started and stopped once.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theDeviceStringsEndFetchesTheReportSwitches() throws Exception {
        // Set before the event, so that the switches request goes to this server.
        ReportManager.serverUrl = CrashRoutes.of(server).reporterUrl();
        EventHandler.getInstance().onEvent(RuntimeEnvironment.getApplication(), 991005, true, "dev-1", null);
        for (long end = System.currentTimeMillis() + 10000; server.requests("/exception/init").isEmpty()
                && System.currentTimeMillis() < end; Thread.sleep(25)) {
            // The main looper is idled while polling, for up to 10 s, so that work the event posts
            // there can run.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests("/exception/init").size() == 1);
        // The answer may be applied after the request is logged, so the switch is polled for up to
        // 5 s.
        for (long end = System.currentTimeMillis() + 5000; !ReportManager.getInstance().isCrashReportAllowed()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
        }
        assertTrue(ReportManager.getInstance().isCrashReportAllowed());
    }
}
