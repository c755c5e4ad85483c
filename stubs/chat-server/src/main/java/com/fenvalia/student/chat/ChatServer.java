/*
 * Stand-in for the Kai chat backend and for Embedly's oEmbed API, on 127.0.0.1 (okhttp's mockwebserver, which takes
 * WebSocket upgrades on the same port as plain HTTP):
 *   GET  /api/v1/chat_room                          -> {"data":[{chat_started, uuid, chat_bot}]} for the token's room
 *   GET  /api/v1/chat_room/{uuid}/chat_messages[?since=ts] -> {"data":[messages, newest first]}
 *   GET  /1/oembed?key=&url=                        -> {title, description, thumbnail_url} (404 when unknown)
 *   GET  /socket/websocket?token=                   -> the Phoenix channel socket (ChatSocket)
 * The access token comes in the "Authorization: Token token=..." header (the app's ApiBuilder) or, for the socket,
 * in the query. Any other request is passed on, as it came, to the stand-in API server whose base URL is given, so
 * the one server setting can point every base URL of the app at this address.
 *
 * Command line: java -cp <chat-server classes and deps> com.fenvalia.student.chat.ChatServer <port> [api base URL]
 *   [chat-seed.json]; prints "ChatServer listening on 127.0.0.1:<port>" and runs until killed.
 * In-process (tests): ChatServer chat = ChatServer.start(0, stubServer.baseUrl()); chat.baseUrl(); chat.store();
 *   chat.stop(); each start gets its own state, fresh from the seed.
 */
package com.fenvalia.student.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ChatServer {
    private static final String API = "/api/v1/";
    private static final String TOKEN_HEADER_PREFIX = "Token token=";

    private final MockWebServer server = new MockWebServer();
    private final ChatStore store;
    private final HttpUrl upstream;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(false)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private ChatServer(int port, String upstreamBaseUrl, ChatStore store) throws IOException {
        this.store = store;
        this.upstream = upstreamBaseUrl == null ? null : HttpUrl.get(upstreamBaseUrl);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    /** Starts on 127.0.0.1 with the seed from the class path; port 0 picks a free port; upstream may be null. */
    public static ChatServer start(int port, String upstreamBaseUrl) throws IOException {
        return new ChatServer(port, upstreamBaseUrl, ChatStore.fromDefaultSeed());
    }

    /** Starts on 127.0.0.1 with the seed read from a file. */
    public static ChatServer start(int port, String upstreamBaseUrl, Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new ChatServer(port, upstreamBaseUrl, ChatStore.fromSeed(r));
        }
    }

    public int port() {
        return server.getPort();
    }

    /** "http://127.0.0.1:<port>": what the setting puts in place of each base URL's scheme and host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public ChatStore store() {
        return store;
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // already down
        }
    }

    private MockResponse serve(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String path = url.encodedPath();
        boolean get = "GET".equals(request.getMethod());
        if (get && path.equals("/socket/websocket")) {
            String token = url.queryParameter("token");
            if (token == null || token.isEmpty()) return json(403, message("Token missing"));
            return new MockResponse().withWebSocketUpgrade(new ChatSocket(store, token));
        }
        if (get && path.equals("/1/oembed")) {
            if (isBlank(url.queryParameter("key"))) return json(401, message("Key missing"));
            JsonObject preview = store.preview(url.queryParameter("url"));
            return preview == null ? json(404, message("No preview for this URL")) : json(200, preview);
        }
        if (path.startsWith(API + "chat_room")) {
            if (!get) return json(405, message("Method not allowed"));
            String token = token(request.getHeader("Authorization"));
            if (token == null) return json(401, message("Not signed in"));
            // /api/v1/chat_room or /api/v1/chat_room/{uuid}/chat_messages
            if (segments.size() == 3) return json(200, data(array(store.info(token))));
            if (segments.size() == 5 && segments.get(4).equals("chat_messages")) {
                ChatStore.Room room = store.room(token, segments.get(3));
                if (room == null) return json(404, message("Chat room not found"));
                return json(200, data(store.history(room, url.queryParameter("since"))));
            }
            return json(404, message("Not found"));
        }
        return forward(request);
    }

    /** Passes the request to the stand-in API server and its answer back. */
    private MockResponse forward(RecordedRequest request) {
        if (upstream == null) return json(404, message("Not found"));
        HttpUrl target = upstream.newBuilder()
                .encodedPath(request.getRequestUrl().encodedPath())
                .encodedQuery(request.getRequestUrl().encodedQuery())
                .build();
        String method = request.getMethod();
        byte[] body = request.getBody().readByteArray();
        String contentType = request.getHeader("Content-Type");
        RequestBody requestBody = body.length == 0 && !HttpMethod.requiresRequestBody(method) ? null
                : RequestBody.create(body, contentType == null ? null : MediaType.parse(contentType));
        Headers.Builder headers = new Headers.Builder();
        for (int i = 0; i < request.getHeaders().size(); i++) {
            String name = request.getHeaders().name(i);
            if (name.equalsIgnoreCase("Host") || name.equalsIgnoreCase("Content-Length")
                    || name.equalsIgnoreCase("Connection") || name.equalsIgnoreCase("Accept-Encoding")) continue;
            headers.add(name, request.getHeaders().value(i));
        }
        Request upstreamRequest = new Request.Builder().url(target).headers(headers.build())
                .method(method, requestBody).build();
        try (Response response = client.newCall(upstreamRequest).execute()) {
            MockResponse answer = new MockResponse().setResponseCode(response.code());
            String type = response.header("Content-Type");
            if (type != null) answer.setHeader("Content-Type", type);
            ResponseBody responseBody = response.body();
            answer.setBody(new okio.Buffer().write(responseBody == null ? new byte[0] : responseBody.bytes()));
            return answer;
        } catch (IOException e) {
            return json(502, message("Stand-in API server not reachable: " + e.getMessage()));
        }
    }

    private static String token(String authorization) {
        if (authorization == null || !authorization.startsWith(TOKEN_HEADER_PREFIX)) return null;
        String token = authorization.substring(TOKEN_HEADER_PREFIX.length()).trim();
        return token.isEmpty() ? null : token;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject data(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String upstream = args.length > 1 ? args[1] : null;
        ChatServer server = args.length > 2 ? start(port, upstream, Path.of(args[2])) : start(port, upstream);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("ChatServer listening on 127.0.0.1:" + server.port());
        System.out.flush();
        try {
            new CountDownLatch(1).await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
