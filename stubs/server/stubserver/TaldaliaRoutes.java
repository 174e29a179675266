/*
 * Stand-in for the TaldaLia framework's servers (fusion server, upload/report server, device fingerprint server, OAID
 * certificate server): their endpoints on the shared StubServer, with in-memory state and the rules the SDK relies
 * on. Apps are registered with their key (addApp); every request's sign is checked the way the SDK makes it:
 *  - fusion server (TaldaLiaProxy): MD5 hex of the sorted, URL-encoded params + the app key (signType md5);
 *  - extension (TaldaLiaSDKExtraProxy): SHA-256 hex of the sorted, URL-encoded non-empty params + the extension key;
 *  - data reports and the fingerprint (native signer stand-in): MD5 hex of the sorted, URL-encoded params + a key.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;

public class TaldaliaRoutes {

    /** The extension plugin's signing key (TaldaLiaExtraConfig.PRIVATE_kEY). */
    static final String EXTRA_KEY = "YOUR_PRIVATE_KEY";
    /** The data reports' signing key (IntegratedataSDK, RequestProxy). */
    static final String REPORT_KEY = "jmUl7v4IVMcrc6lTF2lSAtlnkpXMeNHWPVIo70bDXc0=";

    private static final Map<StubServer, TaldaliaRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    /** appID -> app key. */
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    /** channel account -> sdkUserID. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** sdkUserID -> token. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Channel accounts the server refuses. */
    private final Set<String> banned = ConcurrentHashMap.newKeySet();
    /** orderID -> the order's params. */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** deviceID -> activations received. */
    private final Map<String, Integer> activations = new ConcurrentHashMap<>();
    /** android_id|package -> server_dev_str. */
    private final Map<String, String> fingerprints = new ConcurrentHashMap<>();
    /** package -> certificate. */
    private final Map<String, String> certificates = new ConcurrentHashMap<>();
    /** The data reports (sdk_event.gif, /upload/data, analytics, extension reports) in arrival order. */
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    /** roleID -> the role data the analytics endpoint got last for it (sign left out). */
    private final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private volatile String agreementVersion = "1";
    private volatile String qqGroup = "";
    private String baseUrl = "";

    public static void register(StubServer server) {
        TaldaliaRoutes routes = new TaldaliaRoutes();
        routes.baseUrl = server.url();
        ROUTES.put(server, routes);
        routes.registerOn(server);
    }

    /** This server's TaldaLia state. */
    public static TaldaliaRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    public void addApp(String appId, String appKey) {
        apps.put(appId, appKey);
    }

    public void ban(String account) {
        banned.add(account);
    }

    public void setAgreementVersion(String version) {
        agreementVersion = version;
    }

    public void setQqGroup(String group) {
        qqGroup = group;
    }

    public int activations(String deviceId) {
        return activations.getOrDefault(deviceId, 0);
    }

    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The analytics server's role data, by role id. */
    public Map<String, Map<String, String>> roles() {
        return new TreeMap<>(roles);
    }

    private void registerOn(StubServer server) {
        server.handle("/user/getToken", this::auth);
        server.handle("/upload/active", this::active);
        server.handle("/pay/getOrderID", this::order);
        server.handle("/pay/uc/getPaySign", this::paySign);
        server.handle("/pay/samsung/getLoginSign", this::loginSign);
        server.handle("/user/submitUserInfo", request -> hub(request, (params, key) -> {
            record("analytics", params);
            roles.put(params.getOrDefault("roleID", ""), params);
            return ok(new JSONObject());
        }));
        server.handle("/sdk_event.gif", this::event);
        server.handle("/upload/data", this::dataReport);
        server.handle("/device/getDeviceId", this::fingerprint);
        server.handle("/oaid/getCertificate", this::certificate);
        for (String path : new String[]{"/upload/act", "/upload/login", "/upload/pay", "/upload/appStart"}) {
            server.handle(path, request -> extra(request, params -> {
                record(request.path, params);
                return new JSONObject().put("code", 0).put("message", "ok");
            }));
        }
        for (String path : new String[]{"/huawei/log", "/report/log"}) {
            server.handle(path, request -> extra(request, params -> {
                record(request.path, params);
                return new JSONObject().put("state", 1).put("data", "");
            }));
        }
        server.handle("/sdk/getPackageInfo", request -> extra(request, params -> new JSONObject().put("code", 1)
                .put("message", "ok").put("data", new JSONObject()
                        .put("user_agreement", baseUrl + "/agreement/user.html")
                        .put("privacy_agreement", baseUrl + "/agreement/privacy.html")
                        .put("agreement_content", "Please read the <a href='" + baseUrl + "/agreement/user.html'>《用户服务协议》</a>"
                                + " and the <a href='" + baseUrl + "/agreement/privacy.html'>《隐私政策》</a> before you play.")
                        .put("version", agreementVersion))));
        server.handle("/agreement/", request -> new StubServer.Response(200, "text/html;charset=utf-8",
                "<html><body><h1>" + request.path.substring("/agreement/".length()) + "</h1>"
                        + "<p>Agreement version " + agreementVersion + ".</p></body></html>"));
        server.handle("/qqgroup/getQqGroupChat", request -> extra(request, params -> qqGroup.isEmpty()
                ? new JSONObject().put("code", 0).put("message", "no group for this game")
                : new JSONObject().put("code", 1).put("data", qqGroup)));
        server.handle("/pay/checkPayStatus", request -> extra(request, params -> {
            Map<String, String> order = orders.get(params.getOrDefault("order_id", ""));
            boolean paid = order != null && "1".equals(order.get("paid"));
            return new JSONObject().put("state", paid ? 1 : 0).put("data", paid
                    ? new JSONArray().put(new JSONObject(order)) : new JSONArray());
        }));
        server.handle("/pay/polling", request -> extra(request, params -> {
            JSONArray paid = new JSONArray();
            for (Map<String, String> order : orders.values()) {
                if ("1".equals(order.get("paid")) && params.getOrDefault("uid", "").equals(order.get("userID"))) {
                    paid.put(new JSONObject().put("money", order.get("money")).put("product_id", order.get("productID"))
                            .put("product_name", order.get("productName")));
                }
            }
            return new JSONObject().put("code", 0).put("data", paid);
        }));
        server.handle("/device/score", request -> extra(request, params -> {
            int tier = Integer.parseInt(params.getOrDefault("tier", "3"));
            int score = Math.max(0, 100 - 20 * (tier - 1));
            return new JSONObject().put("code", 0).put("message", "ok").put("data", new JSONObject()
                    .put("score", score).put("cpu_score", score).put("gpu_score", score).put("tier", tier));
        }));
        server.handle("/pay/isCut", request -> extra(request, params ->
                new JSONObject().put("code", 0).put("message", "payment stays with the channel")));
    }

    /** A checked fusion-server request: the app must be known and its sign right. */
    private interface HubRule {
        JSONObject apply(Map<String, String> params, String appKey) throws Exception;
    }

    private interface ExtraRule {
        JSONObject apply(Map<String, String> params) throws Exception;
    }

    private StubServer.Response hub(StubServer.Request request, HubRule rule) throws Exception {
        Map<String, String> params = request.params();
        String appKey = apps.get(params.getOrDefault("appID", ""));
        if (appKey == null) {
            return StubServer.json(fail("unknown app " + params.get("appID")));
        }
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(md5(sortEncode(params, true) + appKey))) {
            return StubServer.json(fail("sign error"));
        }
        return StubServer.json(rule.apply(params, appKey).toString());
    }

    private StubServer.Response extra(StubServer.Request request, ExtraRule rule) throws Exception {
        Map<String, String> params = request.params();
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sha256(sortEncode(params, false) + EXTRA_KEY))) {
            return StubServer.json(fail("sign error"));
        }
        return StubServer.json(rule.apply(params).toString());
    }

    private StubServer.Response auth(StubServer.Request request) throws Exception {
        return hub(request, (params, appKey) -> {
            JSONObject login;
            try {
                login = new JSONObject(params.getOrDefault("extension", ""));
            } catch (Exception e) {
                return new JSONObject(fail("login data is not JSON"));
            }
            String account = login.optString("account");
            if (account.isEmpty() || login.optString("tick").isEmpty()) {
                return new JSONObject(fail("no channel account or token"));
            }
            if (banned.contains(account)) {
                return new JSONObject(fail("account " + account + " is refused"));
            }
            String key = params.get("appID") + "|" + params.get("channelID") + "|" + account;
            boolean first = !accounts.containsKey(key);
            String sdkUserID = accounts.computeIfAbsent(key, k -> String.valueOf(ids.incrementAndGet()));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(sdkUserID, token);
            return ok(new JSONObject().put("userID", account).put("sdkUserID", sdkUserID)
                    .put("username", login.optString("account_name", account)).put("token", token)
                    .put("extension", "").put("isFirstLogin", first ? 1 : 0));
        });
    }

    private StubServer.Response active(StubServer.Request request) throws Exception {
        return hub(request, (params, appKey) -> {
            String deviceID = params.getOrDefault("deviceID", "");
            if (deviceID.isEmpty()) {
                return new JSONObject(fail("no device id"));
            }
            activations.merge(deviceID, 1, Integer::sum);
            return new JSONObject().put("code", 1).put("message", "activated")
                    .put("data", new JSONObject().put("ad_click_time", 0));
        });
    }

    private StubServer.Response order(StubServer.Request request) throws Exception {
        return hub(request, (params, appKey) -> {
            if (!tokens.containsKey(params.getOrDefault("userID", ""))) {
                return new JSONObject(fail("user is not logged in"));
            }
            if (params.getOrDefault("productID", "").isEmpty() || parseInt(params.get("money")) <= 0) {
                return new JSONObject(fail("no product or no price"));
            }
            String orderID = String.valueOf(System.currentTimeMillis()) + ids.incrementAndGet();
            Map<String, String> order = new HashMap<>(params);
            order.put("paid", "0");
            orders.put(orderID, order);
            return ok(new JSONObject().put("orderID", orderID).put("extension", params.getOrDefault("extension", ""))
                    .put("channelProductId", params.get("productID")));
        });
    }

    private StubServer.Response paySign(StubServer.Request request) throws Exception {
        return hub(request, (params, appKey) -> {
            String orderID = params.getOrDefault("order_id", "");
            if (!orders.containsKey(orderID)) {
                return new JSONObject(fail("no such order"));
            }
            return ok(new JSONObject().put("paySign", md5(orderID + appKey)).put("order_id", orderID));
        });
    }

    private StubServer.Response loginSign(StubServer.Request request) throws Exception {
        return hub(request, (params, appKey) -> {
            String text = "appID=" + params.get("appID") + "&ts=" + System.currentTimeMillis() / 1000;
            return ok(new JSONObject().put("loginParams", text + "&sign=" + md5(text + appKey)));
        });
    }

    /** GET sdk_event.gif: a game event, signed by the native signer. */
    private StubServer.Response event(StubServer.Request request) throws Exception {
        Map<String, String> params = request.params();
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(md5(sortEncode(params, true).replace("%2A", "*") + REPORT_KEY))) {
            return StubServer.text(403, "sign error");
        }
        record("sdk_event.gif", params);
        return new StubServer.Response(200, "image/gif", "GIF89a");
    }

    private StubServer.Response dataReport(StubServer.Request request) throws Exception {
        Map<String, String> params = request.params();
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(md5(sortEncode(params, true) + REPORT_KEY))) {
            return StubServer.json(fail("sign error"));
        }
        record("data", params);
        return StubServer.json(new JSONObject().put("code", 1).put("message", "ok").toString());
    }

    private StubServer.Response fingerprint(StubServer.Request request) throws Exception {
        Map<String, String> params = request.params();
        String appKey = apps.get(params.getOrDefault("app_id", ""));
        String sign = params.remove("sign");
        if (appKey == null || sign == null || !sign.equals(md5(sortEncode(params, true) + appKey))) {
            return StubServer.json(new JSONObject().put("code", 4001).put("msg", "sign error").toString());
        }
        if (params.getOrDefault("android_id", "").isEmpty()) {
            return StubServer.json(new JSONObject().put("code", 4002).put("msg", "no device facts").toString());
        }
        String devStr = fingerprints.computeIfAbsent(params.get("android_id") + "|" + params.get("package_name"),
                k -> "SD" + md5(k + System.nanoTime()).substring(0, 24));
        return StubServer.json(new JSONObject().put("code", 0).put("msg", "ok")
                .put("data", new JSONObject().put("server_dev_str", devStr)).toString());
    }

    private StubServer.Response certificate(StubServer.Request request) throws Exception {
        String pkg = request.params().getOrDefault("package_name", "");
        if (pkg.isEmpty()) {
            return StubServer.json(new JSONObject().put("code", 1).put("msg", "no package").toString());
        }
        // The PEM body is Base64 of plain text, not DER-encoded X.509 as in a real certificate. A
        // client that parses it as a certificate fails here.
        String pem = certificates.computeIfAbsent(pkg, p -> "-----BEGIN CERTIFICATE-----\n"
                + java.util.Base64.getEncoder().encodeToString(("MSA " + p + " " + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8))
                + "\n-----END CERTIFICATE-----\n");
        return StubServer.json(new JSONObject().put("code", 0).put("data", new JSONObject().put("certificate", pem)).toString());
    }

    private void record(String kind, Map<String, String> params) {
        Map<String, String> report = new LinkedHashMap<>(params);
        report.put("report", kind);
        reports.add(report);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 1).put("message", "ok").put("data", data);
    }

    private static String fail(String message) {
        return "{\"code\":0,\"message\":" + JSONObject.quote(message) + "}";
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * key=value pairs sorted by key, joined with '&'. With percent encoding: URLEncoder with %20, %2A and ~ (the
     * SDK's URLSortAndEncode), empty values kept; without: plain URLEncoder, empty values left out (MidUtils).
     */
    static String sortEncode(Map<String, String> params, boolean percent) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            if (!percent && value.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey(), percent)).append('=').append(encode(value, percent));
        }
        return sb.toString();
    }

    private static String encode(String text, boolean percent) {
        String encoded = URLEncoder.encode(text, StandardCharsets.UTF_8);
        return percent ? encoded.replace("*", "%2A").replace("+", "%20").replace("%7E", "~") : encoded;
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String sha256(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
