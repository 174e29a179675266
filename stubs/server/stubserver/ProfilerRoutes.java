/*
 * Stand-in for the profiler's servers (not in the repo): the performance server (sessions, reports of CPU, memory,
 * traffic, battery, traces and game info) and the screen snapshot record server. JSON in, JSON out, in-memory state.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class ProfilerRoutes {

    /** Open sessions: id to the reports received for it. */
    static final Map<String, List<JSONObject>> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Open records: id to the game infos (with snapshots) received for it. */
    static final Map<String, List<JSONObject>> records = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicInteger counter = new AtomicInteger();

    public static void register(StubServer server) {
        sessions.clear();
        records.clear();
        server.handle("/apm/session/init", request -> {
            JSONObject body = new JSONObject(request.body);
            if (body.optString("extra_appid").isEmpty() || body.optString("device_id").isEmpty()) {
                return reply(1001, "extra_appid and device_id are required", null);
            }
            String id = "S" + counter.incrementAndGet();
            sessions.put(id, Collections.synchronizedList(new ArrayList<>()));
            return reply(0, "ok", new JSONObject().put("session_id", id).put("ts", System.currentTimeMillis() / 1000));
        });
        server.handle("/apm/report", request -> {
            JSONObject body = new JSONObject(request.body);
            List<JSONObject> reports = sessions.get(body.optString("session_id"));
            if (reports == null) {
                return reply(1002, "session unknown or expired", null);
            }
            reports.add(body);
            return reply(0, "ok", new JSONObject().put("reports", reports.size()));
        });
        server.handle("/record/init", request -> {
            JSONObject body = new JSONObject(request.body);
            if (body.optString("app_key").isEmpty()) {
                return reply(2001, "app_key is required", null);
            }
            String id = "R" + counter.incrementAndGet();
            records.put(id, Collections.synchronizedList(new ArrayList<>()));
            return reply(0, "ok", new JSONObject().put("record_id", id));
        });
        server.handle("/record/game-info", request -> {
            JSONObject body = new JSONObject(request.body);
            List<JSONObject> infos = records.get(body.optString("record_id"));
            if (infos == null) {
                return reply(2002, "record unknown", null);
            }
            if (body.optString("account_id").isEmpty()) {
                return reply(2003, "account_id is required", null);
            }
            String snapshot = body.optString("snapshot");
            if (!snapshot.isEmpty() && !isPng(Base64.getDecoder().decode(snapshot))) {
                return reply(2004, "snapshot is not a PNG image", null);
            }
            infos.add(body);
            return reply(0, "ok", new JSONObject().put("infos", infos.size()));
        });
    }

    /** Ends every open session, as the server does when sessions time out: later reports are refused. */
    public static void expireSessions() {
        sessions.clear();
    }

    private static boolean isPng(byte[] data) {
        byte[] magic = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        if (data.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if (data[i] != magic[i]) {
                return false;
            }
        }
        return true;
    }

    private static StubServer.Response reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", data);
        }
        return StubServer.json(json.toString());
    }
}
