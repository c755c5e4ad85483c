/*
 * Stand-in for the app's backend API (tcf/itk hosts, and every other base URL the app names once the one setting
 * rewrites it to http://127.0.0.1:<port>, keeping the path). One HTTP server on 127.0.0.1 with in-memory state
 * (Store) seeded from seed.json; endpoints are grouped per area (Endpoints) on one Router.
 *
 * Command line: java -cp <stub-server classes>:<gson jar> com.fenvalia.student.stub.StubServer <port> [seed.json]
 *   prints "StubServer listening on 127.0.0.1:<port>" and runs until killed; port 0 picks a free port.
 * In-process (tests): StubServer server = StubServer.start(0); server.port(); server.baseUrl(); server.store();
 *   server.stop(); each start gets its own state, fresh from the seed.
 */
package com.fenvalia.student.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Every area's endpoints. */
    private static final List<Endpoints> AREAS = List.of(
            new AuthEndpoints(),
            new StudentEndpoints(),
            new AnalyticsEndpoints(),
            new NotificationEndpoints(),
            new DiscoveryEndpoints(),
            new SchoolEndpoints(),
            new ProfileEndpoints());

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        AREAS.forEach(area -> area.register(router, store));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 with the seed from the classpath; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Store.fromDefaultSeed());
    }

    /** Starts on 127.0.0.1 with the seed read from a file. */
    public static StubServer start(int port, Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new StubServer(port, Store.fromSeed(r));
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>": what the setting puts in place of each base URL's scheme and host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's state, for tests to look at what the app stored or sent. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            response = router.dispatch(request);
        } catch (ApiException e) {
            response = Response.status(e.status(), e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            response = Response.status(400, "Bad request");
        } catch (RuntimeException e) {
            response = Response.status(500, "Internal server error: " + e);
        }
        byte[] bytes = response.bytes() != null ? response.bytes() : gson.toJson(response.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType());
        exchange.sendResponseHeaders(response.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        // Runs until killed; the shutdown hook stops the server.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("StubServer listening on 127.0.0.1:" + server.port());
        System.out.flush();
        try {
            new CountDownLatch(1).await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
