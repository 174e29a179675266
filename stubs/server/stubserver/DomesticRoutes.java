/*
 * Stand-in for the domestic LeLan SDK's servers (not in the repo): the account server under /lelan/ (init, accounts,
 * SMS codes, tokens, real name, online time, notices, red dots, QR scan, step log) and the pay server under
 * /lelanpay/ (adult-spend check, pay init, the web pay page, order query; the page's confirm link answers not paid
 * unless a test's own call, payNext, lets the payment through). Form or query params in, JSON out,
 * in-memory state. The SDK reaches them through the settings lelan.server.url and lelan.testpay.url.
 */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class DomesticRoutes {

    /** The apps the server knows: app id. */
    public static final String APP_ID = "ll1001";
    /**
     * The stand-in's own RSA key (PKCS#8, Base64), made for it; its public half is the example game's meta-data
     * LeLanPublicKey. A password the server makes is sent encrypted with it (password_rsa).
     */
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAKboaaAXT/agLRpjgOH/MjXTkQLXbJREIweDibnlrOtFEVA8DVoA6h5VwMqcG7mxrKvfPnjJ7C9Dimm6tvHT1weEA8a3h3wHC6phad6wgosjbAtyFXuGYLFmYDhiIyTAHo+v1HqLuz/a5aQVyXQmO4uhJWsl9X5hagb7wXyrcBQpAgMBAAECgYBHSWarqKlPhbQd3DfUzqFMWhNKamYGoV9wux6c1lrXlYVChpORSGi2EhworSouUpOUSOIuxtdojGlWpRe0C61/6KABqCoHSeSA8A7p+hnyhNnSMuNDwfeuKU6MtxJIhjScBSzN2CewBuDTo/fA7+dXkMkDr4jaG5NxzPvLsSVxjQJBANRjKhD3OstD+xRz6LdxhsuApaJ3/xd3OaH/WE6Y0+UtbVTrLM5mHIJC5zKHbC1S2FYkDx2f/fCDnIvokQNr+d8CQQDJLnhEYIl8bKYoqZfVyF3BLOZB2eEGl00CuAQo81vodUxMulJQFx5m/vWVm0R+QIzz4IyZ0gZnnK3NCZ2f+cL3AkEAxviDz1MeRJFSZq3UBg+YPYwvIE8UrxIl7ws92pw4Xwq404Zi+pYU/T/aQq81/BwRylmLw7BAgZN7FGNzf2YntwJBAIUGKxPbWU1icgPVD8aV9Bg1XhMQxBAdnxg7INULBSyR0t+xG5hFkR69WxmPTxzEBe+D/LQBAaclHG7E+uq6tUUCQQCoeJ9WC3JdA4mpZlgSE9nnCnbdc7a05M2ub8hCMepNd+WPiqyneiGbXpeWPYyJkSqKqqIoQSJSWDXZej8CC0LF";

    static class Account {
        String id, name, password, email = "", phone = "";
        String cardName = "", cardId = "";
        int age;
        boolean real;
        int realTries = 3;
        long todaySeconds;
        int paidThisMonth;   // cents
    }

    static class Order {
        String id, accountId, productId;
        int cents;
        boolean paid;
    }

    static final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Tokens past their lifetime: refused with 1003 until refreshed. */
    static final java.util.Set<String> expired = Collections.synchronizedSet(new java.util.HashSet<>());
    /** phone + "/" + sms_type to the code sent. */
    static final Map<String, String> smsCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** QR code to the account that confirmed it ("" while waiting). */
    static final Map<String, String> qrCodes = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final List<String> steps = Collections.synchronizedList(new ArrayList<>());
    /** The notice the run put up (title, content); none: the SDK's no-notice path. */
    static volatile String[] notice;
    /** Account name to the coupons (gift names) the run gave it. */
    static final Map<String, List<String>> coupons = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicInteger counter = new AtomicInteger(10000);
    static final AtomicInteger paymentsAllowed = new AtomicInteger();

    /** Lets the next payment confirmed on the web pay page through (a test's own call only). */
    public static void payNext() {
        paymentsAllowed.incrementAndGet();
    }

    public static void register(StubServer server) {
        paymentsAllowed.set(0);
        accounts.clear();
        tokens.clear();
        expired.clear();
        smsCodes.clear();
        qrCodes.clear();
        orders.clear();
        steps.clear();
        notice = null;
        coupons.clear();
        String a = "/lelan/";
        server.handle(a + "sdk/init", request -> {
            if (!APP_ID.equals(request.params().get("app_id"))) {
                return reply(1001, "unknown app", null);
            }
            return reply(0, "ok", new JSONObject().put("card_auth_name", "display").put("auth_pay", "hard")
                    .put("adult", "display").put("visitor", "hidden").put("visitor_pay", "hidden")
                    .put("nonage_duration", 90).put("nonage_time_st", "20:00").put("nonage_time_end", "21:00")
                    .put("suspension", "display").put("bind_phone", "display").put("account_reg", "display"));
        });
        server.handle(a + "account/create", request -> register(request.params(), request.params().get("name")));
        server.handle(a + "account/phoneReg", request -> {
            Map<String, String> p = request.params();
            if (!takeCode(p.get("phone_number"), "phone_reg_login", p.get("code"))) {
                return reply(1103, "验证码错误", null);
            }
            StubServer.Response response = register(p, p.get("phone_number"));
            Account account = byName(p.get("phone_number"));
            if (account != null) {
                account.phone = p.get("phone_number");
            }
            return response;
        });
        server.handle(a + "account/login", request -> {
            Map<String, String> p = request.params();
            Account account = p.containsKey("phone_number") ? byPhone(p.get("phone_number")) : byName(p.get("name"));
            if (account == null || !account.password.equals(p.get("password"))) {
                return reply(1001, "账号或密码错误", null);
            }
            return login(account);
        });
        server.handle(a + "account/phoneRegLogin", request -> {
            Map<String, String> p = request.params();
            String phone = p.getOrDefault("phone_number", "");
            if (!takeCode(phone, "phone_reg_login", p.get("code"))) {
                return reply(1103, "验证码错误", null);
            }
            Account account = byPhone(phone);
            String passwordRsa = "";
            if (account == null) {
                account = new Account();
                account.id = String.valueOf(counter.incrementAndGet());
                account.name = phone;
                account.phone = phone;
                account.password = "pw" + counter.incrementAndGet();
                accounts.put(account.id, account);
                passwordRsa = encryptPrivate(account.password);
            }
            StubServer.Response response = login(account);
            JSONObject body = new JSONObject(new String(response.body, java.nio.charset.StandardCharsets.UTF_8));
            body.getJSONObject("data").put("password_rsa", passwordRsa).put("is_reg_login", !passwordRsa.isEmpty());
            return StubServer.json(body.toString());
        });
        server.handle(a + "account/loginByToken", request -> {
            Account account = byToken(request.params().get("token"));
            return account == null ? reply(1006, "token非法", null) : login(account);
        });
        StubServer.Route sms = request -> {
            Map<String, String> p = request.params();
            String phone = p.getOrDefault("phone_number", "");
            if (!phone.matches("1\\d{10}") || p.get("sms_type") == null) {
                return reply(1002, "手机号码格式错误", null);
            }
            smsCodes.put(phone + "/" + p.get("sms_type"), String.valueOf(100000 + counter.incrementAndGet() % 900000));
            return reply(0, "验证码已发送", null);
        };
        server.handle(a + "sms/send", sms);
        server.handle(a + "sms/sendBAR", sms);
        server.handle(a + "account/changePwdByName", request -> {
            Map<String, String> p = request.params();
            Account account = byName(p.get("name"));
            if (account == null || account.email.isEmpty() || !account.email.equalsIgnoreCase(p.get("email"))) {
                return reply(1102, "账号与邮箱不匹配", null);
            }
            account.password = "pw" + counter.incrementAndGet();
            return reply(0, "新密码已发送到邮箱", new JSONObject().put("password", account.password));
        });
        server.handle(a + "account/resetPwd", request -> {
            Map<String, String> p = request.params();
            Account account = byPhone(p.get("phone_number"));
            if (account == null || !takeCode(p.get("phone_number"), "findpwd_auth", p.get("code"))) {
                return reply(1103, "验证码错误", null);
            }
            if (p.getOrDefault("password", "").length() < 6) {
                return reply(1104, "密码至少6位", null);
            }
            account.password = p.get("password");
            return reply(0, "密码已重置", new JSONObject().put("password", account.password));
        });
        server.handle(a + "phone/bind", request -> withAccount(request, account -> {
            Map<String, String> p = request.params();
            if (!takeCode(p.get("phone_number"), "phone_bind_auth", p.get("code"))) {
                return reply(1103, "验证码错误", null);
            }
            if (byPhone(p.get("phone_number")) != null) {
                return reply(1105, "该手机号已绑定其他账号", null);
            }
            account.phone = p.get("phone_number");
            return reply(0, "绑定成功", new JSONObject().put("phone_number", account.phone));
        }));
        server.handle(a + "token/refreshToken", request -> {
            String token = request.params().get("token");
            Account account = byToken(token);
            if (account == null) {
                return reply(1006, "token非法", null);
            }
            tokens.remove(token);
            expired.remove(token);
            return reply(0, "ok", new JSONObject().put("token", newToken(account)));
        });
        server.handle(a + "card/real", request -> withAccount(request, account -> {
            Map<String, String> p = request.params();
            String cardId = p.getOrDefault("card_id", "");
            Integer age = ageOf(cardId);
            if (age == null || p.getOrDefault("card_name", "").isEmpty()) {
                account.realTries = Math.max(0, account.realTries - 1);
                return reply(2210, "身份信息有误", new JSONObject().put("surplus_cnt", account.realTries));
            }
            account.real = true;
            account.age = age;
            account.cardName = p.get("card_name");
            account.cardId = cardId;
            return reply(0, "认证成功", new JSONObject().put("age", age).put("is_real", true));
        }));
        server.handle(a + "card/info", request -> withAccount(request, account -> reply(0, "ok", new JSONObject()
                .put("age", account.age).put("is_real", account.real).put("card_name", account.cardName)
                .put("card_id", account.cardId.isEmpty() ? "" : account.cardId.substring(0, 4) + "**********" + account.cardId.substring(14)))));
        server.handle(a + "card/getAge", request -> withAccount(request, account -> reply(0, "ok", new JSONObject().put("age", account.age))));
        server.handle(a + "account/getDuration", request -> withAccount(request, account -> reply(0, "ok",
                new JSONObject().put("num", account.todaySeconds / 60).put("duration", account.todaySeconds))));
        server.handle(a + "account/setDuration", request -> withAccount(request, account -> {
            long seconds = Long.parseLong(request.params().getOrDefault("duration", "0"));
            account.todaySeconds = Math.max(account.todaySeconds, seconds);
            return reply(0, "ok", null);
        }));
        server.handle(a + "notice/get", request -> withAccount(request, account -> {
            String[] shown = notice;
            return shown == null ? reply(0, "暂无公告", null) : reply(0, "ok", new JSONObject()
                    .put("title", shown[0]).put("content", shown[1]).put("author", "运营团队")
                    .put("start_date", LocalDate.now().toString()).put("end_date", LocalDate.now().plusDays(7).toString())
                    .put("redirect_url", ""));
        }));
        server.handle(a + "coupon/redDot", request -> withAccount(request, account -> {
            List<String> gifts = coupons.get(account.name);
            return reply(0, "ok", gifts == null ? new JSONObject() : new JSONObject()
                    .put("coupon", new JSONObject().put("name", gifts.get(gifts.size() - 1)).put("count", gifts.size())));
        }));
        server.handle(a + "scan/verify", request -> withAccount(request, account -> {
            String code = request.params().get("qr_code");
            if (!"".equals(qrCodes.get(code))) {
                return reply(1201, "二维码无效或已使用", null);
            }
            qrCodes.put(code, account.id);
            return reply(0, "扫码登录已确认", null);
        }));
        server.handle(a + "scan/query", request -> {
            String by = qrCodes.get(request.params().get("qr_code"));
            return by == null ? reply(1201, "二维码无效", null) : by.isEmpty() ? reply(1202, "等待扫码", null) : reply(0, "已确认", null);
        });
        server.handle(a + "log/step", request -> {
            String step = request.params().get("step");
            if (step == null || step.isEmpty()) {
                return reply(1001, "step missing", null);
            }
            steps.add(step);
            return reply(0, "ok", null);
        });
        server.handle(a + "sdk/allbackinfo", request -> reply(0, "ok", null));
        server.handle(a + "account/center", request -> withAccount(request, account -> new StubServer.Response(200,
                "text/html;charset=utf-8", "<html><body><h1>" + request.params().get("page") + "</h1>"
                + "<button onclick=\"LeLanJs.getParamsFromInterface('{&quot;action&quot;:&quot;GoBack&quot;}')\">返回</button>"
                + "</body></html>")));

        String pay = "/lelanpay/pay/";
        server.handle(pay + "card/checkAdult", request -> withAccount(request, account -> {
            int cents = (int) Math.round(Double.parseDouble(request.params().getOrDefault("amount", "0")) * 100);
            if (!account.real) {
                return reply(2214, "请先完成实名认证", null);
            }
            if (account.age >= 18) {
                return reply(0, "ok", null);
            }
            if (account.age < 8) {
                return reply(2212, "未满8周岁的用户不能充值", null);
            }
            int single = account.age < 16 ? 5000 : 10000;
            int monthly = account.age < 16 ? 20000 : 40000;
            if (cents > single) {
                return reply(2213, "单次充值不得超过" + single / 100 + "元", null);
            }
            if (account.paidThisMonth + cents > monthly) {
                return reply(2215, "本月充值累计不得超过" + monthly / 100 + "元", null);
            }
            return reply(0, "ok", null);
        }));
        server.handle(pay + "init", request -> withAccount(request, account -> reply(0, "ok", new JSONObject().put("pay_type", "1"))));
        server.handle(pay + "wap", request -> withAccount(request, account -> {
            Map<String, String> p = request.params();
            Order order = new Order();
            order.id = "D" + counter.incrementAndGet();
            order.accountId = account.id;
            order.productId = p.get("product_id");
            order.cents = (int) Math.round(Double.parseDouble(p.getOrDefault("amount", "0")) * 100);
            orders.put(order.id, order);
            return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body><p>" + p.get("subject") + " "
                    + p.get("amount") + "元</p><a href=\"confirm?order=" + order.id + "\">确认支付</a></body></html>");
        }));
        server.handle(pay + "confirm", request -> {
            Order order = orders.get(request.params().get("order"));
            if (order == null) {
                return StubServer.text(404, "no such order");
            }
            if (!order.paid && paymentsAllowed.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                order.paid = true;
                accounts.get(order.accountId).paidThisMonth += order.cents;
            }
            return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body><p>" + (order.paid ? "已支付" : "未支付")
                    + "</p><a href=\"return?order_id=" + order.id + "\">返回游戏</a></body></html>");
        });
        server.handle(pay + "query", request -> withAccount(request, account -> {
            Order order = orders.get(request.params().get("order_id"));
            if (order == null || !order.accountId.equals(account.id)) {
                return reply(1302, "订单不存在", null);
            }
            return order.paid ? reply(0, "已支付", null) : reply(1301, "未支付", null);
        }));
    }

    /** The code last sent to a phone for a purpose (what the player reads on the phone). */
    public static String smsCode(String phone, String smsType) {
        return smsCodes.get(phone + "/" + smsType);
    }

    /** Shows a new login QR code (the PC side); the game's account confirms it with scan/verify. */
    public static String newQrCode() {
        String code = "QR" + counter.incrementAndGet();
        qrCodes.put(code, "");
        return code;
    }

    /** Puts up the notice every account gets (the operators do this on the admin page). */
    public static void notice(String title, String content) {
        notice = new String[] {title, content};
    }

    /** Gives an account (by name) a coupon: its red dot shows. */
    public static void coupon(String name, String gift) {
        coupons.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>())).add(gift);
    }

    /** Sets an account's bound mail (the player does this on the web account center). */
    public static void setEmail(String name, String email) {
        byName(name).email = email;
    }

    private interface AccountRoute {
        StubServer.Response serve(Account account) throws Exception;
    }

    private static StubServer.Response withAccount(StubServer.Request request, AccountRoute route) throws Exception {
        String token = request.params().get("token");
        Account account = byToken(token);
        if (account == null) {
            return reply(1006, "token非法", null);
        }
        return expired.contains(token) ? reply(1003, "token过期", null) : route.serve(account);
    }

    /** The tokens issued so far outlive their lifetime (time passes on the server). */
    public static void expireTokens() {
        expired.addAll(tokens.keySet());
    }

    private static StubServer.Response register(Map<String, String> p, String name) throws Exception {
        if (name == null || !name.matches("[A-Za-z0-9_]{4,20}")) {
            return reply(1100, "账号需为4-20位字母或数字", null);
        }
        if (p.getOrDefault("password", "").length() < 6) {
            return reply(1104, "密码至少6位", null);
        }
        if (byName(name) != null) {
            return reply(1101, "账号已存在", null);
        }
        Account account = new Account();
        account.id = String.valueOf(counter.incrementAndGet());
        account.name = name;
        account.password = p.get("password");
        accounts.put(account.id, account);
        return reply(0, "注册成功", new JSONObject().put("captcha", ""));
    }

    private static StubServer.Response login(Account account) throws Exception {
        return reply(0, "登录成功", new JSONObject().put("account_id", account.id).put("name", account.name)
                .put("token", newToken(account)).put("is_real", account.real).put("age", account.age)
                .put("phone_number", account.phone).put("bind_phone", account.phone).put("user_type", "1")
                .put("ts", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private static String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.id);
        return token;
    }

    private static boolean takeCode(String phone, String type, String code) {
        return code != null && code.equals(smsCodes.remove(phone + "/" + type));
    }

    /** Age from an 18-digit ID card number (birth date at 6..14), null when it is not one. */
    private static Integer ageOf(String cardId) {
        if (!cardId.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(cardId.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            long age = ChronoUnit.YEARS.between(birth, LocalDate.now());
            return age < 0 || age > 120 ? null : (int) age;
        } catch (Exception e) {
            return null;
        }
    }

    private static Account byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    private static Account byName(String name) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (account.name.equals(name)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static Account byPhone(String phone) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (!account.phone.isEmpty() && account.phone.equals(phone)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static String encryptPrivate(String text) throws Exception {
        java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(PRIVATE_KEY)));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static StubServer.Response reply(int code, String message, JSONObject data) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        return StubServer.json(body.toString());
    }
}
