/*
 * The example game's runner: starts the server stand-in, then the game under Robolectric, and takes the steps given
 * on the command line (see ./start and the README). The first word names the game part that runs the steps.
 */
package example;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    /** One part of the example game: runs its steps against the started server. */
    public interface Game {
        void run(StubServer server, List<String> steps, PrintStream out) throws Exception;
    }

    @Test
    public void run() throws Exception {
        // An unset or blank property splits to a single empty word, never to an empty list, so the
        // empty-word check below is what rejects a run with no game.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("example.args", "").trim().split("\\s+")));
        if (args.isEmpty() || args.get(0).isEmpty()) {
            throw new IllegalArgumentException("usage: ./start GAME STEP...");
        }
        String name = args.remove(0);
        StubServer server = StubServer.start();
        try {
            // The first word names the class, with its first letter raised: "lelanLogin" loads
            // example.LelanLoginGame. The class needs a public no-argument constructor.
            Game game = (Game) Class.forName("example." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Game")
                    .getDeclaredConstructor().newInstance();
            game.run(server, args, System.out);
        } finally {
            // The stub server stops even when the game cannot be found or a step throws out of
            // run.
            server.stop();
        }
    }
}
