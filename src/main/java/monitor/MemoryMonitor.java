package monitor;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

/**
 * The app's memory use in MB: the total PSS of this process, or, where the system gives no process memory info,
 * the Java heap in use.
 */
public class MemoryMonitor {
    private static final MemoryMonitor INSTANCE = new MemoryMonitor();

    public static MemoryMonitor getInstance() {
        return INSTANCE;
    }

    public float getUsage(ActivityManager activityManager) {
        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});
        if (infos != null && infos.length > 0 && infos[0] != null) {
            // getTotalPss is in KB: 204800 KB gives 200 MB.
            return infos[0].getTotalPss() / 1024f;
        }
        Runtime runtime = Runtime.getRuntime();
        // These counts are bytes, hence dividing by 1024 twice.
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
    }
}
