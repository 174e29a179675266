/*
 * Stand-in for the MelreDor SDK's servers (com.melredor, com.solnomex): the SDK server (init, login
 * verification, real name, accounts), its event host ("gd" + host: ping, game events), the notice host, the
 * purchase-attribution report host (/v1/) and the Manwei plugin's purchase check (/Adm/IData/GameDeduct/).
 * The SDK casts its connections to HttpsURLConnection, so these endpoints are served over TLS: an HTTPS
 * server on 127.0.0.1 (certificate made at build time by keytool, target/stub-tls) that hands every
 * request to the StubServer's routes. Host names come from stubs/server/hosts. Requests are signed: the
 * lower-case hex MD5 of the sorted non-empty form fields and X-App-* headers ("k=v&...") and the game's
 * app key, checked here as the SDK's native signer makes it.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

public class MelreDorRoutes {
    static final String KEYSTORE = "target/stub-tls/server.p12";
    static final String GAME_CONFIG = "example/assets/melredor_developer_config.properties";
    private static final Map<StubServer, MelreDorRoutes> ROUTES = Collections.synchronizedMap(new HashMap<>());

    /** One game the server serves: its channel, app key and what init tells it. */
    public static class Game {
        public final String channel;
        public final String appKey;
        /** Init flag bits: 256 there is a notice, 512 show the floating ball. */
        public int flag = 512;
        public long nextPing = 180000L;
        public String noticeTitle;
        public String noticeContent;
        public boolean realNameRequired;

        Game(String channel, String appKey) {
            this.channel = channel;
            this.appKey = appKey;
        }
    }

    public static class Account {
        final String userId;
        final String userName;
        String password;
        String phone;
        String realName;
        boolean guest;
        /** Verified before: the first verification is the registration's login (regFlag 1). */
        boolean verified;

        Account(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    final Map<String, Game> games = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> userTokens = new HashMap<>();
    final Map<String, Account> refreshTokens = new HashMap<>();
    final Map<String, Account> accessTokens = new HashMap<>();
    final Set<String> banned = new HashSet<>();
    /** The codes sent to phones, by phone: what the player reads in the SMS. */
    final Map<String, String> codes = new HashMap<>();
    /** The account last verified on each device (X-App-DeviceId), which BindUser binds. */
    final Map<String, Account> devices = new HashMap<>();
    /** Orders by id: amount, product, user, and whether paid. */
    final Map<String, JSONObject> orders = new HashMap<>();
    /** Payments a test's own call lets through. */
    int paymentsAllowed;
    /** The role each user last entered the game with. */
    final Map<String, Map<String, String>> roles = new HashMap<>();
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    final KeyPair rsa;
    private HttpsServer https;

    private MelreDorRoutes() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
    }

    public static void register(StubServer server) {
        try {
            MelreDorRoutes routes = new MelreDorRoutes();
            routes.start(server);
            ROUTES.put(server, routes);
        } catch (Exception e) {
            throw new IllegalStateException("MelreDor HTTPS stand-in: " + e, e);
        }
    }

    public static MelreDorRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    /** The SDK server, for the config's ML_URL. */
    public String url() {
        return "https://mlsdk.test:" + https.getAddress().getPort();
    }

    /** The notice host. */
    public String noticeUrl() {
        return "https://notice.mlsdk.test:" + https.getAddress().getPort();
    }

    public synchronized Game addGame(String channel, String appKey) {
        Game game = new Game(channel, appKey);
        games.put(channel, game);
        return game;
    }

    public synchronized Game game(String channel) {
        return games.get(channel);
    }

    /** The operator bars a user: the next heartbeat closes the game. */
    public synchronized void ban(String userId) {
        banned.add(userId);
    }

    public List<String> events() {
        return new ArrayList<>(events);
    }

    /**
     * Robolectric puts Conscrypt first among the security providers, and the JDK's TLS lists its named
     * groups once per JVM, binary curves included, which Conscrypt refuses: list them with the JDK's own.
     */
    static synchronized void prepareTls() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            Class.forName("sun.security.ssl.NamedGroup");
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    private void start(StubServer server) throws Exception {
        prepareTls();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", server::dispatch);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "melredor-https");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        Path config = Paths.get(GAME_CONFIG);
        if (Files.exists(config)) {
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(config)) {
                p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            }
            addGame(p.getProperty("ML_Channel"), p.getProperty("ML_APPKEY"));
        }

        server.handle("/v2/Init", this::init);
        server.handle("/GetGameNotice/", this::notice);
        server.handle("/gameEvent/", this::gameEvent);
        server.handle("/v2/User/Verify", this::verify);
        server.handle("/v2/User/RealName", this::realName);
        server.handle("/v2/User/Login", this::login);
        server.handle("/v2/User/AutoLogin", this::autoLogin);
        server.handle("/v2/User/VCodeSend", this::sendCode);
        server.handle("/v2/User/VCodeLogin", this::codeLogin);
        server.handle("/v2/User/Register", this::register);
        server.handle("/v2/User/BindUser", this::bind);
        server.handle("/v2/User/Passwd", this::changePassword);
        server.handle("/v2/User/ResetPasswd", this::resetPassword);
        server.handle("/v2/Log", this::log);
        server.handle("/payment/pay/order", this::order);
        server.handle("/payment/pay/checkorder", this::checkOrder);
        server.handle("/payment/pay/page/", this::payPage);
        // the purchase-attribution report host (ReportTask, setting melredor.REPORT_URL): a plain stand-in that
        // records each report and takes no reporting over
        server.handle("/v1/", request -> {
            Map<String, String> p = request.params();
            events.add("report " + p.get("userId") + (p.containsKey("orderId") ? " paid " + p.get("orderId") + " " + p.get("amount") : ""));
            return reply(200, "ok", null);
        });
        // the Manwei plugin's purchase check (DeductTask), served the same way: no source is deducted
        server.handle("/Adm/IData/GameDeduct/GameDeductAPI", request -> {
            events.add("deduct " + request.params().get("source"));
            return reply(200, "ok", new JSONObject().put("IsDeduct", false));
        });
    }

    static JSONObject answer(int result, String msg, JSONObject data) throws Exception {
        JSONObject o = new JSONObject();
        o.put("result", result);
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static StubServer.Response reply(int result, String msg, JSONObject data) throws Exception {
        return StubServer.json(answer(result, msg, data).toString());
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The game a signed request comes from (channelId field, else the channel that starts X-App-PackId). */
    synchronized Game gameOf(StubServer.Request request) {
        String channel = request.params().get("channelId");
        if (channel != null) {
            return games.get(channel);
        }
        String packId = request.header("X-App-PackId");
        for (Game game : games.values()) {
            if (packId != null && packId.startsWith(game.channel)) {
                return game;
            }
        }
        return null;
    }

    static boolean signed(StubServer.Request request, Game game) throws Exception {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, String> e : StubServer.parseForm(request.body).entrySet()) {
            if (!e.getValue().isEmpty()) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, List<String>> e : request.headers.entrySet()) {
            String key = e.getKey() == null ? "" : e.getKey().toLowerCase();
            String value = e.getValue().isEmpty() ? "" : e.getValue().get(0).trim();
            if (key.startsWith("x-app-") && !key.equals("x-app-sign") && !value.isEmpty()) {
                fields.put(key, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append(game.appKey).toString()).equals(request.header("X-App-Sign"));
    }

    /** Null when the request is signed by a known game, else the refusal. */
    StubServer.Response refuse(StubServer.Request request) throws Exception {
        Game game = gameOf(request);
        if (game == null) {
            return reply(404, "unknown game", null);
        }
        return signed(request, game) ? null : reply(401, "sign error", null);
    }

    StubServer.Response init(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Game game = gameOf(request);
        JSONObject data = new JSONObject();
        data.put("time", System.currentTimeMillis());
        data.put("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        data.put("extInfo", "");
        data.put("flag", game.flag | (game.noticeTitle != null ? 256 : 0));
        return reply(200, "ok", data);
    }

    StubServer.Response notice(StubServer.Request request) throws Exception {
        Game game = game(request.path.substring("/GetGameNotice/".length()));
        if (game == null || game.noticeTitle == null) {
            return reply(404, "no notice", null);
        }
        JSONObject data = new JSONObject();
        data.put("title", game.noticeTitle);
        data.put("content", game.noticeContent);
        return reply(200, "ok", data);
    }

    StubServer.Response gameEvent(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        String event = request.path.substring("/gameEvent/".length());
        Map<String, String> p = request.params();
        Account account;
        synchronized (this) {
            account = accessTokens.get(p.get("accessToken"));
        }
        if (event.equals("Ping")) {
            JSONObject data = new JSONObject();
            if (account == null) {
                data.put("title", "登录失效");
                data.put("closeFlag", false);
                return reply(302, "登录已失效，请重新登录", data);
            }
            if (banned.contains(account.userId)) {
                data.put("title", "账号已停用");
                data.put("closeFlag", true);
                return reply(302, "该账号已被停用，游戏将关闭", data);
            }
            data.put("nextPing", gameOf(request).nextPing);
            events.add("Ping " + account.userId + " " + p.get("roleId"));
            return reply(200, "ok", data);
        }
        if (account == null) {
            return reply(403, "not logged in", null);
        }
        synchronized (this) {
            roles.put(account.userId, p);
        }
        events.add(event + " " + account.userId + " " + p.get("roleId") + " " + p.get("roleName"));
        return reply(200, "ok", null);
    }

    public synchronized Account newAccount(String userName) {
        Account account = new Account(String.valueOf(100000 + accounts.size() + 1), userName);
        accounts.put(userName, account);
        return account;
    }

    public synchronized String issueUserToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userTokens.put(token, account);
        return token;
    }

    /** Turns a channel login (its one-time userToken) into the user's access token. */
    StubServer.Response verify(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        Account account;
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject();
        synchronized (this) {
            account = userTokens.remove(p.getOrDefault("userToken", ""));
            // a WeChat login: the server exchanges the code with WeChat for its account
            String weChat = "weixin".equals(p.get("solnomex")) ? WXAPIFactory.account(p.get("code")) : null;
            if (weChat != null) {
                account = accounts.containsKey("wx_" + weChat) ? accounts.get("wx_" + weChat) : newAccount("wx_" + weChat);
            }
            if (account == null) {
                return reply(403, "invalid userToken", null);
            }
            accessTokens.put(accessToken, account);
            devices.put(String.valueOf(request.header("X-App-DeviceId")), account);
            data.put("regFlag", account.verified ? 0 : 1);
            account.verified = true;
        }
        data.put("userId", account.userId);
        data.put("userName", account.userName);
        data.put("accessToken", accessToken);
        data.put("guestFlag", account.guest ? 1 : 0);
        data.put("realNameFlag", gameOf(request).realNameRequired && account.realName == null ? 1 : 0);
        data.put("bindUserFlag", account.phone == null && !account.guest);
        return reply(200, "ok", data);
    }

    StubServer.Response realName(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        synchronized (this) {
            Account account = accessTokens.get(p.get("accessToken"));
            if (account == null) {
                return reply(403, "not logged in", null);
            }
            String name = p.getOrDefault("realName", "");
            String idCard = p.getOrDefault("idCard", "");
            if (name.length() < 2 || !idCard.matches("\\d{17}[\\dXx]")) {
                return reply(400, "请填写正确的姓名和身份证号", null);
            }
            account.realName = name;
        }
        return reply(200, "ok", null);
    }

    /** An RSA (PKCS#1) password of the SDK, as the server's private key reads it. */
    String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** An account the player registered before. */
    public synchronized Account addAccount(String userName, String password) {
        Account account = newAccount(userName);
        account.phone = userName;
        account.password = password;
        account.verified = true;
        return account;
    }

    /** The account's password now. */
    public synchronized String passwordOf(String userName) {
        Account account = find(userName);
        return account == null ? null : account.password;
    }

    public synchronized String phoneOf(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a.phone;
            }
        }
        return null;
    }

    /** The code last sent to the phone (the player reads it in the SMS). */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** Lets the next payment at the payment provider through (a test's own call only). */
    public synchronized void payNext() {
        paymentsAllowed++;
    }

    /** The player pays the order at the payment provider: not paid unless a test's own payNext lets it through. */
    public synchronized boolean pay(String orderId) throws Exception {
        JSONObject order = orders.get(orderId);
        if (paymentsAllowed > 0 && !order.getBoolean("paid")) {
            paymentsAllowed--;
            order.put("paid", true);
        }
        return order.getBoolean("paid");
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    synchronized Account find(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            for (Account a : accounts.values()) {
                if (name.equals(a.phone)) {
                    return a;
                }
            }
        }
        return account;
    }

    /** The login answer: the one-time userToken to verify, and the refresh token for auto-login. */
    synchronized StubServer.Response loggedIn(Account account, boolean registered) throws Exception {
        String refresh = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(refresh, account);
        JSONObject data = new JSONObject();
        data.put("userId", account.userId);
        data.put("userName", account.userName);
        data.put("userToken", issueUserToken(account));
        data.put("refreshToken", refresh);
        data.put("regFlag", registered ? 1 : 0);
        return reply(200, "ok", data);
    }

    synchronized boolean codeMatches(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    StubServer.Response login(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null || account.password == null || !account.password.equals(decrypt(p.get("password")))) {
            return reply(401, "账号或密码错误", null);
        }
        return loggedIn(account, false);
    }

    StubServer.Response autoLogin(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Account account;
        synchronized (this) {
            account = refreshTokens.remove(request.params().getOrDefault("refreshToken", ""));
        }
        return account == null ? reply(401, "登录已过期，请重新登录", null) : loggedIn(account, false);
    }

    StubServer.Response sendCode(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        String phone = request.params().getOrDefault("userName", "");
        if (!phone.matches("1\\d{10}")) {
            return reply(400, "手机号格式不正确", null);
        }
        synchronized (this) {
            codes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        }
        return reply(200, "验证码已发送", null);
    }

    StubServer.Response codeLogin(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        String phone = p.getOrDefault("userName", "");
        if (!codeMatches(phone, p.get("vcode"))) {
            return reply(403, "验证码错误", null);
        }
        Account account = find(phone);
        boolean registered = account == null;
        if (registered) {
            account = newAccount(phone);
            account.phone = phone;
        }
        return loggedIn(account, registered);
    }

    StubServer.Response register(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        String phone = p.getOrDefault("userName", "");
        String password = decrypt(p.get("password"));
        if (find(phone) != null) {
            return reply(409, "该手机号已注册", null);
        }
        if (password.length() < 6) {
            return reply(400, "密码至少6位", null);
        }
        if (!codeMatches(phone, p.get("vcode"))) {
            return reply(403, "验证码错误", null);
        }
        Account account = newAccount(phone);
        account.phone = phone;
        account.password = password;
        return loggedIn(account, true);
    }

    StubServer.Response bind(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        String phone = p.getOrDefault("userName", "");
        synchronized (this) {
            Account account = devices.get(String.valueOf(request.header("X-App-DeviceId")));
            if (account == null) {
                return reply(403, "请先登录", null);
            }
            if (find(phone) != null) {
                return reply(409, "该手机号已绑定其他账号", null);
            }
            if (!codeMatches(phone, p.get("vcode"))) {
                return reply(403, "验证码错误", null);
            }
            account.phone = phone;
            account.password = decrypt(p.get("password"));
            account.guest = false;
        }
        return reply(200, "绑定成功", null);
    }

    StubServer.Response changePassword(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null || account.password == null || !account.password.equals(decrypt(p.get("password")))) {
            return reply(401, "账号或原密码错误", null);
        }
        String password = decrypt(p.get("npassword"));
        if (password.length() < 6) {
            return reply(400, "密码至少6位", null);
        }
        account.password = password;
        return reply(200, "ok", null);
    }

    StubServer.Response resetPassword(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        Account account = find(p.getOrDefault("userName", ""));
        if (account == null || !codeMatches(p.get("userName"), p.get("vcode"))) {
            return reply(403, "手机号或验证码错误", null);
        }
        account.password = decrypt(p.get("npassword"));
        return reply(200, "密码已重置", null);
    }

    StubServer.Response log(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        events.add("log " + request.params().get("eventName") + " " + request.params().get("amount"));
        return reply(200, "ok", null);
    }

    StubServer.Response order(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        Map<String, String> p = request.params();
        JSONObject order = new JSONObject();
        synchronized (this) {
            Account account = accessTokens.get(p.get("accessToken"));
            if (account == null) {
                return reply(403, "请先登录", null);
            }
            int amount = Integer.parseInt(p.getOrDefault("amount", "0"));
            if (amount <= 0) {
                return reply(400, "金额不正确", null);
            }
            String orderId = "ML" + (100000 + orders.size() + 1);
            order.put("orderId", orderId);
            order.put("amount", amount);
            order.put("productId", p.get("productId"));
            order.put("productName", p.get("productName"));
            order.put("userId", account.userId);
            order.put("paid", false);
            orders.put(orderId, order);
        }
        JSONObject data = new JSONObject();
        data.put("orderId", order.getString("orderId"));
        data.put("payUrl", url() + "/payment/pay/page/" + order.getString("orderId"));
        return reply(200, "ok", data);
    }

    StubServer.Response checkOrder(StubServer.Request request) throws Exception {
        StubServer.Response refused = refuse(request);
        if (refused != null) {
            return refused;
        }
        synchronized (this) {
            JSONObject order = orders.get(request.params().getOrDefault("orderId", ""));
            if (order == null) {
                return reply(404, "no such order", null);
            }
            if (!order.getBoolean("paid")) {
                return reply(201, "not paid", null);
            }
            JSONObject data = new JSONObject();
            data.put("data", order.toString());
            return reply(200, "ok", data);
        }
    }

    StubServer.Response payPage(StubServer.Request request) throws Exception {
        return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body>pay "
                + request.path.substring("/payment/pay/page/".length()) + "</body></html>");
    }
}
