/*
 * Sends one report to the server's /apm/report path on whatever thread runs it. The constructor
 * keeps figures the caller measured; run adds ids from PerformanceDataManager and the traces it
 * drains from TraceManager. It then posts the JSON and records in the shared SessionManager
 * whether the reply's code was 0.
 */
package monitor;

import com.sy.perfermence.PerformanceDataManager;
import com.sy.perfermence.utils.ConfigHelper;
import com.sy.perfermence.utils.Logger;
import com.sy.perfermence.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One upload to the performance server: the latest CPU, memory and traffic figures, the battery samples and the
 * finished traces taken since the last report, and the game's own info text. The outcome is kept in
 * SessionManager.lastResult.
 */
public class ReportTask implements Runnable {
    private static final String TAG = "ReportTask";

    private final SessionManager sessionManager;
    private final JSONArray samples;
    private final float cpu;
    private final float memory;
    private final float[] networks;
    private final String gameInfo;

    public ReportTask(SessionManager sessionManager, JSONArray samples, float cpu, float memory, float[] networks, String gameInfo) {
        this.sessionManager = sessionManager;
        this.samples = samples;
        this.cpu = cpu;
        this.memory = memory;
        this.networks = networks;
        this.gameInfo = gameInfo;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            PerformanceDataManager manager = PerformanceDataManager.getInstance();
            JSONObject body = new JSONObject();
            body.put("session_id", sessionManager.sessionId);
            body.put("extra_appid", manager.getExtraAppid());
            body.put("user_id", manager.getUserId());
            body.put("expand", manager.getExpand());
            body.put("ts", System.currentTimeMillis() / 1000);
            body.put("cpu", cpu);
            body.put("memory", memory);
            // A null array leaves net_rx and net_tx out; otherwise index 0 is received KB and
            // index 1 is sent KB.
            if (networks != null) {
                body.put("net_rx", networks[0]);
                body.put("net_tx", networks[1]);
            }
            body.put("battery", samples);
            // takeFinished empties the trace list before the post, so each trace goes into this
            // one report whatever the outcome.
            body.put("traces", TraceManager.getInstance().takeFinished());
            body.put("game_info", gameInfo);
            JSONObject reply = NetworkUtils.getInstance().postJson(ConfigHelper.getInstance().getHost() + "/apm/report", body);
            // A missing code reads as -1, so only an explicit 0 counts as success.
            success = reply.optInt("code", -1) == 0;
            Logger.log(TAG, "report", reply.toString());
        } catch (Exception e) {
            Logger.log(TAG, "report", e.toString());
        }
        // Set after the try, so a thrown exception still records false.
        sessionManager.lastResult = success;
    }
}
