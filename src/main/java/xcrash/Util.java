package xcrash;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Device facts and the process's logcat for crash and error reports.
 */
public class Util {

    public static String getMobileModel() {
        return Build.MODEL;
    }

    /** The supported ABIs, comma-separated. */
    public static String getAbiList() {
        // Example: "arm64-v8a,armeabi-v7a".
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /**
     * The last lines of this process's main, system and events logs (threadtime format), as many per buffer as
     * given; "" when logcat cannot be run.
     */
    public static String getLogcat(int main, int system, int events) {
        StringBuilder sb = new StringBuilder();
        // --pid keeps only this process's lines.
        String pid = Integer.toString(Process.myPid());
        String[][] buffers = {{"main", Integer.toString(main)}, {"system", Integer.toString(system)}, {"events", Integer.toString(events)}};
        for (String[] buffer : buffers) {
            try {
                // -d dumps the log and exits, so readLine reaches the end. -t keeps only the last
                // N lines.
                java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-b", buffer[0], "-d", "-v", "threadtime", "-t", buffer[1], "--pid", pid});
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        sb.append(line).append('\n');
                    }
                }
            } catch (Exception e) {
                return sb.toString();
            }
        }
        return sb.toString();
    }
}
