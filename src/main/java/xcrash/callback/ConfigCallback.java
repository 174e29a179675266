package xcrash.callback;

/**
 * Result of fetching the report switches (ReportManager.init).
 */
public interface ConfigCallback {
    /**
     * After this call SYMonitorCrash uploads the earlier crash files, if the crash switch allows
     * it.
     */
    void onSuccess();

    /**
     * Crash files are left on disk.
     */
    void onFailure();
}
