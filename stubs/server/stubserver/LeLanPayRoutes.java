/*
 * Stand-in for the LeLan overseas pay server (pay/submit, pay/query, pay/google/*, pay/molPay/purchase,
 * pay/paypal/orderCreate, pay/myCardPay/authCode and return), the MOL and PayPal pay pages, and the web recharge portal
 * (mobile/recharge). In-memory orders that move from created to paid: a Google order is paid once Play (the billing
 * stand-in's record) shows a purchase of its product made for it; a MOL or PayPal order once the player confirms it on
 * its pay page, which answers not paid unless a test's own call (payNext) lets the payment through; a MyCard order once MyCard (its stand-in's record) shows the reported trade paid. Signed requests
 * and tokens as LeLanRoutes checks them. Replies are JSON {"code", "message", "data"}.
 */
package stubserver;

import com.android.billingclient.api.Store;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import mycard.MyCardApp;

public class LeLanPayRoutes {

    public static class Order {
        public final String id;
        public final String accountId;
        public final String productId;
        public final String amount;
        public final String currency;
        public final String channel;
        public final String roleId;
        public volatile boolean paid;
        public volatile String tradeNo = "";

        Order(String id, Map<String, String> p, String accountId) {
            this.id = id;
            this.accountId = accountId;
            this.productId = p.get("product_id");
            this.amount = p.get("amount");
            this.currency = p.getOrDefault("currency_type", "");
            this.channel = p.get("p_type");
            this.roleId = p.getOrDefault("role_id", "");
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Pre-registration purchase tokens the SDK reported, and those whose reward went to a role. */
    public static final Set<String> appointments = ConcurrentHashMap.newKeySet();
    public static final Set<String> rewarded = ConcurrentHashMap.newKeySet();
    static final AtomicInteger nextOrder = new AtomicInteger(1);
    static final AtomicInteger paymentsAllowed = new AtomicInteger();

    /** Lets the next payment confirmed on a MOL or PayPal page through (a test's own call only). */
    public static void payNext() {
        paymentsAllowed.incrementAndGet();
    }

    public static void register(StubServer server) {
        paymentsAllowed.set(0);
        orders.clear();
        appointments.clear();
        rewarded.clear();
        server.handle("/pay/submit", LeLanRoutes.signed(LeLanPayRoutes::submit));
        server.handle("/pay/google/notify", LeLanRoutes.signed(LeLanPayRoutes::googleNotify));
        server.handle("/pay/query", LeLanRoutes.signed(p -> {
            Order order = order(p, null);
            if (order == null) {
                return orderError(p);
            }
            return order.paid ? LeLanRoutes.reply(0, "paid", null) : LeLanRoutes.reply(1301, "not paid yet", null);
        }));
        server.handle("/pay/molPay/purchase", request -> payPage(request, "mol"));
        server.handle("/pay/paypal/orderCreate", request -> payPage(request, "paypal"));
        server.handle("/pay/page", request -> {
            Order order = orders.get(String.valueOf(request.params().get("order_id")));
            if (order == null) {
                return new StubServer.Response(404, "text/html;charset=utf-8", "<html><body>no such order</body></html>");
            }
            return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body><h1>" + order.channel + "</h1><p>"
                    + order.productId + " " + order.amount + " " + order.currency + "</p>"
                    + (order.paid ? "<p>paid</p>" : "<a href=\"confirm?order_id=" + order.id + "\">pay</a>") + "</body></html>");
        });
        server.handle("/pay/confirm", request -> {
            Order order = orders.get(String.valueOf(request.params().get("order_id")));
            if (order == null || !("mol".equals(order.channel) || "paypal".equals(order.channel))) {
                return new StubServer.Response(404, "text/html;charset=utf-8", "<html><body>no such order</body></html>");
            }
            if (!order.paid && paymentsAllowed.getAndUpdate(n -> Math.max(0, n - 1)) == 0) {
                return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body><p>not paid</p></body></html>");
            }
            order.paid = true;
            return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body><p>paid</p></body></html>");
        });
        // MyCard's auth code for a created MyCard order (the pay server asks MyCard for it, MyCard keeps the order)
        server.handle("/pay/myCardPay/authCode", LeLanRoutes.signed(p -> {
            Order order = order(p, "mycard");
            if (order == null) {
                return orderError(p);
            }
            if (order.paid) {
                return LeLanRoutes.reply(1308, "order already paid", null);
            }
            String authCode = "AC" + java.util.UUID.randomUUID().toString().replace("-", "");
            MyCardApp.authorize(authCode, order.id, order.amount, order.currency);
            JsonObject data = new JsonObject();
            data.addProperty("authCode", authCode);
            return LeLanRoutes.reply(0, "success", data);
        }));
        server.handle("/pay/myCardPay/return", LeLanRoutes.signed(p -> {
            Order order = orders.get(String.valueOf(p.get("FacTradeSeq")));
            if (LeLanRoutes.tokenAccount(p.get("token")) == null) {
                return LeLanRoutes.tokenError(p.get("token"));
            }
            if (order == null || !"mycard".equals(order.channel)) {
                return LeLanRoutes.reply(1300, "no such order", null);
            }
            String trade = MyCardApp.trade(p.get("AuthCode"));
            if (!"1".equals(p.get("ReturnCode")) || !"3".equals(p.get("PayResult")) || trade == null
                    || !trade.equals(p.get("MyCardTradeNo"))) {
                return LeLanRoutes.reply(1301, "not paid: " + p.get("ReturnMsg"), null);
            }
            order.paid = true;
            order.tradeNo = p.getOrDefault("MyCardTradeNo", "");
            return LeLanRoutes.reply(0, "success", null);
        }));
        server.handle("/pay/google/appointmentSubmit", LeLanRoutes.signed(p -> {
            if (LeLanRoutes.tokenAccount(p.get("token")) == null) {
                return LeLanRoutes.tokenError(p.get("token"));
            }
            String[] record = Store.record(p.get("purchase_token"));
            if (record == null || !record[0].equals(p.get("product_id"))) {
                return LeLanRoutes.reply(1304, "no such pre-registration purchase", null);
            }
            appointments.add(p.get("purchase_token"));
            return LeLanRoutes.reply(0, "success", null);
        }));
        server.handle("/pay/google/appointmentNotify", LeLanRoutes.signed(p -> {
            if (LeLanRoutes.tokenAccount(p.get("token")) == null) {
                return LeLanRoutes.tokenError(p.get("token"));
            }
            String[] record = Store.record(p.get("purchase_token"));
            if (record == null || !record[0].equals(p.get("product_id"))) {
                return LeLanRoutes.reply(1304, "no such pre-registration purchase", null);
            }
            if (!rewarded.add(p.get("purchase_token"))) {
                return LeLanRoutes.reply(1305, "reward already claimed", null);
            }
            return LeLanRoutes.reply(0, "success", null);
        }));
        // the web recharge portal the SDK opens in the browser
        server.handle("/mobile/recharge", request -> {
            Map<String, String> p = request.params();
            LeLanRoutes.Account account = LeLanRoutes.tokenAccount(p.get("token"));
            String body = account == null ? "<p>please log in</p>"
                    : "<h1>Recharge</h1><p>account " + account.name + ", role " + p.get("role_name") + " on " + p.get("srv_name") + "</p>";
            return new StubServer.Response(200, "text/html;charset=utf-8", "<html><body>" + body + "</body></html>");
        });
    }

    /** The device already made this many accounts (LeLanRoutes asks the captcha past its limit). */
    public static void madeOnDevice(String androidId, int accounts) {
        LeLanRoutes.createdPerDevice.put(androidId, accounts);
    }

    static StubServer.Response submit(Map<String, String> p) {
        LeLanRoutes.Account account = LeLanRoutes.tokenAccount(p.get("token"));
        if (account == null) {
            return LeLanRoutes.tokenError(p.get("token"));
        }
        if (!account.id.equals(p.get("account_id"))) {
            return LeLanRoutes.reply(1006, "token of another account", null);
        }
        if (p.getOrDefault("product_id", "").isEmpty() || !p.getOrDefault("amount", "").matches("\\d+(\\.\\d+)?")) {
            return LeLanRoutes.reply(1302, "product and amount are needed", null);
        }
        if (!Set.of("google", "mol", "paypal", "mycard").contains(p.get("p_type"))) {
            return LeLanRoutes.reply(1303, "unknown pay type " + p.get("p_type"), null);
        }
        Order order = new Order(String.format("LL%08d", nextOrder.getAndIncrement()), p, account.id);
        orders.put(order.id, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.id);
        return LeLanRoutes.reply(0, "success", data);
    }

    /** A Google order is paid when Play made a purchase of its product for this account and order. */
    static StubServer.Response googleNotify(Map<String, String> p) {
        Order order = order(p, "google");
        if (order == null) {
            return orderError(p);
        }
        String[] record = Store.record(p.get("purchase_token"));
        if (record == null || !record[0].equals(order.productId) || !order.id.equals(record[2])
                || !order.accountId.equals(record[1])) {
            return LeLanRoutes.reply(1307, "purchase not verified by Google Play", null);
        }
        if (order.paid && !p.get("purchase_token").equals(order.tradeNo)) {
            return LeLanRoutes.reply(1308, "order already paid", null);
        }
        order.paid = true;
        order.tradeNo = p.get("purchase_token");
        return LeLanRoutes.reply(0, "success", null);
    }

    /** The MOL or PayPal page of a created order of that channel. */
    static StubServer.Response payPage(StubServer.Request request, String channel) throws Exception {
        return LeLanRoutes.signed(p -> {
            Order order = order(p, channel);
            if (order == null) {
                return orderError(p);
            }
            if (order.paid) {
                return LeLanRoutes.reply(8070, "this order is already paid", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("paymentUrl", "http://" + request.header("Host") + "/pay/page?order_id=" + order.id);
            return LeLanRoutes.reply(0, "success", data);
        }).serve(request);
    }

    /** The order named by order_id, of the token's account (and of the channel, if given); null if not. */
    static Order order(Map<String, String> p, String channel) {
        LeLanRoutes.Account account = LeLanRoutes.tokenAccount(p.get("token"));
        Order order = orders.get(String.valueOf(p.get("order_id")));
        if (account == null || order == null || !order.accountId.equals(account.id)) {
            return null;
        }
        return channel == null || channel.equals(order.channel) ? order : null;
    }

    static StubServer.Response orderError(Map<String, String> p) {
        if (LeLanRoutes.tokenAccount(p.get("token")) == null) {
            return LeLanRoutes.tokenError(p.get("token"));
        }
        return LeLanRoutes.reply(1300, "no such order", null);
    }
}
