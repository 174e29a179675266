/*
 * Stand-in for the role log, crash log and crash reporter servers (role and crash reporting area): the role log's
 * form posts (/log/role/..., /log/play-duration), the crash plugin's form post (/index.php/monitor/client) and the
 * crash reporter's JSON posts (/exception/init, /exception/crash-report, /exception/error-report). Signatures are
 * checked the way the SDK makes them (the reporter's: the native signer stand-in's MD5 of the sorted, percent-encoded
 * fields + the key); state is in memory. The crash reporter casts its https connections to HttpsURLConnection, so its
 * endpoints are also served over TLS (reporterUrl(): the certificate of MelreDorRoutes.KEYSTORE, made at build time).
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class CrashRoutes {

    private static final Map<StubServer, CrashRoutes> BY_SERVER = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Role id → its last role log fields. */
    public final Map<String, Map<String, String>> roles = Collections.synchronizedMap(new LinkedHashMap<>());
    /** "roleId date" → play duration in ticks, summed over the reports. */
    public final Map<String, Integer> durations = Collections.synchronizedMap(new TreeMap<>());
    /** Crash plugin reports: each entry of "data", with product_name. */
    public final List<JSONObject> crashLogs = Collections.synchronizedList(new ArrayList<>());
    /** Crash reporter uploads. */
    public final List<JSONObject> crashReports = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> errorReports = Collections.synchronizedList(new ArrayList<>());

    /** Report switches that /exception/init hands out; a test may change them. */
    public volatile boolean allowCrash = true;
    public volatile boolean allowError = true;
    public volatile boolean allowAnr = true;
    /** When false, /exception/init answers 8001 (config centre unavailable). */
    public volatile boolean configAvailable = true;

    public static CrashRoutes of(StubServer server) {
        return BY_SERVER.get(server);
    }

    private com.sun.net.httpserver.HttpsServer https;

    /** The crash reporter's server over TLS, for ReportManager.serverUrl. */
    public String reporterUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    public static void register(StubServer server) {
        CrashRoutes routes = new CrashRoutes();
        BY_SERVER.put(server, routes);
        try {
            MelreDorRoutes.prepareTls();
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            try (java.io.InputStream in = new java.io.FileInputStream(MelreDorRoutes.KEYSTORE)) {
                store.load(in, "changeit".toCharArray());
            }
            javax.net.ssl.KeyManagerFactory keys = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "changeit".toCharArray());
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            routes.https = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            routes.https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
            routes.https.createContext("/", server::dispatch);
            routes.https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "crash-reporter-https");
                t.setDaemon(true);
                return t;
            }));
            routes.https.start();
        } catch (Exception e) {
            throw new IllegalStateException("crash reporter HTTPS stand-in: " + e, e);
        }
        for (String action : new String[]{"/log/role/create", "/log/role/login", "/log/role/level-up", "/log/play-duration"}) {
            server.handle(action, request -> routes.roleLog(action, request.params()));
        }
        server.handle("/index.php/monitor/client", request -> routes.crashLog(request.params()));
        server.handle("/exception/init", request -> routes.reportInit(request.body));
        server.handle("/exception/crash-report", request -> routes.upload(request.body, routes.crashReports, true));
        server.handle("/exception/error-report", request -> routes.upload(request.body, routes.errorReports, false));
    }

    private StubServer.Response roleLog(String action, Map<String, String> params) {
        String sign = params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(text.length() == 0 ? "" : "|").append(e.getKey()).append('|').append(e.getValue());
        }
        if (sign == null || !sign.equals(md5(text + "|YOUR_SIGN_KEY"))) {
            return StubServer.json("{\"code\":1001,\"msg\":\"sign error\"}");
        }
        String roleId = params.get("role_id");
        if (roleId == null || roleId.isEmpty() || "null".equals(roleId) || params.get("ts") == null) {
            return StubServer.json("{\"code\":1002,\"msg\":\"role_id and ts are required\"}");
        }
        if (action.equals("/log/play-duration")) {
            int duration;
            try {
                duration = Integer.parseInt(params.get("duration"));
            } catch (NumberFormatException e) {
                return StubServer.json("{\"code\":1003,\"msg\":\"bad duration\"}");
            }
            // the client sends its running total for the day
            durations.put(roleId + " " + params.get("date"), duration);
        } else {
            roles.put(roleId, params);
        }
        return StubServer.json("{\"code\":0,\"msg\":\"success\"}");
    }

    private StubServer.Response crashLog(Map<String, String> params) throws Exception {
        String product = params.get("product_name");
        String dateTime = params.get("date_time");
        String data = params.get("data");
        if (product == null || dateTime == null || data == null) {
            return StubServer.text(400, "product_name, date_time and data are required");
        }
        String signed = "psdk".equals(product) ? "psdk" : "TaldaLiaSDK".equals(product) ? "TaldaLiaSDK" : "hwsdk";
        String key = "psdk".equals(product) ? "PSDK" : "TaldaLiaSDK".equals(product) ? "SHIYUESDK" : "HWSDK";
        String sign = params.get("sign");
        if (!md5(signed + dateTime + "YOUR_" + key + "_RELEASE_KEY").equals(sign)
                && !md5(signed + dateTime + "YOUR_" + key + "_DEBUG_KEY").equals(sign)) {
            return StubServer.text(403, "sign error");
        }
        JSONArray entries = new JSONObject(data).getJSONArray("data");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            entry.put("product_name", product);
            crashLogs.add(entry);
        }
        return StubServer.json("{\"code\":0,\"msg\":\"success\"}");
    }

    private StubServer.Response reportInit(String body) throws Exception {
        JSONObject params;
        try {
            params = new JSONObject(body);
        } catch (Exception e) {
            return StubServer.json("{\"code\":1,\"msg\":\"body is not JSON\"}");
        }
        if (params.optString("ts").isEmpty() || !params.has("sign")) {
            return StubServer.json("{\"code\":1,\"msg\":\"ts and sign are required\"}");
        }
        Map<String, String> signed = new TreeMap<>();
        for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign")) {
                signed.put(key, params.getString(key));
            }
        }
        if (!reporterSign(signed).equals(params.getString("sign"))) {
            return StubServer.json("{\"code\":1001,\"msg\":\"sign error\"}");
        }
        if (!configAvailable) {
            return StubServer.json("{\"code\":8001,\"msg\":\"config centre unavailable\"}");
        }
        JSONObject data = new JSONObject().put("time_interval", 60).put("cache_size", 10)
                .put("is_allow_error_report", allowError ? 1 : 0).put("is_allow_crash_report", allowCrash ? 1 : 0)
                .put("is_allow_anr_report", allowAnr ? 1 : 0);
        return StubServer.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    /** A crash report is signed over the ids and its type, and only when the game has an effect project id. */
    private StubServer.Response upload(String body, List<JSONObject> into, boolean crash) {
        JSONObject report;
        try {
            report = new JSONObject(body);
        } catch (Exception e) {
            return StubServer.json("{\"code\":1,\"msg\":\"body is not JSON\"}");
        }
        if (!report.has("game_id") || !report.has("detail_info") || !report.has("origin_stacks")) {
            return StubServer.json("{\"code\":2,\"msg\":\"game_id, detail_info and origin_stacks are required\"}");
        }
        Map<String, String> signed = new TreeMap<>();
        for (String key : crash ? new String[]{"game_id", "account_id", "extra_app_id", "singular_type"}
                : new String[]{"game_id", "account_id", "extra_app_id"}) {
            signed.put(key, report.optString(key));
        }
        String sign = report.optString("sign");
        boolean unsignedAllowed = crash && report.optString("extra_app_id").isEmpty() && sign.isEmpty();
        if (!unsignedAllowed && !reporterSign(signed).equals(sign)) {
            return StubServer.json("{\"code\":1001,\"msg\":\"sign error\"}");
        }
        into.add(report);
        return StubServer.json("{\"code\":0,\"msg\":\"success\"}");
    }

    /** MD5 of "k=v&..." (sorted, percent-encoded, '*' left as is) + the reporter's key. */
    static String reporterSign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return md5(text.toString().replace("%2A", "*") + "YOUR_SIGN_KEY");
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8).replace("*", "%2A").replace("+", "%20").replace("%7E", "~");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
