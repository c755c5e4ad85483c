/*
 * Stand-in for the Kai chat backend's socket: one Phoenix channel connection (V1 JSON envelopes
 * {topic, event, payload, ref}). phx_join on "chat_room:<uuid>" joins the token's own room (others are refused);
 * heartbeat on "phoenix" and phx_leave are acknowledged with phx_reply; "message:new" carries what the student
 * pushed: it is acknowledged, echoed back as the student's message, then the bot's answers follow between
 * "event:typing" {typing:true} and {typing:false}, after a short pause while the bot "types" (TYPING_MILLIS).
 * Each message goes out as
 * {"topic", "event":"message:new", "payload":{"payload":<message>}, "ref":null}.
 */
package com.fenvalia.student.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashSet;
import java.util.Set;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class ChatSocket extends WebSocketListener {
    private static final String ROOM_PREFIX = "chat_room:";
    /** How long the bot composes between "typing" and its answer, as a chat bot does. */
    private static final long TYPING_MILLIS = 300;

    private final ChatStore store;
    private final String token;
    private final Set<String> joined = new HashSet<>();

    ChatSocket(ChatStore store, String token) {
        this.store = store;
        this.token = token;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // nothing to send until the app joins its room
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String topic = string(envelope.get("topic"));
        String event = string(envelope.get("event"));
        JsonElement ref = envelope.has("ref") ? envelope.get("ref") : JsonNull.INSTANCE;
        if (topic == null || event == null) return;
        switch (event) {
            case "heartbeat":
                reply(webSocket, topic, ref, "ok", null);
                break;
            case "phx_join": {
                ChatStore.Room room = topic.startsWith(ROOM_PREFIX)
                        ? store.room(token, topic.substring(ROOM_PREFIX.length())) : null;
                if (room == null) {
                    reply(webSocket, topic, ref, "error", "unauthorized");
                } else {
                    joined.add(topic);
                    reply(webSocket, topic, ref, "ok", null);
                }
                break;
            }
            case "phx_leave":
                joined.remove(topic);
                reply(webSocket, topic, ref, "ok", null);
                break;
            case "message:new": {
                if (!joined.contains(topic)) {
                    reply(webSocket, topic, ref, "error", "unmatched topic");
                    break;
                }
                ChatStore.Room room = store.room(token, topic.substring(ROOM_PREFIX.length()));
                JsonElement payload = envelope.get("payload");
                if (room == null || payload == null || !payload.isJsonObject()) {
                    reply(webSocket, topic, ref, "error", "bad payload");
                    break;
                }
                reply(webSocket, topic, ref, "ok", null);
                var messages = store.receive(room, payload.getAsJsonObject());
                push(webSocket, topic, messages.get(0));
                typing(webSocket, topic, true);
                pause();
                for (int i = 1; i < messages.size(); i++) push(webSocket, topic, messages.get(i));
                typing(webSocket, topic, false);
                break;
            }
            default:
                reply(webSocket, topic, ref, "error", "unknown event");
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    private static void push(WebSocket webSocket, String topic, JsonObject message) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("payload", message);
        send(webSocket, topic, "message:new", wrapper, JsonNull.INSTANCE);
    }

    private static void pause() {
        try {
            Thread.sleep(TYPING_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void typing(WebSocket webSocket, String topic, boolean typing) {
        JsonObject payload = new JsonObject();
        payload.addProperty("typing", typing);
        send(webSocket, topic, "event:typing", payload, JsonNull.INSTANCE);
    }

    private static void reply(WebSocket webSocket, String topic, JsonElement ref, String status, String reason) {
        JsonObject payload = new JsonObject();
        payload.addProperty("status", status);
        JsonObject response = new JsonObject();
        if (reason != null) response.addProperty("reason", reason);
        payload.add("response", response);
        send(webSocket, topic, "phx_reply", payload, ref);
    }

    private static void send(WebSocket webSocket, String topic, String event, JsonObject payload, JsonElement ref) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("topic", topic);
        envelope.addProperty("event", event);
        envelope.add("payload", payload);
        envelope.add("ref", ref);
        webSocket.send(envelope.toString());
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
