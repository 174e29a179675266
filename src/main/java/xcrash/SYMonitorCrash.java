/*
 * Holds one shared monitor whose crash capture and lifecycle recording are installed on the first
 * init only, while later init calls just replace the application and callback and fetch the
 * switches again. A Java crash goes through onJavaCrash on the crashing thread: writeJavaCrash
 * writes a file under the app's files directory in the layout CrashParser.parseFile reads, the
 * file is parsed back to build the callback's JSON, and the earlier handler runs last. Crash files
 * waiting in that directory are read by the same parser and handed to ReportManager. The account
 * id and the two expand JSON texts are kept here and read back through the getters.
 */
package xcrash;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xcrash.callback.ConfigCallback;
import xcrash.report.ActivityEventRecorder;
import xcrash.report.CrashReporter;
import xcrash.report.DeviceInfo;
import xcrash.report.ReportManager;
import xcrash.report.RootChecker;
import xcrash.report.TaskExecutor;

/**
 * The crash monitor's entry. init installs the Java crash capture (each uncaught exception is written to a crash
 * file with the device snapshot, then handed on to the handler that was there before), records the activity
 * lifecycle, fetches the report switches and then uploads the crash files left by earlier runs. Error reports
 * (sendErrorMessage) go out while the error switch is on.
 */
public class SYMonitorCrash {
    private static final String TAG = "SYMonitorCrash";
    private static final String CRASH_DIR = "sy_crash";
    private static final SYMonitorCrash INSTANCE = new SYMonitorCrash();

    /** When the app started, in epoch seconds (the monitor's class is loaded at the SDK's start). */
    public long startAppTime = System.currentTimeMillis() / 1000L;

    /**
     * Set by init before the crash handler is installed, so onJavaCrash and crashDir have an
     * application once capture is on.
     */
    private Application application;
    private SYMonitorCrashCallBack callBack;
    /**
     * The handler found at install time; onJavaCrash calls it last, so whatever handled uncaught
     * exceptions before still runs.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Guards the one-time install: a second install would register the recorder twice and take
     * this monitor's own handler as previousHandler, so a crash would call onJavaCrash over and
     * over.
     */
    private boolean captureInstalled;
    private String accountId = "";
    /** The expand JSON per source: 1 the game's events (through the SDK), 2 the game's own expand data. */
    private String eventExpand;
    private String gameExpand;

    public static SYMonitorCrash getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the captureInstalled check.
     */
    public synchronized void init(Application application, SYMonitorCrashCallBack callBack) {
        this.application = application;
        this.callBack = callBack;
        if (!captureInstalled) {
            captureInstalled = true;
            application.registerActivityLifecycleCallbacks(ActivityEventRecorder.getInstance());
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this::onJavaCrash);
        }
        // Crash files are uploaded only after a successful fetch with the crash switch on;
        // otherwise they stay on disk for a later init.
        ReportManager.getInstance().init(application, new ConfigCallback() {
            @Override
            public void onSuccess() {
                if (ReportManager.getInstance().isCrashReportAllowed()) {
                    uploadCrashFiles();
                }
            }

            @Override
            public void onFailure() {
                Log.w(TAG, "report switches not received");
            }
        });
    }

    public void setAccountId(String accountId) {
        // null is stored as "", so getAccountId never returns null.
        this.accountId = accountId == null ? "" : accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    /** Keeps the latest JSON (an object or an array of them) of the given source. */
    public synchronized void setExpandJson(String json, int source) {
        // Source 1 goes to eventExpand and any other value, not only 2, to gameExpand; each call
        // replaces that source's earlier text.
        if (source == 1) {
            eventExpand = json;
        } else {
            gameExpand = json;
        }
    }

    /** Both sources' entries as one JSON array text (game data first); "" when neither holds any. */
    public synchronized String getExpandJson() {
        // With gameExpand {"a":1} and eventExpand [{"b":2},{"c":3}] the result is
        // [{"a":1},{"b":2},{"c":3}].
        JSONArray all = new JSONArray();
        for (String json : new String[]{gameExpand, eventExpand}) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            try {
                // JSONTokener reads one value of either kind; array elements are copied one by one
                // so the result stays flat, and other values such as a bare number are dropped.
                Object value = new org.json.JSONTokener(json).nextValue();
                if (value instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        all.put(((JSONArray) value).get(i));
                    }
                } else if (value instanceof JSONObject) {
                    all.put(value);
                }
            } catch (Exception e) {
                // Text that does not parse is logged and skipped; the other source is still added.
                Log.w(TAG, "expand data is not JSON: " + json);
            }
        }
        return all.length() == 0 ? "" : all.toString();
    }

    /** Sends an error report (name, reason, stack) when the error switch is on. */
    public void sendErrorMessage(final Context context, final String name, final String reason, final String stack) {
        // The switch is read on the caller's thread; building the JSON and sending it run on
        // TaskExecutor.
        if (!ReportManager.getInstance().isErrorReportAllowed()) {
            Log.w(TAG, "error reports are off, not sent: " + name);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().reportError(CrashReporter.getInstance().buildErrorJson(context, name, reason, stack));
            }
        });
    }

    private void onJavaCrash(Thread thread, Throwable ex) {
        // Any Throwable while saving is caught, so previousHandler still gets the exception; the
        // callback then hears "", "" and false.
        try {
            String path = writeJavaCrash(thread, ex);
            CrashReporter.getInstance().saveExpendData(path, application);
            if (callBack != null) {
                // The JSON is built from the file as parsed back, the same fields uploadCrashFiles
                // later sends.
                Map<String, String> crash = CrashParser.parseFile(path);
                callBack.crashCallBack(CrashReporter.getInstance().buildCrashJson(application, crash), path, true);
            }
        } catch (Throwable t) {
            Log.e(TAG, "could not save the crash", t);
            if (callBack != null) {
                callBack.crashCallBack("", "", false);
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    /** Uploads each crash file of earlier runs; ReportManager deletes the ones the server took. */
    private void uploadCrashFiles() {
        // listFiles gives null when the directory cannot be listed.
        File[] files = crashDir().listFiles();
        if (files == null) {
            return;
        }
        // Files sort by path; names carry the crash time in milliseconds, so they go oldest first
        // while those stamps have the same number of digits.
        Arrays.sort(files);
        for (File file : files) {
            try {
                Map<String, String> crash = CrashParser.parseFile(file.getPath());
                // Any map without Brand, including the empty one parseFile returns for an
                // unreadable file, counts as incomplete.
                if (crash.get("Brand") == null) {
                    FileCleaner.delete(file.getPath()); // not a complete crash file
                    continue;
                }
                ReportManager.getInstance().reportCrash(application, crash, file.getPath());
            } catch (Exception e) {
                // A failure is logged per file, so the rest are still tried.
                Log.e(TAG, "could not upload " + file, e);
            }
        }
    }

    private File crashDir() {
        File dir = new File(application.getFilesDir(), CRASH_DIR);
        // The result is ignored; mkdirs returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    private String writeJavaCrash(Thread thread, Throwable ex) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(CrashParser.TIME_FORMAT, Locale.US);
        long now = System.currentTimeMillis();
        // One file per crash, named by its time in milliseconds and the package name.
        File file = new File(crashDir(), "tombstone_" + now + "_" + application.getPackageName() + ".java.xcrash");
        StringBuilder sb = new StringBuilder();
        header(sb, "Crash type", "java");
        // startAppTime is in whole seconds, so Start time always carries .000 milliseconds when
        // getUseDuration compares it with Crash time.
        header(sb, "Start time", format.format(new Date(startAppTime * 1000L)));
        header(sb, "Crash time", format.format(new Date(now)));
        header(sb, "App ID", application.getPackageName());
        header(sb, "App version", DeviceInfo.getVersionName(application));
        header(sb, "Rooted", RootChecker.isRooted(application) ? "Yes" : "No");
        header(sb, "API level", String.valueOf(Build.VERSION.SDK_INT));
        header(sb, "OS version", Build.VERSION.RELEASE);
        header(sb, "ABI list", Util.getAbiList());
        header(sb, "ABI", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        header(sb, "Brand", Build.BRAND);
        header(sb, "Model", Build.MODEL);
        header(sb, "pid", String.valueOf(Process.myPid()));
        header(sb, "tid", String.valueOf(thread.getId()));
        header(sb, "pname", DeviceInfo.getProcessName());
        header(sb, "tname", thread.getName());
        header(sb, "Cause by", String.valueOf(ex));
        sb.append('\n');
        // The headers go first through a truncating stream; the sections below are appended by
        // FileCleaner.writeFile, so this order must stay.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(sb.toString());
        }
        StringWriter trace = new StringWriter();
        // printStackTrace starts with the throwable's toString, so the first line reads Exception
        // in thread "name" and that text, which JAVA_HEAD splits into thread name and throwable.
        trace.append("Exception in thread \"").append(thread.getName()).append("\" ");
        ex.printStackTrace(new PrintWriter(trace));
        FileCleaner.writeFile(file.getPath(), "java stacktrace", trace.toString());
        StringBuilder others = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> other : Thread.getAllStackTraces().entrySet()) {
            // The crashed thread is skipped by identity; its stack is the java stacktrace section.
            if (other.getKey() == thread) {
                continue;
            }
            // Each block is a "name" tid=N line, "at" frames and a separator line, the form
            // parseThreads splits and reads.
            others.append('"').append(other.getKey().getName()).append("\" tid=").append(other.getKey().getId()).append('\n');
            for (StackTraceElement frame : other.getValue()) {
                others.append("    at ").append(frame).append('\n');
            }
            others.append("--- --- --- ---\n");
        }
        FileCleaner.writeFile(file.getPath(), "other threads", others.toString());
        // Up to 200 main, 50 system and 50 events log lines of this process.
        FileCleaner.writeFile(file.getPath(), "logcat", Util.getLogcat(200, 50, 50));
        return file.getPath();
    }

    private static void header(StringBuilder sb, String key, String value) {
        // Newlines become spaces so each value stays on one line that HEADER matches; a null value
        // is written as null.
        sb.append(key).append(": '").append(String.valueOf(value).replace('\n', ' ')).append("'\n");
    }
}
