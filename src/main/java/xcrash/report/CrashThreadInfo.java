package xcrash.report;

/**
 * One thread of a crash report: its order in the report, its id, name and stack lines.
 */
public class CrashThreadInfo {
    /**
     * threadNo is the thread's place in the report. The defaults ("" and an empty array) keep
     * getters from returning null unless null is set.
     */
    private int threadNo;
    private String threadPid = "";
    private String threadName = "";
    private String[] stacks = new String[0];

    public int getThreadNo() {
        return threadNo;
    }

    public void setThreadNo(int threadNo) {
        this.threadNo = threadNo;
    }

    public String getThreadPid() {
        return threadPid;
    }

    public void setThreadPid(String threadPid) {
        this.threadPid = threadPid;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String[] getStacks() {
        return stacks;
    }

    /**
     * The array is stored as given.
     */
    public void setStacks(String[] stacks) {
        this.stacks = stacks;
    }
}
