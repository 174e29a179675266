package monitor;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The app's CPU use in percent of the whole device since the previous call, from the process's user and system
 * clock ticks in /proc/self/stat (100 ticks a second) against the time passed and the number of cores.
 */
public class CpuMonitor {
    private static final CpuMonitor INSTANCE = new CpuMonitor();
    private static final double TICKS_PER_SECOND = 100.0;

    private long lastTicks = -1;
    private long lastNanos;

    public static CpuMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized float getUsage() {
        long ticks = readProcessTicks();
        long nanos = System.nanoTime();
        float usage = 0f;
        // The first call and a failed read return 0 and only set the baseline. For example, 50
        // ticks in 1 s on 4 cores is 12.5%.
        if (ticks >= 0 && lastTicks >= 0 && nanos > lastNanos) {
            double cpuSeconds = (ticks - lastTicks) / TICKS_PER_SECOND;
            double wallSeconds = (nanos - lastNanos) / 1e9;
            usage = (float) (cpuSeconds / wallSeconds / Runtime.getRuntime().availableProcessors() * 100.0);
        }
        // A failed read stores -1, so the next call also returns 0.
        lastTicks = ticks;
        lastNanos = nanos;
        return usage;
    }

    /** utime + stime of this process, or -1 when the file can't be read. */
    static long readProcessTicks() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String line = reader.readLine();
            // the command name in brackets may hold spaces: count fields after its closing bracket
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // After ") ", state is index 0, so utime and stime (fields 14 and 15 of the line) are
            // indexes 11 and 12.
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return -1;
        }
    }
}
