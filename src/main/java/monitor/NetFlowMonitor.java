package monitor;

import android.net.TrafficStats;

/**
 * The app's traffic since the previous call, in KB received and sent, from the uid's byte counts.
 */
public class NetFlowMonitor {
    private static final NetFlowMonitor INSTANCE = new NetFlowMonitor();

    /**
     * Set it before the first getFlows, as it is 0 until then.
     */
    public int uid;
    private long lastRx = -1;
    private long lastTx = -1;

    public static NetFlowMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized float[] getFlows() {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // TrafficStats gives -1 where counts are unsupported. That, and the first call, give 0 for
        // that direction.
        float[] flows = new float[]{
                lastRx < 0 || rx < 0 ? 0f : (rx - lastRx) / 1024f,
                lastTx < 0 || tx < 0 ? 0f : (tx - lastTx) / 1024f};
        lastRx = rx;
        lastTx = tx;
        return flows;
    }
}
