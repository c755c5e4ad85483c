/*
 * Stand-in for the Kai chat backend: the in-memory state of the chat server, seeded from chat-seed.json and living
 * for one run. One chat room per access token (made on first use), holding its messages oldest first; the bot's
 * rule table that answers each message; the Embedly previews. Methods are synchronized: the server answers HTTP
 * and socket traffic on several threads.
 */
package com.fenvalia.student.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ChatStore {
    /** The app reads timestamps as UTC with six fractional digits. */
    static final DateTimeFormatter TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").withZone(ZoneOffset.UTC);
    /** Messages per history page. */
    static final int PAGE = 20;

    /** One student's chat room: its uuid, whether the chat was started, and its messages, oldest first. */
    public static final class Room {
        final String uuid;
        boolean started;
        final List<JsonObject> messages = new ArrayList<>();

        Room(String uuid) {
            this.uuid = uuid;
        }

        public String uuid() {
            return uuid;
        }
    }

    private final JsonObject bot;
    private final JsonArray rules;
    private final JsonObject previews;
    private final Map<String, Room> roomsByToken = new LinkedHashMap<>();
    private Instant lastTimestamp = Instant.EPOCH;

    private ChatStore(JsonObject seed) {
        bot = seed.getAsJsonObject("bot");
        rules = seed.getAsJsonArray("rules");
        previews = seed.has("previews") ? seed.getAsJsonObject("previews") : new JsonObject();
        if (seed.has("rooms")) {
            Instant now = Instant.now();
            for (JsonElement e : seed.getAsJsonArray("rooms")) {
                JsonObject r = e.getAsJsonObject();
                Room room = new Room(r.get("uuid").getAsString());
                room.started = true;
                for (JsonElement m : r.getAsJsonArray("messages")) {
                    JsonObject seeded = m.getAsJsonObject();
                    JsonObject message = seeded.deepCopy();
                    message.remove("minutes_ago");
                    message.remove("sender");
                    Instant at = now.minus(seeded.get("minutes_ago").getAsLong(), ChronoUnit.MINUTES);
                    room.messages.add(stamp(message, seeded.get("sender").getAsString(), at));
                }
                roomsByToken.put(r.get("access_token").getAsString(), room);
            }
        }
    }

    public static ChatStore fromDefaultSeed() throws IOException {
        try (InputStream in = ChatStore.class.getResourceAsStream("/chat-seed.json")) {
            if (in == null) throw new IOException("chat-seed.json is not on the class path");
            return fromSeed(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public static ChatStore fromSeed(Reader reader) {
        return new ChatStore(JsonParser.parseReader(reader).getAsJsonObject());
    }

    /** The room of this access token, made on first use. */
    public synchronized Room room(String token) {
        return roomsByToken.computeIfAbsent(token, t -> new Room(UUID.randomUUID().toString()));
    }

    /** The room with this uuid, if it belongs to this token. */
    public synchronized Room room(String token, String uuid) {
        Room room = roomsByToken.get(token);
        return room != null && room.uuid.equals(uuid) ? room : null;
    }

    /** The chat_room entry: chat_started, the room uuid and the bot. */
    public synchronized JsonObject info(String token) {
        Room room = room(token);
        JsonObject info = new JsonObject();
        info.addProperty("chat_started", room.started);
        info.addProperty("uuid", room.uuid);
        info.add("chat_bot", bot.deepCopy());
        return info;
    }

    /** A page of messages, newest first: the latest ones, or those older than since. */
    public synchronized JsonArray history(Room room, String since) {
        JsonArray page = new JsonArray();
        for (int i = room.messages.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JsonObject m = room.messages.get(i);
            if (since == null || m.get("timestamp").getAsString().compareTo(since) < 0) page.add(m.deepCopy());
        }
        return page;
    }

    /**
     * Takes what the student pushed ({message, type, intent}): stores it as the student's message and the bot's
     * answers from the rule table; returns them in order (the student's first).
     */
    public synchronized List<JsonObject> receive(Room room, JsonObject push) {
        String type = text(push, "type");
        String message = text(push, "message");
        String intent = text(push, "intent");
        boolean postback = "postback".equals(type);
        List<JsonObject> out = new ArrayList<>();
        JsonObject student = new JsonObject();
        student.addProperty("type", postback ? "postback" : "plain");
        if (message != null) student.addProperty("body", message);
        out.add(add(room, student, "student"));
        for (JsonElement reply : rule(postback ? intent : null, message).getAsJsonArray("replies")) {
            out.add(add(room, reply.getAsJsonObject().deepCopy(), "chatbot"));
        }
        room.started = true;
        return out;
    }

    /** The Embedly answer for a URL, or null. */
    public synchronized JsonObject preview(String url) {
        JsonElement p = url == null ? null : previews.get(url);
        return p == null ? null : p.getAsJsonObject().deepCopy();
    }

    /** A postback's intent picks its rule; typed text the first rule with a keyword in it; else the fallback. */
    private JsonObject rule(String intent, String text) {
        JsonObject fallback = null;
        String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (JsonElement e : rules) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("fallback") && r.get("fallback").getAsBoolean()) {
                fallback = r;
                continue;
            }
            if (intent != null) {
                if (intent.equals(text(r, "intent"))) return r;
            } else if (r.has("keywords")) {
                for (JsonElement k : r.getAsJsonArray("keywords")) {
                    if (containsWord(lower, k.getAsString().toLowerCase(Locale.ROOT))) return r;
                }
            }
        }
        if (fallback == null) throw new IllegalStateException("chat-seed.json has no fallback rule");
        return fallback;
    }

    /** The keyword at the start of a word ("hi" matches "hi there", not "this"). */
    private static boolean containsWord(String text, String keyword) {
        int i = text.indexOf(keyword);
        while (i >= 0) {
            if (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1))) return true;
            i = text.indexOf(keyword, i + 1);
        }
        return false;
    }

    private JsonObject add(Room room, JsonObject message, String role) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MICROS);
        // Each message gets a later time than the last, so "since" pages never split equal timestamps.
        if (!now.isAfter(lastTimestamp)) now = lastTimestamp.plus(1, ChronoUnit.MICROS);
        lastTimestamp = now;
        JsonObject stamped = stamp(message, role, now);
        room.messages.add(stamped);
        return stamped.deepCopy();
    }

    private static JsonObject stamp(JsonObject message, String role, Instant at) {
        message.addProperty("uuid", UUID.randomUUID().toString());
        message.addProperty("timestamp", TIMESTAMP.format(at));
        JsonObject sender = new JsonObject();
        sender.addProperty("role", role);
        message.add("sender", sender);
        return message;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
