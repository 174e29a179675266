/*
 * The example game's role, crash and error reporting part: the host's calls to LeLanSDK that drive the role log
 * (SYAction, started at the first login) and install the crash plugin (CrashHandler, at init), the crash plugin's
 * manual report (CrashSPManager) and the crash monitor (SYMonitorCrash). Prints what the game gets back and what
 * reached the server stand-in.
 *
 * Steps: init  login  role:create|login|levelup[:ROLE_ID[:LEVEL]]  foreground  background  play:MINUTES  error  crash
 *        monitor (the crash monitor's start after consent; again later: the next start)  xcrash  xerror[:NAME[:REASON]]
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.UserExtraData;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.taldalia.ad.config.SYActionCode;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;
import com.taldalia.crash.utils.BaseCode;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubserver.CrashRoutes;
import stubserver.LeLanRoutes;
import xcrash.SYMonitorCrash;
import xcrash.report.ReportManager;
import stubserver.StubServer;

/**
 * Runs the crash and error steps in the order given, all on one Robolectric activity that serves
 * as the host for every LeLanSDK call. Before any step it writes the LeLan meta-data and sets the
 * static server addresses of WebServerApi, BaseCode and ReportManager to the StubServer. Each SDK
 * callback lands in the events list through callback(), and await() polls that list while idling
 * the main looper. Steps that upload something note a request or log count first and then call
 * waitFor(), which polls the StubServer until the count grows and prints the requests that
 * arrived.
 */
public class CrashGame implements ExampleRunner.Game {

    private StubServer server;
    private PrintStream out;
    private ActivityController<Activity> activity;
    /**
     * CopyOnWriteArrayList lets await() stream the list while a callback appends to it, without a
     * ConcurrentModificationException. Entries are never removed.
     */
    private final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void run(StubServer server, List<String> steps, PrintStream out) throws Exception {
        this.server = server;
        this.out = out;
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the SDK gets a host in
        // the resumed state.
        activity = Robolectric.buildActivity(Activity.class).setup();
        Activity host = activity.get();
        // the game's LeLan meta-data, with the LeLan server stand-in's address
        PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A package whose manifest declares no meta-data has a null Bundle, so one is made before
        // the puts.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // Both ids are stored as ints, so parseInt throws NumberFormatException if either route
        // constant is not a decimal number.
        info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // the servers' addresses: the settings beside the literal URLs
        WebServerApi.HW_AD_HOST = server.url();
        BaseCode.ACTION_UPLOAD_EXECTION = server.url() + "/index.php/monitor/client";
        ReportManager.serverUrl = CrashRoutes.of(server).reporterUrl();
        // Android's runtime has a default handler that ends the process; the crash handlers hand on to it
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> out.println("runtime: process ends after " + ex));

        for (String step : steps) {
            // For example "role:levelup:r2:5" gives word = [role, levelup, r2, 5]. Only word[0]
            // picks the case, and the helpers read the rest.
            String[] word = step.split(":");
            out.println("> " + step);
            switch (word[0]) {
                case "init":
                    LeLanSDK.getInstance().initData(host, 1001, listener);
                    await("init");
                    // A non-null context from CrashHandler is taken as the sign that init
                    // installed the crash plugin.
                    out.println("crash plugin installed: " + (CrashHandler.getmContext() != null));
                    break;
                case "login":
                    LeLanSDK.getInstance().login(host);
                    await("login");
                    break;
                case "role":
                    role(word);
                    break;
                case "foreground":
                    LeLanSDK.getInstance().onStart();
                    LeLanSDK.getInstance().onResume(host);
                    out.println("game in the foreground");
                    break;
                case "background":
                    LeLanSDK.getInstance().onPause(host);
                    LeLanSDK.getInstance().onStop(host);
                    out.println("game in the background");
                    break;
                case "play":
                    // "play" without ":MINUTES" has no word[1] and throws
                    // ArrayIndexOutOfBoundsException.
                    play(Integer.parseInt(word[1]));
                    break;
                case "error":
                    JSONObject extension = new JSONObject().put("order_id", "example-order").put("reason", "pay verify failed");
                    // No throwable is passed. The extension JSON carries the order id and reason,
                    // and the context is the one the plugin kept at init.
                    CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, extension, "hwsdk");
                    waitFor("/index.php/monitor/client", CrashRoutes.of(server).crashLogs.size() + 1);
                    break;
                case "crash":
                    // The count is read before the thread starts, so the upload triggered by the
                    // crash counts as new.
                    int before = CrashRoutes.of(server).crashLogs.size();
                    Thread thread = new Thread(() -> {
                        throw new IllegalStateException("example crash in the game thread");
                    }, "game-worker");
                    thread.start();
                    // join() returns only after the uncaught-exception handlers have run on that
                    // thread, so the wait that follows begins after the crash has been handled.
                    thread.join();
                    waitFor("/index.php/monitor/client", before + 1);
                    break;
                case "monitor":
                    // Both request counts and the pending-files check are read before the monitor
                    // starts, so only requests made by this start are awaited.
                    int uploads = server.requests("/exception/crash-report").size();
                    int inits = server.requests("/exception/init").size();
                    boolean pending = crashFiles(app).length > 0;
                    SYMonitorCrash.getInstance().init(app, (json, file, saved) ->
                            out.println("crash monitor callback: saved=" + saved + " file=" + file + " report="
                                    + (json.length() > 160 ? json.substring(0, 160) + "..." : json)));
                    waitFor("/exception/init", inits + 1);
                    ReportManager switches = ReportManager.getInstance();
                    // Polls the switches for up to 5 s in 50 ms steps. If they are still
                    // unconfigured at the end, the line below prints them as they are.
                    for (long end = System.currentTimeMillis() + 5000; !switches.isConfigured() && System.currentTimeMillis() < end; ) {
                        Thread.sleep(50);
                    }
                    out.println("report switches: configured=" + switches.isConfigured() + " crash=" + switches.isCrashReportAllowed()
                            + " error=" + switches.isErrorReportAllowed() + " interval=" + switches.getTimeInterval());
                    // A crash-report upload is awaited only when crash files existed before the
                    // start. Otherwise the 10 s wait would simply time out.
                    if (pending) {
                        waitFor("/exception/crash-report", uploads + 1);
                        printReports(CrashRoutes.of(server).crashReports);
                    }
                    break;
                case "xcrash":
                    Thread worker = new Thread(() -> {
                        throw new ArrayIndexOutOfBoundsException("example crash: index 7 of length 3");
                    }, "game-logic");
                    worker.start();
                    worker.join();
                    // Lists the file names the crash monitor kept in its sy_crash folder after the
                    // worker thread died.
                    out.println("crash files kept: " + java.util.Arrays.toString(crashFiles(app)));
                    break;
                case "xerror":
                    int errors = server.requests("/exception/error-report").size();
                    // Defaults apply to missing words: "xerror" alone sends GameError with "boss
                    // fight failed to load", and "xerror:Net" keeps that reason but uses the name
                    // Net.
                    SYMonitorCrash.getInstance().sendErrorMessage(app, word.length > 1 ? word[1] : "GameError",
                            word.length > 2 ? word[2] : "boss fight failed to load", "at Game.loadBoss(Game.cs:42)");
                    waitFor("/exception/error-report", errors + 1);
                    printReports(CrashRoutes.of(server).errorReports);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
        }
    }

    /** The crash monitor's files (its folder "sy_crash" under the app's files). */
    private static String[] crashFiles(Application app) {
        // File.list() returns null when the folder is missing or is not a directory, and that case
        // becomes an empty array.
        String[] names = new java.io.File(app.getFilesDir(), "sy_crash").list();
        return names == null ? new String[0] : names;
    }

    private void printReports(List<JSONObject> reports) {
        // An empty list prints nothing. Otherwise only the newest stored report, the last element,
        // is printed.
        if (!reports.isEmpty()) {
            JSONObject last = reports.get(reports.size() - 1);
            out.println("server stored report: singular_type=" + last.optString("singular_type") + " name="
                    + last.optString("singular_name") + " explain=" + last.optString("singular_explain") + " threads="
                    + last.optJSONArray("origin_stacks").length() + " sign=" + last.optString("sign"));
        }
    }

    private void role(String[] word) throws Exception {
        // Any second word other than create or login maps to ROLE_UP, so "role:foo" is treated as
        // a level-up.
        int type = word[1].equals("create") ? SYActionCode.ROLE_CREATE
                : word[1].equals("login") ? SYActionCode.ROLE_LOGIN : SYActionCode.ROLE_UP;
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        // Missing words default to role id r1 and level 1. For example "role:login" submits r1 at
        // level 1.
        data.setRoleID(word.length > 2 ? word[2] : "r1");
        data.setRoleName("Hero");
        data.setServerID("s1");
        data.setServerName("Server One");
        data.setRoleLevel(word.length > 3 ? Integer.parseInt(word[3]) : 1);
        data.setRoleVipLevel(0);
        // The path is chosen from the same type, so the wait below watches the route this submit
        // reports to.
        String path = type == SYActionCode.ROLE_CREATE ? "/log/role/create"
                : type == SYActionCode.ROLE_LOGIN ? "/log/role/login" : "/log/role/level-up";
        // The count is read before submitExtraData, so waitFor waits for exactly one more request.
        int count = server.requests(path).size();
        LeLanSDK.getInstance().submitExtraData(data);
        waitFor(path, count + 1);
    }

    /** Runs the main thread until the game got the callback that starts with the given word. */
    private void await(String callback) throws Exception {
        // Polls for up to 10 s, idling the main looper on each 25 ms pass. A callback text such as
        // "init 0 ok" matches "init". Because events is never cleared, a repeated step matches the
        // earlier callback at once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            ShadowLooper.idleMainLooper();
            if (events.stream().anyMatch(e -> e.startsWith(callback))) {
                return;
            }
        }
        // A timeout only prints a line. The step goes on without an exception.
        out.println("no " + callback + " callback");
    }

    /**
     * Each method turns its callback into one line whose first word is the one await() looks for,
     * for example "login ACCOUNT NAME".
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            callback("init " + code + " " + msg);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister,
                                   boolean isSwitch, boolean isDefaultRegister) {
            callback("login " + accountId + " " + name);
        }

        @Override
        public void onSwitch() {
            callback("switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            callback("paid " + code);
        }

        @Override
        public void onExit(int code, String msg) {
            callback("exit " + code);
        }

        @Override
        public void onResult(int code, String msg) {
            callback("result " + code + " " + msg);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            callback("bound " + channel);
        }
    };

    private void callback(String text) {
        // The text is added before it is printed, so a waiting await() can match it on its next
        // pass.
        events.add(text);
        out.println("game callback: " + text);
    }

    /**
     * Each pass moves the main looper's clock forward by 60 s and runs what falls due. For
     * example, play:3 advances it by 180 s in three passes.
     */
    private void play(int minutes) throws Exception {
        int count = server.requests("/log/play-duration").size();
        for (int i = 0; i < minutes; i++) {
            ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        }
        out.println("played " + minutes + " min");
        int reports = server.requests("/log/play-duration").size();
        // After the clock jump, this gives the report that the timers started up to 5 s of real
        // time to reach the server, checking every 50 ms.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            reports = server.requests("/log/play-duration").size();
            if (reports > count) {
                break;
            }
        }
        // Printing from the count taken before the jump covers every play-duration report sent
        // while playing.
        printNew("/log/play-duration", count);
        out.println("server play durations: " + CrashRoutes.of(server).durations);
    }

    /** Waits until the server has the given number of requests on the path, then prints the new ones. */
    private void waitFor(String path, int count) throws Exception {
        // Printing starts at index count-1, which is the newest expected request. For example, a
        // count of 3 prints from index 2 on. Math.max keeps a count of 0 from giving -1.
        int before = Math.max(0, count - 1);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            // The check uses >=, so surplus requests also end the wait. On timeout the loop falls
            // through and printNew reports what is there.
            if (server.requests(path).size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        // Pauses 100 ms after the wait, whether the count was met or the wait timed out, before
        // the requests are read.
        Thread.sleep(100);
        printNew(path, before);
    }

    private void printNew(String path, int from) {
        List<StubServer.Request> requests = server.requests(path);
        if (requests.size() <= from) {
            out.println("server got nothing on " + path);
        }
        // Math.min keeps subList in range when from exceeds the size; the sublist is then empty.
        for (StubServer.Request r : requests.subList(Math.min(from, requests.size()), requests.size())) {
            Map<String, String> params = r.params();
            // The data parameter is dropped. For /log/ paths only the listed keys are kept, so the
            // output stays short and comparable.
            params.remove("data");
            if (path.startsWith("/log/")) {
                params.keySet().retainAll(java.util.Arrays.asList("account_id", "role_id", "role_level", "duration", "date", "sign"));
            }
            out.println("server <- " + r.method + " " + r.path + " " + params);
        }
        // Paths ending in /client are crash-log uploads, so the newest log stored by CrashRoutes
        // is printed with them.
        if (path.endsWith("/client")) {
            List<JSONObject> logs = CrashRoutes.of(server).crashLogs;
            if (!logs.isEmpty()) {
                JSONObject last = logs.get(logs.size() - 1);
                out.println("server stored crash log: level=" + last.optString("error_level") + " product="
                        + last.optString("product_name") + " message=" + last.optString("error_message"));
            }
        }
    }
}
