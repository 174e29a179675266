/*
 * Reads RAM figures from a MemoryInfo snapshot taken through the ActivityManager, storage figures
 * from StatFs and single lines of /proc files, and returns every figure in bytes. The storage and
 * /proc readers fall back to 0 on any failure, so a zero can mean an empty value or a source that
 * could not be read.
 */
package xcrash.report;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory and storage figures for reports, in bytes.
 */
public class MemoryInfoUtils {

    public static long getAvailableMemory(Context context) {
        // Each call takes a new snapshot, so free and total memory fetched in two calls come from
        // different moments.
        return memoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Shared (external) storage. */
    public static long getTotalStorage() {
        // Index 0 of the pair from space is the total and index 1 the available byte count.
        return space(Environment.getExternalStorageDirectory().getPath())[0];
    }

    public static long getAvailableStorage() {
        return space(Environment.getExternalStorageDirectory().getPath())[1];
    }

    /** {total, available} from /proc/meminfo. */
    public static long[] getSystemMemory() {
        // The file is opened and scanned once for each key; a kernel whose meminfo has no
        // MemAvailable line gives 0 in the second slot.
        return new long[]{procValue("/proc/meminfo", "MemTotal:"), procValue("/proc/meminfo", "MemAvailable:")};
    }

    /** {total, available} of the data partition. */
    public static long[] getDataMemory() {
        return space(Environment.getDataDirectory().getPath());
    }

    /** This process's virtual memory size. */
    public static long getVmSize() {
        return procValue("/proc/self/status", "VmSize:");
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static long[] space(String path) {
        try {
            StatFs stat = new StatFs(path);
            return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
        } catch (Exception e) {
            // An unusable path, for which the StatFs constructor throws, gives zero for both
            // figures.
            return new long[]{0, 0};
        }
    }

    /** A "Name:   123 kB" line of a /proc file, in bytes; 0 when absent. */
    private static long procValue(String file, String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(name)) {
                    // Only the first line that starts with the key counts, and the trailing colon
                    // in the key keeps a longer name from matching. "MemTotal:   3882344 kB" loses
                    // its key and unit, parses as 3882344 and becomes 3975520256 bytes. Text that
                    // still fails to parse is caught below and gives 0.
                    return Long.parseLong(line.substring(name.length()).replace("kB", "").trim()) * 1024;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }
}
