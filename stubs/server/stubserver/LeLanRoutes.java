/*
 * Stand-in for the LeLan overseas account and product servers (the SDK's sdk/, account/, device/, token/, sms/,
 * mail/, phone/, card/, chat/, captcha/ and pay/products endpoints). In-memory state with the real rules: signed
 * requests of known apps, accounts and passwords, guest accounts per device, tokens that expire and refresh, bindings,
 * codes sent by SMS or mail or drawn in a captcha picture. Replies are JSON {"code", "message", "data"}; code 0 is success.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.captchasdk.TCaptchaPopupActivity;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class LeLanRoutes {
    /** The example game's app: project id, app id and its sign key (example/AndroidManifest-game.xml). */
    public static final String PROJECT_ID = "1001";
    public static final String APP_ID = "2001";
    public static final String SECRET = "lelan-demo-secret";
    /** How long a login token lives. */
    public static volatile long tokenLifetimeMillis = 2 * 60 * 60 * 1000L;
    /** A device that already made this many accounts must pass the captcha (code 2605) for the next one. */
    public static final int ACCOUNTS_PER_DEVICE_WITHOUT_CAPTCHA = 3;

    /** Settings a run may change: init answers "display" (maintenance), and the next N inits fail. */
    public static volatile boolean maintenance;
    public static final AtomicInteger failingInits = new AtomicInteger();
    /** The login types sdk/init offers (show_login_type; the SDK adds a row for "8" Twitter and "9" LINE). */
    public static volatile List<String> loginTypes = List.of("account", "guest", "facebook", "google");
    /**
     * The init switches a run turns on, by their sdk/init names, in the words the SDK compares: user_protocol,
     * account_reg and card_auth_name "display"/"hidden"; auth_name, auth_pay and bind_phone "hard"/"medium"/"gentle".
     * Unset: the terms row and forced real name hidden, account registration shown, binding and real name gentle.
     */
    public static final Map<String, String> switches = new ConcurrentHashMap<>();

    static final Map<String, String> APPS = new ConcurrentHashMap<>();
    static final Map<String, List<String>> PRODUCTS = new ConcurrentHashMap<>();
    static final Map<String, String> GLOSSARY = new LinkedHashMap<>();

    static {
        APPS.put(PROJECT_ID + ":" + APP_ID, SECRET);
        PRODUCTS.put(PROJECT_ID + ":" + APP_ID, List.of("gem_60", "gem_300", "month_card"));
        GLOSSARY.put("en:你好", "hello");
        GLOSSARY.put("en:谢谢", "thanks");
        GLOSSARY.put("en:朋友", "friend");
        GLOSSARY.put("zh:hello", "你好");
        GLOSSARY.put("zh:thanks", "谢谢");
        GLOSSARY.put("zh:friend", "朋友");
        GLOSSARY.put("ja:hello", "こんにちは");
        GLOSSARY.put("ja:friend", "友達");
    }

    public static class Account {
        public final String id;
        public String name;
        public String password;
        public final String userType;
        public String email = "";
        /** The password given with the bound e-mail (oauthBin), for logins under that e-mail. */
        public String emailPassword = "";
        public String phone = "";
        public String nickname = "";
        public boolean real;
        public int age;
        /**
         * has_chacc "1": a phone account registered with a password, an e-mail account, or an account that took its own
         * name and password (account/changeAcc); account/create (user_type 1), guest, third-party and SMS-code accounts not.
         */
        public boolean ownAccount;
        /** Bound channel codes, "4" facebook, "5" google, "8" twitter, "9" line... */
        public final Set<String> bindings = new LinkedHashSet<>();

        Account(String id, String name, String password, String userType) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.userType = userType;
        }
    }

    static final class Token {
        final String accountId;
        final long expiresAt;

        Token(String accountId, long expiresAt) {
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final Map<String, Account> byName = new ConcurrentHashMap<>();
    static final Map<String, Account> byDevice = new ConcurrentHashMap<>();
    static final Map<String, Account> byOauth = new ConcurrentHashMap<>();
    static final Map<String, Token> tokens = new ConcurrentHashMap<>();
    static final Map<String, Integer> createdPerDevice = new ConcurrentHashMap<>();
    /** Codes sent by SMS or mail: "sms_type:phone-or-email" to the code; captcha pictures: "android_id:func". */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Devices activated through device/act. */
    public static final Set<String> activatedDevices = ConcurrentHashMap.newKeySet();
    public static final List<String> logs = new ArrayList<>();
    static final AtomicInteger nextId = new AtomicInteger(100000);
    static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer server) {
        // a new server starts empty: state lives as long as the server (one runs at a time)
        for (Map<?, ?> map : List.of(accounts, byName, byDevice, byOauth, tokens, createdPerDevice, sentCodes)) {
            map.clear();
        }
        activatedDevices.clear();
        loginTypes = List.of("account", "guest", "facebook", "google");
        synchronized (logs) {
            logs.clear();
        }
        maintenance = false;
        failingInits.set(0);
        switches.clear();
        server.handle("/sdk/init", signed(LeLanRoutes::init));
        server.handle("/device/act", signed(p -> {
            activatedDevices.add(p.get("android_id"));
            return reply(0, "success", null);
        }));
        server.handle("/account/create", signed(LeLanRoutes::create));
        server.handle("/account/login", signed(LeLanRoutes::login));
        server.handle("/account/loginByToken", signed(p -> {
            Account account = tokenAccount(p.get("token"));
            return account == null ? tokenError(p.get("token")) : loginReply(account, false);
        }));
        server.handle("/device/regLogin", signed(LeLanRoutes::deviceLogin));
        server.handle("/token/refreshToken", signed(p -> {
            Token old = tokens.get(String.valueOf(p.get("token")));
            if (old == null) {
                return reply(1006, "invalid token", null);
            }
            tokens.remove(p.get("token"));
            JsonObject data = new JsonObject();
            data.addProperty("token", newToken(old.accountId));
            return reply(0, "success", data);
        }));
        server.handle("/account/oauthBinInfo", signed(p -> {
            Account account = tokenAccount(p.get("token"));
            if (account == null) {
                return tokenError(p.get("token"));
            }
            JsonArray data = new JsonArray();
            account.bindings.forEach(data::add);
            return reply(0, "success", data);
        }));
        server.handle("/account/oauthBin", signed(LeLanRoutes::oauthBind));
        server.handle("/account/oauthRegLogin", signed(p -> oauthLogin(p, p.get("user_type"))));
        server.handle("/account/facebookRegLogin", signed(p -> oauthLogin(p, "4")));
        server.handle("/account/googleRegLogin", signed(p -> oauthLogin(p, "5")));
        server.handle("/account/phoneRegLogin", signed(LeLanRoutes::phoneRegister));
        server.handle("/account/phoneReg", signed(LeLanRoutes::phoneRegister));
        server.handle("/account/changeAcc", signed(LeLanRoutes::login));
        server.handle("/account/changePwd", signed(LeLanRoutes::changePassword));
        server.handle("/account/resetPwdByMail", signed(LeLanRoutes::resetByMail));
        server.handle("/mail/check", signed(p -> {
            Account account = byName.get(String.valueOf(p.get("name")));
            if (account == null) {
                return reply(1001, "no such account", null);
            }
            if (account.email.isEmpty()) {
                return reply(1010, "no e-mail bound", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("email", account.email);
            return reply(0, "success", data);
        }));
        server.handle("/mail/send", signed(p -> sendCode(p, "email")));
        server.handle("/sms/send", signed(p -> sendCode(p, "phone_number")));
        server.handle("/sms/sendBAR", signed(p -> sendCode(p, "phone_number")));
        server.handle("/phone/bind", signed(LeLanRoutes::bindPhone));
        server.handle("/card/real", signed(LeLanRoutes::realName));
        server.handle("/chat/translate", signed(LeLanRoutes::translate));
        server.handle("/captcha/get", signed(LeLanRoutes::captcha));
        server.handle("/sdk/logCollection", signed(p -> {
            synchronized (logs) {
                logs.add(p.get("type") + " " + p.get("step") + " " + p.get("json_data"));
            }
            return reply(0, "success", null);
        }));
        server.handle("/pay/products", signed(p -> {
            JsonObject data = new JsonObject();
            JsonArray ids = new JsonArray();
            PRODUCTS.getOrDefault(p.get("project_id") + ":" + p.get("app_id"), List.of()).forEach(ids::add);
            data.add("product_id", ids);
            return reply(0, "success", data);
        }));

        // BindingSyAccountActivity: account/changeAcc gives the logged-in guest or third-party account an own
        // name and password; it answers as a login of that account
        server.handle("/account/changeAcc", signed(p -> {
            Account account = tokenAccount(p.get("token"));
            if (account == null) {
                return tokenError(p.get("token"));
            }
            String name = p.getOrDefault("name", "");
            String password = p.getOrDefault("password", "");
            if (name.isEmpty() || password.length() < 6 || password.length() > 20) {
                return reply(1121, "a name and a password of 6 to 20 characters are needed", null);
            }
            Account other = byName.get(name);
            if (other != null && other != account) {
                return reply(1122, "account name already taken", null);
            }
            byName.remove(account.name);
            account.name = name;
            account.password = password;
            account.ownAccount = true;
            byName.put(name, account);
            return loginReply(account, false);
        }));
    }

    interface Handler {
        StubServer.Response serve(Map<String, String> params) throws Exception;
    }

    /** Every endpoint takes only requests of a known app whose sign is right. */
    static StubServer.Route signed(Handler handler) {
        return request -> {
            Map<String, String> params = request.params();
            String secret = APPS.get(params.get("project_id") + ":" + params.get("app_id"));
            if (secret == null) {
                return reply(1001, "unknown app", null);
            }
            if (!sign(params, secret).equals(params.get("sign"))) {
                return reply(1002, "sign error", null);
            }
            return handler.serve(params);
        };
    }

    /**
     * The sign of a request: the parameters but sign, p_type and reduce, keys in order, keys and values percent-encoded
     * ("k=v&..."; space as %20, "~" kept), then the digest the native signer makes with the app's key.
     */
    public static String sign(Map<String, String> params, String secret) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("p_type") || e.getKey().equals("reduce")) {
                continue;
            }
            text.append(text.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return digest(text.toString(), secret);
    }

    static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("%7E", "~");
    }

    /** The native signer's digest (stubs/native/mynative-lib.c): MD5 of the text followed by the key, hex. */
    public static String digest(String text, String key) throws Exception {
        return md5(text + key);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static StubServer.Response reply(int code, String message, com.google.gson.JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return StubServer.json(out.toString());
    }

    static StubServer.Response init(Map<String, String> p) {
        if (failingInits.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            return StubServer.text(503, "service unavailable");
        }
        JsonObject data = new JsonObject();
        data.addProperty("logo", "hidden");
        data.addProperty("suspension", "1");
        data.addProperty("user_protocol", switches.getOrDefault("user_protocol", "hidden"));
        data.addProperty("auth_name", switches.getOrDefault("auth_name", "gentle"));
        data.addProperty("auth_pay", switches.getOrDefault("auth_pay", "gentle"));
        data.addProperty("bind_phone", switches.getOrDefault("bind_phone", "gentle"));
        data.addProperty("account_reg", switches.getOrDefault("account_reg", "display"));
        data.addProperty("pay_warning", "0");
        data.addProperty("first_page", "login");
        data.addProperty("maintain", maintenance ? "display" : "hidden");
        data.addProperty("notice", "0");
        data.addProperty("maintain_brief", maintenance ? "Maintenance until 12:00 UTC" : "");
        data.addProperty("notice_brief", "");
        data.addProperty("kf_qq_number", "");
        data.addProperty("no_code_brief", "");
        data.addProperty("card_auth_name", switches.getOrDefault("card_auth_name", "hidden"));
        data.addProperty("help", "");
        JsonArray types = new JsonArray();
        loginTypes.forEach(types::add);
        data.add("show_login_type", types);
        data.addProperty("language", p.getOrDefault("language", "en"));
        data.addProperty("captcha", "0");
        return reply(0, "success", data);
    }

    static StubServer.Response create(Map<String, String> p) {
        String name = p.getOrDefault("name", "");
        String password = p.getOrDefault("password", "");
        if (!name.matches("[A-Za-z0-9_@.]{4,32}")) {
            return reply(1120, "account name must be 4 to 32 letters or digits", null);
        }
        if (password.length() < 6 || password.length() > 20) {
            return reply(1121, "password must be 6 to 20 characters", null);
        }
        if (byName.containsKey(name)) {
            return reply(1122, "account name already taken", null);
        }
        String device = p.getOrDefault("android_id", "");
        // a ticket "<android_id>:<func>" names this device's captcha picture: its code, good once; else a pair the slide
        // captcha issued, good once
        String ticket = p.getOrDefault("ticket", "");
        boolean captcha = ticket.startsWith(device + ":") ? p.getOrDefault("rand_str", "").equals(sentCodes.remove(ticket))
                : TCaptchaPopupActivity.redeem(ticket, p.getOrDefault("rand_str", ""));
        if (createdPerDevice.getOrDefault(device, 0) >= ACCOUNTS_PER_DEVICE_WITHOUT_CAPTCHA && !captcha) {
            return reply(2605, "captcha required", null);
        }
        createdPerDevice.merge(device, 1, Integer::sum);
        add(new Account(String.valueOf(nextId.incrementAndGet()), name, password, p.getOrDefault("user_type", "1")));
        return reply(0, "success", null);
    }

    static Account add(Account account) {
        accounts.put(account.id, account);
        byName.put(account.name, account);
        return account;
    }

    static StubServer.Response login(Map<String, String> p) throws Exception {
        Account account = byName.get(p.getOrDefault("name", ""));
        if (account == null) {
            return reply(1004, "no such account", null);
        }
        boolean byEmail = account.email.equals(p.get("name")) && !account.emailPassword.isEmpty();
        if (!(byEmail ? account.emailPassword : account.password).equals(p.get("password"))) {
            return reply(1005, "wrong password", null);
        }
        return loginReply(account, false);
    }

    static StubServer.Response deviceLogin(Map<String, String> p) throws Exception {
        String device = p.getOrDefault("device_id", "");
        if (device.isEmpty()) {
            return reply(1007, "no device id", null);
        }
        boolean created = !byDevice.containsKey(device);
        Account account = byDevice.computeIfAbsent(device, d -> add(new Account(String.valueOf(nextId.incrementAndGet()),
                "guest" + nextId.get(), randomText(10), p.getOrDefault("user_type", "1"))));
        return loginReply(account, created);
    }

    static StubServer.Response oauthLogin(Map<String, String> p, String userType) throws Exception {
        String oauthId = p.getOrDefault("oauth_id", "");
        if (oauthId.isEmpty()) {
            return reply(1008, "no oauth id", null);
        }
        if ("10".equals(userType)) {
            String email = oauthId;
            if (!checkCode(p, "email_user", email)) {
                return reply(1009, "wrong verification code", null);
            }
            if (byName.containsKey(email)) {
                return reply(1122, "account name already taken", null);
            }
            Account account = add(new Account(String.valueOf(nextId.incrementAndGet()), email, p.getOrDefault("password", ""), userType));
            account.email = email;
            account.ownAccount = true;
            return loginReply(account, true);
        }
        String key = userType + ":" + oauthId;
        boolean created = !byOauth.containsKey(key);
        Account account = byOauth.computeIfAbsent(key, k -> {
            Account a = add(new Account(String.valueOf(nextId.incrementAndGet()), "u" + userType + "_" + oauthId, randomText(10), userType));
            a.nickname = p.getOrDefault("nickname", "");
            a.bindings.add(userType);
            return a;
        });
        return loginReply(account, created);
    }

    static StubServer.Response phoneRegister(Map<String, String> p) throws Exception {
        String phone = p.getOrDefault("phone_number", "");
        if (!checkCode(p, p.getOrDefault("sms_type", ""), phone)) {
            return reply(1009, "wrong verification code", null);
        }
        Account account = byName.get(phone);
        boolean created = account == null;
        if (created) {
            account = add(new Account(String.valueOf(nextId.incrementAndGet()), phone, p.getOrDefault("password", randomText(10)), "2"));
            account.phone = phone;
            account.ownAccount = p.containsKey("password");
        }
        return loginReply(account, created);
    }

    static StubServer.Response oauthBind(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (account == null) {
            return tokenError(p.get("token"));
        }
        String userType = p.getOrDefault("user_type", "");
        String key = userType + ":" + p.getOrDefault("oauth_id", "");
        Account other = byOauth.get(key);
        if (other != null && other != account) {
            return reply(1123, "already bound to another account", null);
        }
        if ("email_bind_auth".equals(p.get("sms_type"))) {
            if (!checkCode(p, "email_bind_auth", p.get("oauth_id"))) {
                return reply(1009, "wrong verification code", null);
            }
            Account named = byName.get(p.get("oauth_id"));
            if (named != null && named != account) {
                return reply(1123, "already bound to another account", null);
            }
            account.email = p.get("oauth_id");
            account.emailPassword = p.getOrDefault("password", "");
            byName.put(account.email, account);
        }
        byOauth.put(key, account);
        account.bindings.add(userType);
        JsonObject data = new JsonObject();
        data.addProperty("email", account.email);
        return reply(0, "success", data);
    }

    static StubServer.Response changePassword(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (account == null) {
            return tokenError(p.get("token"));
        }
        if (!account.password.equals(p.get("old_password"))) {
            return reply(1005, "wrong password", null);
        }
        String password = p.getOrDefault("password", "");
        if (!password.equals(p.get("password_confirm")) || password.length() < 6 || password.length() > 20) {
            return reply(1121, "password must be 6 to 20 characters, twice the same", null);
        }
        account.password = password;
        JsonObject data = new JsonObject();
        data.addProperty("password", password);
        return reply(0, "success", data);
    }

    static StubServer.Response resetByMail(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        Account account = accounts.values().stream().filter(a -> a.email.equals(email)).findFirst().orElse(null);
        if (account == null || email.isEmpty()) {
            return reply(1010, "no account with this e-mail", null);
        }
        if (!checkCode(p, "findpwd_auth", email)) {
            return reply(1009, "wrong verification code", null);
        }
        account.password = p.getOrDefault("password", account.password);
        JsonObject data = new JsonObject();
        data.addProperty("password", account.password);
        return reply(0, "success", data);
    }

    static StubServer.Response sendCode(Map<String, String> p, String field) {
        String to = p.getOrDefault(field, "");
        if (to.isEmpty()) {
            return reply(1011, "no " + field, null);
        }
        sentCodes.put(p.getOrDefault("sms_type", "") + ":" + to, String.format("%06d", RANDOM.nextInt(1000000)));
        return reply(0, "success", null);
    }

    /** The picture captcha: a new code per device and purpose ("<android_id>:<func>", the later ticket), drawn in a PNG. */
    static StubServer.Response captcha(Map<String, String> p) throws Exception {
        String code = randomText(4);
        sentCodes.put(p.getOrDefault("android_id", "") + ":" + p.getOrDefault("func", ""), code);
        BufferedImage image = new BufferedImage(90, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 32);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(code, 14, 24);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject data = new JsonObject();
        data.addProperty("captcha", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return reply(0, "success", data);
    }

    /** A code is good once: it must be the last one sent for this purpose to this phone or e-mail. */
    static boolean checkCode(Map<String, String> p, String smsType, String to) {
        String sent = sentCodes.get(smsType + ":" + to);
        if (sent == null || !sent.equals(p.get("code"))) {
            return false;
        }
        sentCodes.remove(smsType + ":" + to);
        return true;
    }

    static StubServer.Response bindPhone(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (account == null) {
            return tokenError(p.get("token"));
        }
        String phone = p.getOrDefault("phone_number", "");
        if (!checkCode(p, "phone_bind_auth", phone)) {
            return reply(1009, "wrong verification code", null);
        }
        account.phone = phone;
        JsonObject data = new JsonObject();
        data.addProperty("phone_number", phone);
        return reply(0, "success", data);
    }

    /** Real name: an 18-character id card number whose digits 7 to 14 are the birth date. */
    static StubServer.Response realName(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (account == null) {
            return tokenError(p.get("token"));
        }
        String card = p.getOrDefault("card_id", "");
        if (!card.matches("\\d{17}[\\dXx]") || p.getOrDefault("card_name", "").isEmpty()) {
            return reply(1012, "id card number or name not valid", null);
        }
        LocalDate birth;
        try {
            birth = LocalDate.of(Integer.parseInt(card.substring(6, 10)), Integer.parseInt(card.substring(10, 12)),
                    Integer.parseInt(card.substring(12, 14)));
        } catch (Exception e) {
            return reply(1012, "id card number or name not valid", null);
        }
        account.real = true;
        account.age = java.time.Period.between(birth, LocalDate.now()).getYears();
        JsonObject data = new JsonObject();
        data.addProperty("age", account.age);
        data.addProperty("is_real", true);
        return reply(0, "success", data);
    }

    /** Word by word through a small glossary; a word it does not know stays as it is. */
    static StubServer.Response translate(Map<String, String> p) {
        String sentence = p.getOrDefault("sentence", "");
        String target = p.getOrDefault("targetLanguage", "");
        if (sentence.isEmpty() || target.isEmpty()) {
            return reply(1013, "sentence and targetLanguage are needed", null);
        }
        String lang = target.toLowerCase().split("[-_]")[0];
        StringBuilder out = new StringBuilder();
        for (String word : sentence.split(" ")) {
            String key = lang + ":" + word.toLowerCase().replaceAll("[,.!?]$", "");
            out.append(out.length() == 0 ? "" : " ").append(GLOSSARY.getOrDefault(key, word));
        }
        JsonObject data = new JsonObject();
        data.addProperty("translate", out.toString());
        return reply(0, "success", data);
    }

    static Account tokenAccount(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : accounts.get(t.accountId);
    }

    /** 1003: the token has expired (refresh it); 1006: no such token. */
    static StubServer.Response tokenError(String token) {
        return token != null && tokens.containsKey(token) ? reply(1003, "token expired", null) : reply(1006, "invalid token", null);
    }

    static String newToken(String accountId) {
        String token = randomText(32);
        tokens.put(token, new Token(accountId, System.currentTimeMillis() + tokenLifetimeMillis));
        return token;
    }

    /** Ends every token of the account now, as if its time ran out. */
    public static void expireTokens(String accountName) {
        Account account = byName.get(accountName);
        tokens.replaceAll((k, t) -> account != null && t.accountId.equals(account.id) ? new Token(t.accountId, 0) : t);
    }

    public static Account account(String name) {
        return byName.get(name);
    }

    /** The login ticket the game's server checks: MD5 of account id, ts and the app's key. */
    public static String tick(String accountId, String ts) throws Exception {
        return md5(accountId + ts + SECRET);
    }

    static StubServer.Response loginReply(Account account, boolean registered) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        data.addProperty("account_id", account.id);
        data.addProperty("token", newToken(account.id));
        data.addProperty("name", account.name);
        data.addProperty("nickname", account.nickname);
        data.addProperty("user_type", account.userType);
        data.addProperty("email", account.email);
        data.addProperty("phone_number", account.phone);
        data.addProperty("ts", ts);
        data.addProperty("tick", tick(account.id, ts));
        data.addProperty("is_real", account.real);
        data.addProperty("is_reg_login", registered);
        data.addProperty("has_chacc", account.ownAccount ? "1" : "0");
        return reply(0, "success", data);
    }

    static String randomText(int length) {
        String chars = "abcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }
}
