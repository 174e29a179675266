/*
 * Turns the text of a crash file back into report fields. parseFile reads the file into a map of
 * header values and section texts. The other methods take those strings (Java trace, backtrace,
 * other threads, logcat, times) and derive from them the crash class, a name, a one-line
 * explanation, epoch-second times, the thread list and parsed log lines. All methods are static
 * and keep no state. Absent input gives empty strings, zero or empty lists.
 */
package xcrash;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xcrash.report.CrashThreadInfo;
import xcrash.report.TraceFileCleaner;

/**
 * Reads crash files back into their fields and derives the report's classification, name, explanation, times,
 * threads and console lines from them.
 */
public class CrashParser {
    /** Time format of "Crash time" and "Start time". */
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Values getSingularType returns; TYPE_UNKNOWN covers a crash type other than java, native and
     * anr with no OutOfMemoryError in its Java trace.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JAVA = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_ANR = 3;
    public static final int TYPE_OOM = 4;

    /** Above this virtual size a native crash of a 32-bit process is taken as out of memory. */
    private static final long VM_SIZE_OOM = 0xE0000000L;

    /**
     * A key of letters and spaces starting with a letter, then ": '" and a value up to the last
     * quote, so quotes inside the value stay in it; Crash type: 'java' gives key "Crash type" and
     * value "java".
     */
    private static final Pattern HEADER = Pattern.compile("^([A-Za-z][A-Za-z ]*): '(.*)'$");
    /**
     * The quoted thread name and an optional tid number, the head writeJavaCrash gives each other
     * thread.
     */
    private static final Pattern THREAD = Pattern.compile("^\"(.*)\"(?: tid=(\\d+))?.*$");
    /**
     * Group 1 is the thread name up to the first quote followed by a space, group 2 the
     * throwable's text after it.
     */
    private static final Pattern JAVA_HEAD = Pattern.compile("^Exception in thread \"(.*?)\" (.*)$");
    /**
     * The groups are time, pid, tid, a one-letter level, the tag with trailing spaces dropped
     * before the colon, and the message.
     */
    private static final Pattern LOGCAT = Pattern.compile(
            "^(\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+)\\s+(\\d+)\\s+(\\d+)\\s+([VDIWEFA])\\s+(.*?)\\s*: (.*)$");

    /** The fields of a crash file: "Key: 'value'" lines and "key:" sections (see FileCleaner). */
    public static Map<String, String> parseFile(String path) {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            // section is the key of the section being read, null between sections; content gathers
            // its lines joined by newlines.
            String section = null;
            StringBuilder content = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                if (section != null) {
                    // An empty line closes the section; FileCleaner.writeFile writes exactly one
                    // after each section's content.
                    if (line.isEmpty()) {
                        map.put(section, content.toString());
                        section = null;
                    } else {
                        content.append(content.length() == 0 ? "" : "\n").append(line);
                    }
                    continue;
                }
                // Outside a section, a header line sets a value, a line ending in a colon opens a
                // section, and any other line is skipped.
                Matcher header = HEADER.matcher(line);
                if (header.matches()) {
                    map.put(header.group(1), header.group(2));
                } else if (line.endsWith(":") && !line.isEmpty()) {
                    section = line.substring(0, line.length() - 1);
                    content.setLength(0);
                }
            }
            // A last section with no closing empty line, as in a file cut short, is still kept.
            if (section != null) {
                map.put(section, content.toString());
            }
        } catch (Exception e) {
            // A read failure returns what was gathered so far, possibly an empty map, which
            // uploadCrashFiles treats as incomplete because it has no Brand.
            android.util.Log.w("xcrash", "could not read " + path, e);
        }
        return map;
    }

    /** TYPE_JAVA, TYPE_NATIVE, TYPE_ANR, or TYPE_OOM when the crash is an out-of-memory one. */
    public static int getSingularType(String crashType, String javaTrace, String backtrace, String logcat, long vmSize) {
        // This check comes first, so an OutOfMemoryError wins whatever crashType says.
        if (javaTrace != null && javaTrace.contains("java.lang.OutOfMemoryError")) {
            return TYPE_OOM;
        }
        if ("native".equals(crashType)) {
            boolean abort = backtrace != null && backtrace.contains("abort");
            // Both must hold: vmSize above VM_SIZE_OOM and "abort" in the backtrace; a large
            // vmSize with another backtrace stays TYPE_NATIVE.
            return vmSize > VM_SIZE_OOM && abort ? TYPE_OOM : TYPE_NATIVE;
        }
        if ("java".equals(crashType)) {
            return TYPE_JAVA;
        }
        if ("anr".equals(crashType)) {
            return TYPE_ANR;
        }
        return TYPE_UNKNOWN;
    }

    /** Java: the exception class; native: the signal; ANR: "ANR". */
    public static String getSingularName(String signal, String backtrace, String reason, String crashType, String javaTrace) {
        if ("java".equals(crashType)) {
            String head = javaHead(javaTrace);
            int colon = head.indexOf(':');
            // For a head java.lang.IllegalStateException: boom the name is the text before the
            // first colon, java.lang.IllegalStateException; a head with no colon is returned
            // whole.
            return colon < 0 ? head : head.substring(0, colon);
        }
        if ("anr".equals(crashType)) {
            return "ANR";
        }
        // Native and other types use the signal, or the reason when the signal is empty;
        // String.valueOf turns a null reason into "null".
        return TextUtils.isEmpty(signal) ? String.valueOf(reason) : signal;
    }

    /** Java: the exception text and its first frame; native: signal, code and first frame; ANR: the reason. */
    public static String getSingularExplain(String signal, String code, String reason, String backtrace, String crashType, String javaTrace) {
        if ("java".equals(crashType)) {
            String[] lines = javaTrace == null ? new String[0] : javaTrace.split("\n");
            // The second trace line is the top frame, as the first is the Exception in thread
            // head; head java.lang.IllegalStateException: boom and frame at a.B.c(B.java:5) are
            // joined by one space.
            String frame = lines.length > 1 ? lines[1].trim() : "";
            return javaHead(javaTrace) + (frame.isEmpty() ? "" : " " + frame);
        }
        if ("anr".equals(crashType)) {
            return String.valueOf(reason);
        }
        String frame = backtrace == null ? "" : backtrace.trim().split("\n")[0].trim();
        // Signal, code and the first non-blank backtrace line, joined by single spaces; with all
        // three null the result is two spaces.
        return (signal == null ? "" : signal) + " " + (code == null ? "" : code) + " " + frame;
    }

    /** Crash time as epoch seconds; "" when it cannot be read. */
    public static String parseTimestamp(String crashTime) {
        long millis = millis(crashTime);
        // Integer division drops the milliseconds: 1700 ms after the epoch gives "1".
        return millis < 0 ? "" : Long.toString(millis / 1000);
    }

    /** Seconds from start to crash; 0 when either cannot be read. */
    public static long getUseDuration(String startTime, String crashTime) {
        long start = millis(startTime);
        long crash = millis(crashTime);
        // Either time unreadable gives 0, and a crash before the start is clamped to 0; start 0 ms
        // and crash 90500 ms give 90.
        return start < 0 || crash < 0 ? 0 : Math.max(0, (crash - start) / 1000);
    }

    public static long getElapsedDuration(long startSec, long nowSec) {
        // A nowSec below startSec gives 0 instead of a negative count.
        return Math.max(0, nowSec - startSec);
    }

    /**
     * The crashed thread first (Java trace, or native backtrace with the managed one after it), then the other
     * threads (blocks split by "--- --- ---" lines, each headed '"name" tid=N').
     */
    public static List<CrashThreadInfo> parseThreads(String javaTrace, String crashType, String backtrace, String otherThreads,
                                                     String reason, String managedTrace) {
        List<CrashThreadInfo> threads = new ArrayList<>();
        CrashThreadInfo crashed = new CrashThreadInfo();
        List<String> stacks = new ArrayList<>();
        if ("java".equals(crashType)) {
            // Only the first trace line is matched for the name; the stacks still hold that head
            // line, since lines keeps every non-blank line.
            Matcher head = JAVA_HEAD.matcher(javaTrace == null ? "" : javaTrace.split("\n")[0]);
            crashed.setThreadName(head.matches() ? head.group(1) : "");
            stacks.addAll(lines(javaTrace));
        } else {
            // The reason names a non-Java crashed thread, or the crash type when the reason is
            // empty; managed trace lines follow the backtrace.
            crashed.setThreadName(TextUtils.isEmpty(reason) ? crashType : reason);
            stacks.addAll(lines(backtrace));
            stacks.addAll(lines(managedTrace));
        }
        crashed.setStacks(stacks.toArray(new String[0]));
        threads.add(crashed);
        if (!TextUtils.isEmpty(otherThreads)) {
            // The pattern removes each separator line with its newline, such as the "--- --- ---
            // ---" lines writeJavaCrash writes, so blocks hold only a head and frames; blank
            // blocks are skipped.
            for (String block : otherThreads.split("--- --- ---[^\n]*\n?")) {
                List<String> blockLines = lines(block);
                if (blockLines.isEmpty()) {
                    continue;
                }
                CrashThreadInfo thread = new CrashThreadInfo();
                Matcher name = THREAD.matcher(blockLines.get(0));
                // A head "main" tid=1 gives name main and pid "1" and leaves the frames; a block
                // with no such head keeps all its lines as frames and setThreadName is not called.
                if (name.matches()) {
                    thread.setThreadName(name.group(1));
                    thread.setThreadPid(name.group(2) == null ? "" : name.group(2));
                    blockLines.remove(0);
                }
                thread.setStacks(blockLines.toArray(new String[0]));
                threads.add(thread);
            }
        }
        // Numbers follow list order, so the crashed thread is always 0.
        for (int i = 0; i < threads.size(); i++) {
            threads.get(i).setThreadNo(i);
        }
        return threads;
    }

    /** Lines in logcat's threadtime format; other lines are left out. */
    public static List<TraceFileCleaner> parseLogcat(String logcat) {
        List<TraceFileCleaner> list = new ArrayList<>();
        for (String line : lines(logcat)) {
            Matcher m = LOGCAT.matcher(line);
            if (m.matches()) {
                // Arguments go as tag, time, pid and tid joined by a space, level, message.
                list.add(new TraceFileCleaner(m.group(5), m.group(1), m.group(2) + " " + m.group(3), m.group(4), m.group(6)));
            }
        }
        return list;
    }

    /**
     * The throwable text after the Exception in thread head, or the whole trimmed first line when
     * it has no such head; null gives "".
     */
    private static String javaHead(String javaTrace) {
        String first = javaTrace == null ? "" : javaTrace.split("\n")[0].trim();
        Matcher head = JAVA_HEAD.matcher(first);
        return head.matches() ? head.group(2) : first;
    }

    /**
     * Trims each line and drops blank ones; null gives an empty list, so absent sections add
     * nothing.
     */
    private static List<String> lines(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    list.add(line.trim());
                }
            }
        }
        return list;
    }

    /**
     * TIME_FORMAT's Z takes a numeric offset; -1 marks text that cannot be parsed, which callers
     * test with < 0.
     */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
