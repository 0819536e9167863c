/*
 * Stand-in backend for tests (stubs/backend), not app code: an HTTP server on 127.0.0.1 that
 * replaces the app's own backend. It serves
 *   /api/v2/...                  the REST API of ApiInterface (RestApi),
 *   /mobile-backend/graphql      the Apollo GraphQL operations (GraphQl),
 *   /mobile-backend/authenticate the code exchange and token refresh of app/auth2 (SignIn),
 *   /login?redirectUri=...       the web sign-in page (SignIn),
 * from the in-memory data of Store, seeded from stubs/backend/seed.json.
 * Start alone: java -cp <classes>:<gson.jar> stubs.backend.BackendStub [port] [seed.json]
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {
    /** REST base path: the stored end point is baseUrl() + REST_PATH. */
    public static final String REST_PATH = "/api/v2/";
    /** Base path of the mobile backend: GraphQL at GRAPHQL_PATH, token calls at MOBILE_PATH + "authenticate". */
    public static final String MOBILE_PATH = "/mobile-backend/";
    public static final String GRAPHQL_PATH = MOBILE_PATH + "graphql";
    /** Sign-in page; the app appends the redirect URI to SIGN_IN_PATH + "?redirectUri=". */
    public static final String SIGN_IN_PATH = "/login";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private BackendStub(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(REST_PATH, guard(new RestApi(this)));
        server.createContext(GRAPHQL_PATH, guard(new GraphQl(this)));
        SignIn signIn = new SignIn(this);
        server.createContext(MOBILE_PATH + "authenticate", guard(signIn::exchange));
        server.createContext(SIGN_IN_PATH, guard(signIn::page));
    }

    /** Starts the stub on 127.0.0.1 (port 0 = a free port) with the default seed file. */
    public static BackendStub start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the stub with the given seed file (null = stubs/backend/seed.json, then the class path). */
    public static BackendStub start(int port, Path seed) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStub stub = new BackendStub(server, new Store(readSeed(seed)));
        server.start();
        return stub;
    }

    private static String readSeed(Path seed) throws IOException {
        Path path = seed != null ? seed : Paths.get(DEFAULT_SEED);
        if (seed != null || Files.exists(path)) {
            return Files.readString(path, StandardCharsets.UTF_8);
        }
        for (String name : new String[] {"/" + DEFAULT_SEED, "/seed.json"}) {
            try (InputStream in = BackendStub.class.getResourceAsStream(name)) {
                if (in != null) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("Seed file not found: " + path.toAbsolutePath());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:41234", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The REST end point to store as the app's end point, e.g. "http://127.0.0.1:41234/api/v2/". */
    public String restUrl() {
        return baseUrl() + REST_PATH;
    }

    /** The GraphQL server URL, e.g. "http://127.0.0.1:41234/mobile-backend/graphql". */
    public String graphqlUrl() {
        return baseUrl() + GRAPHQL_PATH;
    }

    /** The mobile backend base of the token calls, e.g. "http://127.0.0.1:41234/mobile-backend/". */
    public String mobileUrl() {
        return baseUrl() + MOBILE_PATH;
    }

    /** The sign-in page prefix to which the app appends its redirect URI. */
    public String signInUrl() {
        return baseUrl() + SIGN_IN_PATH + "?redirectUri=";
    }

    /** The in-memory data; lock on it while reading it alongside running requests. */
    public Store data() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendStub stub = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println(stub.baseUrl());
        System.out.println("REST end point: " + stub.restUrl());
        System.out.println("GraphQL:        " + stub.graphqlUrl());
        System.out.println("Token calls:    " + stub.mobileUrl() + "authenticate");
        System.out.println("Sign-in page:   " + stub.signInUrl());
    }

    // ---- HTTP plumbing shared by the handlers ----

    /** A handler answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    interface Route {
        Reply handle(HttpExchange exchange) throws IOException;
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(body));
    }

    static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8", body);
    }

    static Reply message(int status, String message) {
        return json(status, Json.obj("message", message));
    }

    /** Runs a route under the store lock; a StubException becomes {"message": ...} with its status. */
    private HttpHandler guard(Route route) {
        return exchange -> {
            Reply reply;
            try {
                synchronized (store) {
                    reply = route.handle(exchange);
                }
            } catch (Store.StubException e) {
                reply = message(e.status, e.getMessage());
            } catch (RuntimeException e) {
                reply = message(500, "Stub error: " + e);
            }
            send(exchange, reply);
        };
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Decodes a query string or form body into a map (last value wins). */
    static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }
}
