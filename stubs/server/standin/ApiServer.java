// Stand-in for the app's backend HTTP API and its sign-in service: one in-memory server on a free loopback port.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call the app makes is a POST. Backend paths (user/..., session/..., league/... as the app's
 * clients name them) need an Authorization header holding an ID or access token the user pool
 * issued; any other token gets 401. A POST to / with X-Amz-Target is a user-pool call. Uploaded
 * media is served back by GET /media/{name}. The benchmark lists and the squads come from
 * seed.json beside this class.
 */
public class ApiServer {

    /** One answer: the HTTP code and the JSON body. */
    static class Reply {
        /**
         * Answers both the app's backend routes and Cognito user-pool calls from one plain-HTTP
         * server on the loopback address, so one base URL serves both. Cognito itself is a
         * separate AWS service reached over HTTPS at a regional endpoint, so the app must be
         * pointed at this address to reach it.
         */
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /** One backend call: the signed-in user, the JSON body and the path part after the route. */
    static class Call {
        final String user;
        final JsonElement body;
        final String tail;

        Call(String user, JsonElement body, String tail) {
            this.user = user;
            this.body = body;
            this.tail = tail;
        }

        JsonObject object() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    interface Route {
        Reply answer(Call call);
    }

    private final UserPool pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer() {
        this(UserPool.DEFAULT_POOL_ID);
    }

    public ApiServer(String userPoolId) {
        pool = new UserPool(userPoolId);
        store = new Store(pool, readSeed());
        new Records(store).register(routes);
        new Social(store).register(routes);
    }

    /** Listens on 127.0.0.1, on a port the system picks. */
    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        store.baseUrl = baseUrl();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** With the trailing "/" the app's clients append their paths to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public UserPool userPool() {
        return pool;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/media/")) {
                byte[] media = store.media(path.substring("/media/".length()));
                send(exchange, media == null ? 404 : 200, Store.mediaType(media), media == null ? new byte[0] : media);
            } else if (target != null && path.equals("/")) {
                // Only the text after the first '.' of X-Amz-Target picks the operation, so the
                // service prefix is never checked. No request signature is checked either. Cognito
                // requires the AWSCognitoIdentityProviderService prefix, and IAM-signed requests
                // for its admin operations.
                poolCall(exchange, target.substring(target.indexOf('.') + 1));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                backendCall(exchange, path.substring(1));
            } else {
                send(exchange, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Store.failure("500", "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void poolCall(HttpExchange exchange, String operation) throws IOException {
        // A body that is not JSON throws here, outside the PoolError catch, and ends in the 500
        // JSON reply from exchange. Cognito answers malformed JSON with a 400
        // SerializationException.
        JsonElement request = JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
        try {
            JsonObject result = pool.handle(operation, request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
            send(exchange, 200, "application/x-amz-json-1.1", result.toString().getBytes(StandardCharsets.UTF_8));
        } catch (UserPool.PoolError e) {
            JsonObject error = new JsonObject();
            error.addProperty("__type", e.type);
            error.addProperty("message", e.getMessage());
            exchange.getResponseHeaders().add("x-amzn-ErrorType", e.type);
            send(exchange, 400, "application/x-amz-json-1.1", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void backendCall(HttpExchange exchange, String path) throws IOException {
        String route = path;
        String tail = "";
        if (!routes.containsKey(path)) {
            int slash = path.lastIndexOf('/');
            route = slash < 0 ? path : path.substring(0, slash + 1);
            tail = slash < 0 ? "" : path.substring(slash + 1);
        }
        Route handler = routes.get(route);
        if (handler == null) {
            sendJson(exchange, 404, Store.failure("404", "No such path: " + path));
            return;
        }
        String user = pool.userOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            sendJson(exchange, 401, Store.failure("401", "Unauthorized"));
            return;
        }
        String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonElement body;
        try {
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        Reply reply;
        synchronized (store) {
            reply = handler.answer(new Call(user, body, tail));
        }
        sendJson(exchange, reply.code, reply.body);
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject readSeed() {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("standin/seed.json is not on the class path", e);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer().start();
        System.out.println("Stand-in server listening at " + server.baseUrl());
    }
}
