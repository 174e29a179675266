package xcrash;

/**
 * Told of each captured crash: the report JSON built from the crash file, the file's path, and whether the file
 * was saved.
 */
public interface SYMonitorCrashCallBack {
    /**
     * When bSave is false, strJson and strFile are both "".
     */
    void crashCallBack(String strJson, String strFile, boolean bSave);
}
