/*
 * Times tagged sections with elapsedRealtime. Open sections live in two parallel lists, with a tag
 * and its start time at the same index. close removes both and appends the tag and its duration in
 * ms to finished, which takeFinished hands over and resets. Every public method holds the instance
 * lock.
 */
package monitor;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed sections the game marks with begin(tag) and end(tag); end() closes the latest open one. Finished sections
 * wait for the next report.
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();

    private final List<String> openTags = new ArrayList<>();
    private final List<Long> openTimes = new ArrayList<>();
    private JSONArray finished = new JSONArray();

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void begin(String tag) {
        openTags.add(tag);
        openTimes.add(SystemClock.elapsedRealtime());
    }

    public synchronized void end() {
        if (!openTags.isEmpty()) {
            close(openTags.size() - 1);
        }
    }

    public synchronized void end(String tag) {
        // With repeated tags the latest one closes: begin a, begin a, end a leaves the first still
        // open.
        int index = openTags.lastIndexOf(tag);
        if (index >= 0) {
            close(index);
        }
    }

    /** Drops the sections still open. */
    public synchronized void clear() {
        openTags.clear();
        openTimes.clear();
    }

    synchronized JSONArray takeFinished() {
        JSONArray taken = finished;
        finished = new JSONArray();
        return taken;
    }

    /**
     * Called only from synchronized methods, which keeps the two lists in step.
     */
    private void close(int index) {
        String tag = openTags.remove(index);
        long begin = openTimes.remove(index);
        try {
            JSONObject trace = new JSONObject();
            trace.put("tag", tag);
            trace.put("duration", SystemClock.elapsedRealtime() - begin);
            finished.put(trace);
        } catch (Exception e) {
        }
    }
}
