/*
 * Holds the five already split parts of one line in final fields; the constructor takes them in a
 * fixed order and the getters return them unchanged, with no parsing or checks here.
 */
package xcrash.report;

/**
 * One parsed logcat line (threadtime format): tag (shops), time, "pid tid", level letter and message.
 */
public class TraceFileCleaner {
    private final String shops;
    private final String time;
    private final String threadInfo;
    private final String level;
    private final String details;

    /**
     * All five parameters are Strings, so passing two of them in swapped order still compiles.
     */
    public TraceFileCleaner(String shops, String time, String threadInfo, String level, String details) {
        this.shops = shops;
        this.time = time;
        this.threadInfo = threadInfo;
        this.level = level;
        this.details = details;
    }

    public String getShops() {
        return shops;
    }

    public String getTime() {
        return time;
    }

    public String getThreadInfo() {
        return threadInfo;
    }

    public String getLevel() {
        return level;
    }

    public String getDetails() {
        return details;
    }
}
