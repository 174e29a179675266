/*
 * The runner for the TaldaLia framework's example part: the game's Application is the SDK's TaldaLiaApplication,
 * which reads its config while the process starts, so the server stand-in is started and the settings that point
 * the SDK at it are set before that (class set-up). Then the steps run as in ExampleRunner.
 */
package example;

import android.provider.Settings;
import com.taldalia.crash.utils.BaseCode;
import com.taldalia.sdk.TaldaLiaApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import xcrash.report.ReportManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = TaldaLiaApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaldaliaRunner {

    static StubServer server;

    /**
     * This runs before Robolectric builds the TaldaLiaApplication for the first test, so the
     * application's config read sees these properties.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        pointSdkAt(server);
    }

    /** The settings beside the SDK's config and literal URLs. */
    static void pointSdkAt(StubServer server) {
        // Only the server URL ends in "/"; the upload URL has none, and the device and certificate
        // URLs append their own paths.
        System.setProperty("TALDALIA_SERVER_URL", server.url() + "/");
        System.setProperty("TALDALIA_UPLOAD_URL", server.url());
        System.setProperty("TALDALIA_DEVICE_URL", server.url() + "/device/getDeviceId");
        System.setProperty("TALDALIA_OAID_CERT_URL", server.url() + "/oaid/getCertificate");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // The first word is dropped and the rest become the steps. When example.args is unset,
        // split gives [""], so no steps remain.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("example.args", "").trim().split("\\s+")));
        args.remove(0);
        // the crash reporters the SDK starts: their settings beside the literal URLs
        ReportManager.serverUrl = server.url();
        BaseCode.ACTION_UPLOAD_EXECTION = server.url() + "/index.php/monitor/client";
        // the device: Robolectric's has no Android id, a phone always has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        new TaldaliaGame().run(server, args, System.out);
    }
}
