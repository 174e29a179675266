/*
 * Formats a thread's id, name, priority and, if it has one, its group name as key=value lines. A
 * null thread gives an empty string.
 */
package com.taldalia.crash;

public class ThreadCollector {
    /**
     * 采集java崩溃的线程信息.
     */
    public static String collect(Thread thread) {
        StringBuffer sb = new StringBuffer();
        if (thread != null) {
            sb.append("id=");
            sb.append(thread.getId());
            sb.append("\n");
            sb.append("name=");
            sb.append(thread.getName());
            sb.append("\n");
            sb.append("priority=");
            sb.append(thread.getPriority());
            sb.append("\n");

            //线程所属组的名称
            if (thread.getThreadGroup() != null) {
                sb.append("groupName=");
                sb.append(thread.getThreadGroup().getName());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
