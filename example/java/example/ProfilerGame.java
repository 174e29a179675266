/*
 * The example Unity game's host part for the profiler: what the game's scripts call (SYProfiler, Unity2Android,
 * ScreenRecording), with the activity that the Unity engine stand-in hands out. Steps (./start profiler STEP...), each
 * NAME or NAME:ARGS:
 *   init:APPID,APPKEY,CHANNEL  start  stop  info:TEXT  begin:TAG  end[:TAG]  user:ROLEID  log  wait:SECONDS
 *   device (Unity2Android Init and its getters)  battery:LEVEL,TEMPERATURE_IN_TENTHS (the device's battery broadcast)
 *   record-init:APPKEY  record-info:ACCOUNT,LEVEL,ROLENAME,ROLEID,SERVER,EXT  expire (the server ends its sessions)
 *   background  foreground (the game's activity leaves and comes back to the screen)
 * After each step it prints what Unity received and what reached the server.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import com.sy.profiler.Unity2Android;
import com.taldalia.screenrecording.ScreenRecording;
import com.taldalia.syprofiler.SYProfiler;
import com.unity3d.player.UnityPlayer;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubserver.ProfilerRoutes;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class ProfilerGame implements ExampleRunner.Game {

    private int unitySeen;
    private int requestsSeen;
    private Unity2Android device;

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        // Both hosts point at the stub server and are set before the first step, so every call the
        // steps make goes there.
        System.setProperty("sy.apm.host", server.url());
        System.setProperty("sy.record.host", server.url());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        UnityPlayer.currentActivity = activity;
        for (String step : steps) {
            int colon = step.indexOf(':');
            String name = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            // The -1 limit keeps trailing empty fields: "init:a,b," gives three args, the last one
            // empty. A step without a colon still gets one arg, the empty string.
            String[] args = arg.split(",", -1);
            out.println("> " + step);
            switch (name) {
                case "init": SYProfiler.init(args[0], args[1], args[2]); break;
                case "start": SYProfiler.start(); break;
                case "stop": SYProfiler.stop(); break;
                case "info": SYProfiler.insertGameInfo(arg); break;
                case "begin": SYProfiler.beginTag(arg); break;
                case "end": SYProfiler.endTag(arg); break;
                case "user": SYProfiler.setUserId(arg); break;
                case "log": SYProfiler.showLog(); break;
                case "wait":
                    // the device's clock runs on: sampling timers fire, uploads get their time
                    for (int i = 0; i < Integer.parseInt(arg) * 10; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(10);
                    }
                    break;
                case "device":
                    // Created and initialised once, then reused by every later device step.
                    if (device == null) {
                        device = new Unity2Android();
                        device.Init();
                    }
                    out.println("  GetMemory " + device.GetMemory() + " MB, GetPhoneModel " + device.GetPhoneModel()
                            + ", GetTemperature " + device.GetTemperature() + ", getCpuTemp " + device.getCpuTemp()
                            + ", getGpuTemp " + device.getGpuTemp() + ", getAppMrb " + device.getAppMrb()
                            + ", getAppMtb " + device.getAppMtb());
                    out.println("  GetDevicePerformanceInfo " + device.GetDevicePerformanceInfo());
                    break;
                case "battery":
                    Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                            .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(args[0]))
                            .putExtra(BatteryManager.EXTRA_SCALE, 100)
                            .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.parseInt(args[1]))
                            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
                    // Sent sticky, so a receiver registered after this step still gets the last
                    // battery state.
                    activity.sendStickyBroadcast(battery);
                    break;
                case "record-init": ScreenRecording.init(arg); break;
                case "record-info": ScreenRecording.updateGameInfo(args[0], args[1], args[2], args[3], args[4], args[5]); break;
                case "background": controller.pause().stop(); break;
                case "foreground": controller.restart().resume(); break;
                case "expire": ProfilerRoutes.expireSessions(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            settle(server, out);
        }
    }

    /** Lets the game's background work finish, then prints what Unity received and what reached the server. */
    private void settle(StubServer server, PrintStream out) throws InterruptedException {
        // Stops after 10 rounds in a row with no new Unity message and no new request, or after
        // 150 rounds (about 15 s).
        int quiet = 0;
        for (int i = 0; i < 150 && quiet < 10; i++) {
            int before = UnityPlayer.messages.size() + server.requests().size();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            quiet = UnityPlayer.messages.size() + server.requests().size() == before ? quiet + 1 : 0;
        }
        // unitySeen and requestsSeen carry over between steps, so each message and request is
        // printed once, after the step that caused it.
        for (; unitySeen < UnityPlayer.messages.size(); unitySeen++) {
            String[] message = UnityPlayer.messages.get(unitySeen);
            out.println("  unity <- " + message[0] + "." + message[1] + " " + message[2]);
        }
        List<StubServer.Request> requests = server.requests();
        for (; requestsSeen < requests.size(); requestsSeen++) {
            // Keeps the first 24 characters of a snapshot value and replaces the rest with "...",
            // so the long value stays out of the output.
            String text = requests.get(requestsSeen).toString().replaceAll("\"snapshot\":\"(.{24})[^\"]*\"", "\"snapshot\":\"$1...\"");
            out.println("  server <- " + text);
        }
    }
}
