/*
 * Stand-in for the SDK's servers: one small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 and a free port,
 * with in-memory state. Each area adds its endpoints in its own <Area>Routes class (register(StubServer)).
 * Every request is recorded, so that runs and tests can see what reached the server.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers a request. */
    public interface Route {
        Response serve(Request request) throws Exception;
    }

    /** What reached the server. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** Query parameters and a form-encoded body, together. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(parseForm(body));
            return all;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static Response json(String body) {
        return new Response(200, "application/json;charset=utf-8", body);
    }

    public static Response text(int status, String body) {
        return new Response(status, "text/plain;charset=utf-8", body);
    }

    private final HttpServer http;
    private final Map<String, Route> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server with every area's endpoints. */
    public static StubServer start() throws IOException {
        // Binds only the loopback address, on a port the OS picks anew at every start. Clients
        // must therefore take the address from url(), unlike the real servers, which sit at fixed
        // addresses.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http);
        http.createContext("/", server::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        server.registerAreas();
        return server;
    }

    private void registerAreas() {
        // each area registers its endpoints here, one line each, with a blank line between

        ProfilerRoutes.register(this);
        LeLanRoutes.register(this);
        LeLanPayRoutes.register(this);
        CrashRoutes.register(this);
        DomesticRoutes.register(this);
        MelreDorRoutes.register(this);
        NngRoutes.register(this);
        TaldaliaRoutes.register(this);
    }

    /** http://127.0.0.1:PORT, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds an endpoint: a path, or a prefix ending in '/'; the longest match wins. */
    public void handle(String path, Route route) {
        routes.put(path, route);
    }

    /** The requests received so far whose path ends with the given text. */
    public List<Request> requests(String pathEnd) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.endsWith(pathEnd)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private Route find(String path) {
        Route best = null;
        int bestLength = -1;
        synchronized (routes) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String key = e.getKey();
                boolean match = key.endsWith("/") ? path.startsWith(key) : path.equals(key);
                if (match && key.length() > bestLength) {
                    best = e.getValue();
                    bestLength = key.length();
                }
            }
        }
        return best;
    }

    void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseForm(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body);
            requests.add(request);
            Route route = find(request.path);
            response = route == null ? text(404, "no such endpoint: " + request.path) : route.serve(request);
        } catch (Exception e) {
            response = text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" (URL-encoded); anything else gives an empty map. */
    public static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty() || text.trim().startsWith("{") || text.trim().startsWith("[")) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
