package com.taldalia.crash;

import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Memory text of this process for crash reports, read from "dumpsys meminfo PID".
 */
public class DumpSysCollector {

    /** The dumpsys output, or "" when it cannot be run. */
    public static String collectMemInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            // The argument array bypasses shell parsing; the pid is this process's own.
            java.lang.Process process = Runtime.getRuntime()
                    .exec(new String[]{"dumpsys", "meminfo", Integer.toString(Process.myPid())});
            // Only standard output is read; error output is not collected.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line).append('\n');
                }
            }
        } catch (Exception e) {
            // Any read failure discards partial output and yields "".
            return "";
        }
        return sb.toString();
    }
}
