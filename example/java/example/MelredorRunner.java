/*
 * Runner of the MelreDor part of the example game (./start melredor STEP...): as ExampleRunner, with the
 * game's Application (MLSDK's Application proxy) and the server started before it, since the SDK reads
 * its server setting (melredor.ML_URL) when the Application attaches.
 */
package example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.MelreDorRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelredorApplication.class)
public class MelredorRunner {
    static StubServer server;

    /** Starts the server and points the SDK at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        // Set before the Application attaches, since the SDK reads them then; reports go to the
        // same stub URL as the main server.
        System.setProperty("melredor.ML_URL", MelreDorRoutes.of(server).url());
        System.setProperty("melredor.ML_NOTICE_URL", MelreDorRoutes.of(server).noticeUrl());
        System.setProperty("melredor.REPORT_URL", MelreDorRoutes.of(server).url());
        System.setProperty("mlfunc.enkey", "example-game-credential-seed");
        return server;
    }

    @BeforeClass
    public static void start() throws Exception {
        // @BeforeClass so the server is up and the properties set before Robolectric creates the
        // test's Application.
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("example.args", "").trim().split("\\s+")));
        // The first word of example.args names the game part; the remaining words are the steps.
        // An empty property leaves no steps.
        args.remove(0);
        new MelredorGame().run(server, args, System.out);
    }
}
