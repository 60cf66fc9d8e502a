// Stand-in for the game's backend servers: auth bootstrap, decks, push, multiplayer, invites,
// achievements, reports, purchase validation. One small HTTP server on this machine; each part is a
// Handler that answers from the request what the app's code reads. start() points the app's
// hosts at it (the setting "app.backend", see AppUtils.resolveUrl).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

public final class BackendServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An answer: HTTP status and body. */
    public static final class Response {
        final int status;
        final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(String body) {
            return new Response(200, body);
        }
    }

    /** One part of the backend. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Every request received, in order. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public final AuthHandler auth = new AuthHandler();
    public final ScoreHandler score = new ScoreHandler();
    public final MultiplayerHandler multiplayer = new MultiplayerHandler();
    public final DeckHandler decks = new DeckHandler();
    public final PushHandler push = new PushHandler();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        route("/auth/f.php", auth);
        route("/sscore.php", score);
        route("/iab/", new IabHandler());
        route("/report/exception.php", new ExceptionReportHandler());
        route("/diff/achievements.php", new AchievementsHandler());
        route("/mp.php", multiplayer);
        route("/sessions/", multiplayer);
        route("/ddeck.php", decks);
        for (String page : InfoPageHandler.PAGES) route(page, new InfoPageHandler());
        route("/push/", push);
    }

    /**
     * Starts a server on a free port of this machine and points the app's hosts at it.
     */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        System.setProperty("app.backend", backend.url());
        return backend;
    }

    public void stop() {
        System.clearProperty("app.backend");
        server.stop(0);
    }

    /** The base of every URL the app sends here, e.g. "http://localhost:40123". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Handles the requests whose path starts with the prefix (the app sends paths lower-cased). */
    public void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix.toLowerCase(), handler);
    }

    /** The requests received on a path prefix. */
    public List<Request> requests(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.startsWith(pathPrefix.toLowerCase())) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path, params, body);
        requests.add(request);
        Response response = new Response(404, "");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (path.startsWith(route.getKey())) {
                response = route.getValue().handle(request);
                break;
            }
        }
        byte[] out = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Wraps flat tags "<a>1</a><b>2</b>" in the answer element the app's XML parser expects. */
    public static String xml(Map<String, String> tags) {
        StringBuilder sb = new StringBuilder("<response>");
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            sb.append('<').append(tag.getKey()).append('>').append(escape(tag.getValue()))
                    .append("</").append(tag.getKey()).append('>');
        }
        return sb.append("</response>").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
