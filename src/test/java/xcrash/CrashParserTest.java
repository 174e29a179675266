/*
 * Builds a crash file in the header-then-sections layout and reads it back with
 * CrashParser.parseFile. It then checks how CrashParser derives a crash's type, name, explanation,
 * duration, timestamp and thread list, and how it reads logcat threadtime lines.
 */
package xcrash;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import xcrash.report.CrashThreadInfo;
import xcrash.report.TraceFileCleaner;

/** Reading crash files back and the report's classification. */
@RunWith(RobolectricTestRunner.class)
public class CrashParserTest {

    @Test
    public void crashFileReadsBackHeadersAndSections() throws Exception {
        File file = File.createTempFile("tombstone", ".xcrash");
        try (FileWriter writer = new FileWriter(file)) {
            // Headers are name: 'value' lines that end at a blank line; the sections appended next
            // become further keys of the map.
            writer.write("Crash type: 'java'\nBrand: 'acme'\nCrash time: '2026-01-01T10:00:30.000+0000'\n"
                    + "Start time: '2026-01-01T10:00:00.000+0000'\n\n");
        }
        FileCleaner.writeFile(file.getPath(), "java stacktrace", "Exception in thread \"main\" java.lang.OutOfMemoryError: heap\n\n\tat A.b(A.java:1)\n");
        FileCleaner.writeFile(file.getPath(), "other threads", "\"Render\" tid=12\n    at R.draw(R.java:9)\n--- --- --- ---\n\"IO\" tid=13\n--- --- --- ---\n");
        FileCleaner.writeFile(file.getPath(), "expend_data", "{\"account_id\":\"a\"}");
        Map<String, String> map = CrashParser.parseFile(file.getPath());

        assertEquals("acme", map.get("Brand"));
        assertEquals("{\"account_id\":\"a\"}", map.get("expend_data"));
        // Thirty seconds lie between the Start time and Crash time headers.
        assertEquals(30, CrashParser.getUseDuration(map.get("Start time"), map.get("Crash time")));
        // The Crash time comes back as seconds since the epoch, returned as a string.
        assertEquals("1767261630", CrashParser.parseTimestamp(map.get("Crash time")));
        String trace = map.get("java stacktrace");
        // A Java trace that names OutOfMemoryError is classed as TYPE_OOM.
        assertEquals(CrashParser.TYPE_OOM, CrashParser.getSingularType("java", trace, null, null, 0));
        assertEquals("java.lang.OutOfMemoryError", CrashParser.getSingularName(null, null, null, "java", trace));
        // The exception line and the first frame are joined by one space; the blank line and the
        // tab before "at" are gone.
        assertEquals("java.lang.OutOfMemoryError: heap at A.b(A.java:1)", CrashParser.getSingularExplain(null, null, null, null, "java", trace));

        List<CrashThreadInfo> threads = CrashParser.parseThreads(trace, "java", null, map.get("other threads"), null, null);
        // The crashing main thread, plus the two threads that the "--- --- --- ---" line separates
        // in the other-threads section.
        assertEquals(3, threads.size());
        assertEquals("main", threads.get(0).getThreadName());
        assertEquals("Render", threads.get(1).getThreadName());
        // The pid comes from tid=12, and thread numbers count from zero, so IO is number 2.
        assertEquals("12", threads.get(1).getThreadPid());
        assertEquals(1, threads.get(1).getStacks().length);
        assertEquals(2, threads.get(2).getThreadNo());
        file.delete();
    }

    @Test
    public void nativeCrashesAreNamedBySignalAndLogcatKeepsThreadtimeLines() {
        // The same native trace is TYPE_NATIVE with 1024 as the last argument and TYPE_OOM with
        // 0xF0000000.
        assertEquals(CrashParser.TYPE_NATIVE, CrashParser.getSingularType("native", null, "#00 pc 0001 /lib/libc.so (abort)", null, 1024));
        assertEquals(CrashParser.TYPE_OOM, CrashParser.getSingularType("native", null, "#00 pc 0001 /lib/libc.so (abort)", null, 0xF0000000L));
        assertEquals("SIGSEGV", CrashParser.getSingularName("SIGSEGV", "#00 pc 0001", "", "native", null));
        List<TraceFileCleaner> lines = CrashParser.parseLogcat("--------- beginning of main\n"
                + "12-12 20:14:52.123  1234  5678 W GameTag: low memory: 12 MB\n");
        // Only the threadtime line counts; the beginning-of-main marker is skipped. getShops gives
        // the tag, and pid and tid come back joined by one space.
        assertEquals(1, lines.size());
        assertEquals("GameTag", lines.get(0).getShops());
        assertEquals("1234 5678", lines.get(0).getThreadInfo());
        assertEquals("W", lines.get(0).getLevel());
        assertEquals("low memory: 12 MB", lines.get(0).getDetails());
    }
}
