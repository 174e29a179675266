/*
 * Stand-in for the NNG community servers (API gateway and web portal) that the NNG plugin reaches: lounges with their
 * client id and secret, boards (quick menus) with articles, banners, downtime notices and temporary article ids, all
 * in memory. API calls must carry the lounge's X-Naver-Client-Id and X-Naver-Client-Secret.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NngRoutes {
    static final String API = "/nng_main_sdk/nng_main_sdk";
    /** Articles per page of a board. */
    public static final int PAGE_SIZE = 10;

    private static final Map<StubServer, NngRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    static class Lounge {
        final String id;
        final String clientId;
        final String clientSecret;
        final Map<Integer, String> menus = new LinkedHashMap<>();
        final Map<Long, JsonObject> feeds = new LinkedHashMap<>();
        final Map<Long, Long> tempFeedIds = new LinkedHashMap<>();
        final List<JsonObject> banners = new ArrayList<>();
        final List<JsonObject> downtime = new ArrayList<>();

        Lounge(String id, String clientId, String clientSecret) {
            this.id = id;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }
    }

    private final Map<String, Lounge> lounges = new LinkedHashMap<>();
    private final AtomicLong nextFeedId = new AtomicLong(1001);

    public static void register(StubServer server) {
        NngRoutes routes = new NngRoutes();
        ROUTES.put(server, routes);
        server.handle(API + "/sdk/v1/banners", request -> routes.banners(request, false));
        server.handle(API + "/sdk/v1/downtime", request -> routes.banners(request, true));
        server.handle(API + "/sdk/quickMenu/", routes::feedList);
        server.handle(API + "/nng_main/v1/community/lounge/", routes::tempFeedId);
        server.handle("/inapp_lounge/", routes::articlePage);
    }

    /** The NNG state of a started server, for the example and the tests to set up lounges and articles. */
    public static NngRoutes of(StubServer server) {
        return ROUTES.get(server);
    }

    public synchronized void lounge(String loungeId, String clientId, String clientSecret) {
        lounges.put(loungeId, new Lounge(loungeId, clientId, clientSecret));
    }

    public synchronized void board(String loungeId, int quickMenuId, String name) {
        lounge(loungeId).menus.put(quickMenuId, name);
    }

    /** Adds an article to a board; gives its id. */
    public synchronized long article(String loungeId, int quickMenuId, String title, String writer, String body) {
        Lounge lounge = lounge(loungeId);
        if (!lounge.menus.containsKey(quickMenuId)) {
            throw new IllegalArgumentException("no board " + quickMenuId + " in lounge " + loungeId);
        }
        long id = nextFeedId.getAndIncrement();
        JsonObject feed = new JsonObject();
        feed.addProperty("feedId", id);
        feed.addProperty("menuId", quickMenuId);
        feed.addProperty("loungeId", loungeId);
        feed.addProperty("title", title);
        feed.addProperty("createdDate", "2026-12-12");
        feed.addProperty("body", body);
        feed.addProperty("writer", writer);
        lounge.feeds.put(id, feed);
        return id;
    }

    /** A temporary id that stands for an article until it is published. */
    public synchronized void tempFeed(String loungeId, long tempFeedId, long feedId) {
        lounge(loungeId).tempFeedIds.put(tempFeedId, feedId);
    }

    /** A banner landing on an article (FEED, target = feed id), a board (MENU, target = menu id) or an app (SCHEME). */
    public synchronized void banner(String loungeId, String title, String landingType, String target) {
        lounge(loungeId).banners.add(bannerItem(title, landingType, target));
    }

    public synchronized void downtime(String loungeId, String title) {
        lounge(loungeId).downtime.add(bannerItem(title, "FEED", "0"));
    }

    private static JsonObject bannerItem(String title, String landingType, String target) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("imageUrl", "");
        item.addProperty("landingType", landingType);
        switch (landingType) {
            case "FEED": item.addProperty("feedId", Long.parseLong(target)); break;
            case "MENU": item.addProperty("quickMenuId", Integer.parseInt(target)); break;
            default: item.addProperty("aosScheme", target);
        }
        return item;
    }

    private Lounge lounge(String loungeId) {
        Lounge lounge = lounges.get(loungeId);
        if (lounge == null) {
            throw new IllegalArgumentException("no lounge " + loungeId);
        }
        return lounge;
    }

    private static StubServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new StubServer.Response(status, "application/json;charset=utf-8", body.toString());
    }

    /** The lounge that a request names, when it exists and the request carries that lounge's client. */
    private Lounge authorize(StubServer.Request request, String loungeId) throws Refused {
        Lounge lounge = lounges.get(loungeId);
        if (lounge == null) {
            throw new Refused(error(404, "no such lounge: " + loungeId));
        }
        if (!lounge.clientId.equals(request.header("X-Naver-Client-Id"))
                || !lounge.clientSecret.equals(request.header("X-Naver-Client-Secret"))) {
            throw new Refused(error(401, "invalid client"));
        }
        return lounge;
    }

    static class Refused extends Exception {
        final StubServer.Response response;

        Refused(StubServer.Response response) {
            this.response = response;
        }
    }

    private synchronized StubServer.Response banners(StubServer.Request request, boolean downtime) {
        try {
            Lounge lounge = authorize(request, request.query.get("loungeId"));
            List<JsonObject> items = downtime ? lounge.downtime : lounge.banners;
            JsonObject body = new JsonObject();
            body.addProperty("layoutType", "PORTRAIT");
            body.addProperty("templateType", downtime ? "SINGLE" : "LIST");
            JsonArray groups = new JsonArray();
            if (!items.isEmpty()) {
                JsonObject group = new JsonObject();
                group.addProperty("bannerType", downtime ? "NOTICE_SINGLE" : "IMAGE_LIST");
                JsonArray list = new JsonArray();
                items.forEach(list::add);
                group.add("list", list);
                groups.add(group);
            }
            body.add("banners", groups);
            return StubServer.json(body.toString());
        } catch (Refused refused) {
            return refused.response;
        }
    }

    /** GET .../sdk/quickMenu/{quickMenuId}/now?loungeId=&offset=page: a board's articles, newest first, a page at a time. */
    private synchronized StubServer.Response feedList(StubServer.Request request) {
        String[] parts = request.path.substring((API + "/sdk/quickMenu/").length()).split("/");
        if (parts.length != 2 || !parts[1].equals("now")) {
            return error(404, "no such endpoint");
        }
        try {
            Lounge lounge = authorize(request, request.query.get("loungeId"));
            int menuId = Integer.parseInt(parts[0]);
            String name = lounge.menus.get(menuId);
            if (name == null) {
                return error(404, "no such board: " + menuId);
            }
            int page = Integer.parseInt(request.query.getOrDefault("offset", "0"));
            if (page < 0) {
                return error(400, "bad offset");
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject feed : lounge.feeds.values()) {
                if (feed.get("menuId").getAsInt() == menuId) {
                    all.add(0, feed);
                }
            }
            JsonArray now = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
                now.add(listEntry(all.get(i)));
            }
            JsonObject label = new JsonObject();
            label.addProperty("labelId", menuId);
            label.addProperty("labelName", name);
            label.addProperty("labelCssCode", "");
            JsonObject list = new JsonObject();
            list.addProperty("count", now.size());
            list.add("now", now);
            list.addProperty("offset", page);
            list.addProperty("totalCount", all.size());
            JsonObject body = new JsonObject();
            body.add("feedLabel", label);
            body.add("feedListResponse", list);
            return StubServer.json(body.toString());
        } catch (NumberFormatException e) {
            return error(400, "bad number: " + e.getMessage());
        } catch (Refused refused) {
            return refused.response;
        }
    }

    private static JsonObject listEntry(JsonObject feed) {
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"feedId", "menuId", "loungeId", "title", "createdDate"}) {
            detail.add(key, feed.get(key));
        }
        JsonObject user = new JsonObject();
        user.addProperty("nickname", feed.get("writer").getAsString());
        JsonObject entry = new JsonObject();
        entry.add("feed", detail);
        entry.add("user", user);
        entry.addProperty("score", 0);
        return entry;
    }

    /** GET .../nng_main/v1/community/lounge/{loungeId}/tempFeed/{tempFeedId}/feedId: the article a temporary id stands for. */
    private synchronized StubServer.Response tempFeedId(StubServer.Request request) {
        String[] parts = request.path.substring((API + "/nng_main/v1/community/lounge/").length()).split("/");
        if (parts.length != 4 || !parts[1].equals("tempFeed") || !parts[3].equals("feedId")) {
            return error(404, "no such endpoint");
        }
        try {
            Lounge lounge = authorize(request, parts[0]);
            Long feedId = lounge.tempFeedIds.get(Long.parseLong(parts[2]));
            if (feedId == null) {
                return error(404, "no such temporary article: " + parts[2]);
            }
            return StubServer.json("{\"feedId\":" + feedId + "}");
        } catch (NumberFormatException e) {
            return error(400, "bad number: " + e.getMessage());
        } catch (Refused refused) {
            return refused.response;
        }
    }

    /** GET /inapp_lounge/{loungeId}/now/{feedId}: the article's page (HTML); it turns pull-to-refresh off. */
    private synchronized StubServer.Response articlePage(StubServer.Request request) {
        String[] parts = request.path.substring("/inapp_lounge/".length()).split("/");
        if (parts.length != 3 || !parts[1].equals("now")) {
            return new StubServer.Response(404, "text/html;charset=utf-8", "<html><body>Not found</body></html>");
        }
        Lounge lounge = lounges.get(parts[0]);
        JsonObject feed;
        try {
            feed = lounge == null ? null : lounge.feeds.get(Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            feed = null;
        }
        if (feed == null) {
            return new StubServer.Response(404, "text/html;charset=utf-8", "<html><body>No such article</body></html>");
        }
        String html = "<html><head><title>" + escape(feed.get("title").getAsString()) + "</title></head><body>"
                + "<h1>" + escape(feed.get("title").getAsString()) + "</h1><p>" + escape(feed.get("writer").getAsString())
                + "</p><div>" + escape(feed.get("body").getAsString()) + "</div>"
                + "<script>if (window.NngSdk) { window.NngSdk.enableSwipeRefresh(false); }</script></body></html>";
        return new StubServer.Response(200, "text/html;charset=utf-8", html);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
