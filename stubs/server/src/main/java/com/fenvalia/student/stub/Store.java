/*
 * Stand-in for the app's backend API (tcf/itk hosts): the in-memory state, seeded from seed.json and living for one
 * run. Students are kept as JSON records with the app's User keys (models/User.kt); passwords as salted hashes;
 * access tokens map to sessions of a guest or a student. Also the user descriptions, profile tabs per user type,
 * and what the app sent (help messages, password-reset requests, analytics events), and each student's notifications
 * (newest first, each read or unread). Methods are synchronized: the
 * server answers on several threads.
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Store {
    /** Who an access token belongs to: a guest (authenticate_and_authorize_guest) or a student (authenticate). */
    public record Session(String uuid, boolean guest) {}

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** User keys the server owns; a student update cannot set them. */
    private static final Set<String> SERVER_KEYS =
            Set.of("uuid", "access_token", "refresh_token", "password", "permissions", "profile_tabs", "username_changed");
    /** Boolean User keys: form fields arrive as "true"/"false" and are stored as booleans. */
    private static final Set<String> BOOLEAN_KEYS = Set.of("not_listed_college", "not_listed_major",
            "first_gen_college_student", "tcf_military_status", "tcf_data_sharing", "tcf_hide_profile");
    private static final String USER_TYPE_KEY = "cc_user_description_id";
    /** Test-score keys and their valid ranges (inclusive); an empty value clears the score. */
    private static final Map<String, double[]> SCORE_RANGES = Map.ofEntries(
            Map.entry("tcf_act_score", new double[] {0, 36}),
            Map.entry("tcf_highest_combined_writing_score", new double[] {1, 36}),
            Map.entry("science_act", new double[] {0, 36}),
            Map.entry("math_act", new double[] {0, 36}),
            Map.entry("reading_act", new double[] {0, 36}),
            Map.entry("english_act", new double[] {0, 36}),
            Map.entry("tcf_sat_writing_score", new double[] {6, 24}),
            Map.entry("tcf_sat_math_score", new double[] {200, 800}),
            Map.entry("tcf_sat_reading_writing_score", new double[] {200, 800}),
            Map.entry("tcf_sat_score", new double[] {0, 1600}),
            Map.entry("tcf_sat_writing_score_old", new double[] {200, 800}),
            Map.entry("tcf_sat_math_score_old", new double[] {200, 800}),
            Map.entry("tcf_sat_reading_score_old", new double[] {200, 800}),
            Map.entry("sat_score_old", new double[] {0, 2400}),
            Map.entry("high_school_gpa", new double[] {0, 5}));
    private static final int MINIMUM_AGE = 13;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> students = new LinkedHashMap<>();
    private final Map<String, String> passwordHashes = new LinkedHashMap<>();
    private final Map<String, Boolean> termsAgreed = new LinkedHashMap<>();
    private final Map<String, String> guestRefreshTokens = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> permissions = new LinkedHashMap<>();
    private final JsonArray userDescriptions = new JsonArray();
    private final Map<String, JsonArray> profileTabs = new LinkedHashMap<>();
    private final JsonObject defaultPermissions = new JsonObject();
    private final List<JsonObject> helpMessages = new ArrayList<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private Schools schools;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, String> uploadOwners = new LinkedHashMap<>();
    private final Map<String, String> uploadTypes = new LinkedHashMap<>();
    private final JsonArray addresses = new JsonArray();
    private final Map<String, List<JsonObject>> notifications = new LinkedHashMap<>();
    private int lastNotificationId;
    /** The whole seed, for the areas that keep their own state (seedSection). */
    private JsonObject seed = new JsonObject();

    private Store() {}

    /** The state seeded from the classpath resource /seed.json. */
    public static Store fromDefaultSeed() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return fromSeed(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store fromSeed(Reader seed) {
        JsonObject s = JsonParser.parseReader(seed).getAsJsonObject();
        Store store = new Store();
        store.schools = Schools.fromSeed(s);
        store.seed = s;
        s.getAsJsonObject("default_permissions").entrySet()
                .forEach(e -> store.defaultPermissions.add(e.getKey(), e.getValue().deepCopy()));
        s.getAsJsonArray("user_descriptions").forEach(d -> store.userDescriptions.add(d.deepCopy()));
        s.getAsJsonObject("profile_tabs").entrySet()
                .forEach(e -> store.profileTabs.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy()));
        if (s.has("addresses")) s.getAsJsonArray("addresses").forEach(a -> store.addresses.add(a.deepCopy()));
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject seedUser = e.getAsJsonObject();
            JsonObject student = seedUser.getAsJsonObject("student").deepCopy();
            String uuid = student.has("uuid") ? student.get("uuid").getAsString() : UUID.randomUUID().toString();
            student.addProperty("uuid", uuid);
            JsonObject perms = student.has("permissions") ? student.remove("permissions").getAsJsonObject()
                    : store.defaultPermissions.deepCopy();
            store.students.put(uuid, student);
            store.permissions.put(uuid, perms);
            store.passwordHashes.put(uuid, store.hashPassword(seedUser.get("password").getAsString()));
            store.termsAgreed.put(uuid, seedUser.has("terms_agreed") && seedUser.get("terms_agreed").getAsBoolean());
            if (seedUser.has("access_token")) {
                store.sessions.put(seedUser.get("access_token").getAsString(), new Session(uuid, false));
            }
        }
        if (s.has("notifications")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("notifications").entrySet()) {
                for (JsonElement n : e.getValue().getAsJsonArray()) {
                    JsonObject o = n.getAsJsonObject();
                    store.putNotification(e.getKey(), o.get("message").getAsString(), o.get("sent_at").getAsString(),
                            o.has("read") && o.get("read").getAsBoolean());
                }
            }
        }
        return store;
    }

    /** A copy of one top-level section of the seed (an area's own data), or an empty object when absent. */
    public synchronized JsonObject seedSection(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    // ---- tokens and sessions ----

    /** The session of a token, or null when the token is unknown or revoked. */
    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The session of the request's token, guest or student; 401 "Unauthorized" otherwise. */
    public Session requireSession(Request request) {
        Session s = session(request.token());
        if (s == null) throw ApiException.unauthorized();
        return s;
    }

    /** The student uuid of the request's token; a guest or unknown token is 401 "Unauthorized". */
    public String requireStudent(Request request) {
        Session s = requireSession(request);
        if (s.guest()) throw ApiException.unauthorized();
        return s.uuid();
    }

    /** A new guest: {"uuid", "access_token", "refresh_token"}. */
    public synchronized JsonObject createGuest() {
        String uuid = UUID.randomUUID().toString();
        String refresh = newToken();
        guestRefreshTokens.put(uuid, refresh);
        return guestJson(uuid, issueToken(uuid, true), refresh);
    }

    /**
     * A known guest's new access token, when its uuid and refresh token match; its earlier access tokens are revoked.
     * Null when the uuid is not a known guest. A wrong refresh token is 401.
     */
    public synchronized JsonObject reauthorizeGuest(String uuid, String refreshToken) {
        String known = guestRefreshTokens.get(uuid);
        if (known == null) return null;
        if (!known.equals(refreshToken)) throw new ApiException(401, "Unauthorized: invalid refresh token");
        sessions.values().removeIf(s -> s.guest() && s.uuid().equals(uuid));
        return guestJson(uuid, issueToken(uuid, true), known);
    }

    /** Checks email and password; a student's record with fresh "access_token" and "refresh_token". Else 401. */
    public synchronized JsonObject login(String email, String password) {
        String uuid = uuidByEmail(email);
        if (uuid == null || password == null || !passwordHashes.get(uuid).equals(hashWithSalt(passwordHashes.get(uuid), password))) {
            throw new ApiException(401, "Invalid email or password");
        }
        JsonObject out = studentJson(uuid);
        out.addProperty("access_token", issueToken(uuid, false));
        out.addProperty("refresh_token", newToken());
        return out;
    }

    /** A new access token for a seeded or created student, as authenticate would give (for in-process tests). */
    public synchronized String issueStudentToken(String email) {
        String uuid = uuidByEmail(email);
        if (uuid == null) throw new IllegalArgumentException("No student " + email);
        return issueToken(uuid, false);
    }

    // ---- students ----

    /** True when no student has this email or username (case-insensitive). */
    public synchronized boolean isIdentifierFree(String identifier) {
        return uuidByEmail(identifier) == null && uuidByUsername(identifier) == null;
    }

    /**
     * Creates a student from User-keyed fields (email and password required; "profile": {"birthdate"} is taken as the
     * birthdate). 422 when the email is missing, not valid or taken, the password is shorter than 8, or the
     * username is taken.
     */
    public synchronized JsonObject createStudent(JsonObject fields) {
        String email = string(fields, "email");
        String password = string(fields, "password");
        if (email == null || !EMAIL.matcher(email).matches()) throw ApiException.unprocessable("email is not valid");
        if (uuidByEmail(email) != null) throw ApiException.unprocessable("email has already been taken");
        if (password == null || password.length() < 8) throw ApiException.unprocessable("password is too short (minimum is 8 characters)");
        String uuid = UUID.randomUUID().toString();
        JsonObject student = new JsonObject();
        student.addProperty("uuid", uuid);
        students.put(uuid, student);
        permissions.put(uuid, defaultPermissions.deepCopy());
        passwordHashes.put(uuid, hashPassword(password));
        termsAgreed.put(uuid, true);
        JsonObject rest = fields.deepCopy();
        rest.remove("password");
        rest.addProperty("email", email);
        try {
            applyChanges(uuid, student, rest);
        } catch (ApiException e) {
            students.remove(uuid);
            permissions.remove(uuid);
            passwordHashes.remove(uuid);
            termsAgreed.remove(uuid);
            throw e;
        }
        return studentJson(uuid);
    }

    /**
     * Partial update with User keys (PUT student). "cc_user_description" sets the user type (a known user
     * description id), "username" must be free and marks it changed, "email" must be valid and free, a JSON null
     * removes the value. Keys the server owns are ignored; other keys are kept as sent.
     */
    public synchronized JsonObject updateStudent(String uuid, JsonObject changes) {
        JsonObject student = students.get(uuid);
        if (student == null) throw ApiException.notFound("student not found");
        JsonObject copy = student.deepCopy();
        if (changes.has("current_password")) {
            // A change that needs the password (the email): checked first, never stored
            JsonElement current = changes.get("current_password");
            if (current.isJsonNull() || !checkPassword(uuid, current.getAsString())) {
                throw new ApiException(401, "Current password is incorrect");
            }
            changes = changes.deepCopy();
            changes.remove("current_password");
        }
        applyChanges(uuid, copy, changes);
        students.put(uuid, copy);
        return studentJson(uuid);
    }

    /** The student as the app reads it (User): record, "profile": {"birthdate"}, "permissions", "profile_tabs". */
    public synchronized JsonObject studentJson(String uuid) {
        JsonObject student = students.get(uuid);
        if (student == null) throw ApiException.notFound("student not found");
        JsonObject out = student.deepCopy();
        JsonObject profile = new JsonObject();
        if (student.has("birthdate")) profile.add("birthdate", student.get("birthdate"));
        out.add("profile", profile);
        out.add("permissions", permissions.get(uuid).deepCopy());
        JsonArray tabs = student.has(USER_TYPE_KEY) ? profileTabs.get(student.get(USER_TYPE_KEY).getAsString()) : null;
        if (tabs != null) out.add("profile_tabs", tabs.deepCopy());
        return out;
    }

    public synchronized JsonObject permissions(String uuid) {
        return permissions.get(uuid).deepCopy();
    }

    /** Sets one permission flag; 422 for a key that is not one of the permissions. */
    public synchronized JsonObject setPermission(String uuid, String key, boolean enabled) {
        JsonObject p = permissions.get(uuid);
        if (key == null || !p.has(key)) throw ApiException.unprocessable("unknown permission " + key);
        p.addProperty(key, enabled);
        return p.deepCopy();
    }

    /** Whether the seeded student had agreed to the terms (the app keeps this flag locally; for tests). */
    public synchronized boolean termsAgreed(String email) {
        String uuid = uuidByEmail(email);
        return uuid != null && termsAgreed.get(uuid);
    }

    /** The stored student with this email (as served), or null. */
    public synchronized JsonObject studentByEmail(String email) {
        String uuid = uuidByEmail(email);
        return uuid == null ? null : studentJson(uuid);
    }

    // ---- reference data ----

    /** The schools area's state (searchable schools, filters, saved schools per student). */
    public Schools schools() {
        return schools;
    }

    public synchronized JsonArray userDescriptions() {
        return userDescriptions.deepCopy();
    }

    /** The profile tabs of a user type id, or null for an unknown id. */
    public synchronized JsonArray profileTabs(String userTypeId) {
        JsonArray tabs = profileTabs.get(userTypeId);
        return tabs == null ? null : tabs.deepCopy();
    }

    // ---- what the app sent ----

    /** Records a reset request for a student's email; false when no student has it. */
    public synchronized boolean requestPasswordReset(String email) {
        String uuid = uuidByEmail(email);
        if (uuid == null) return false;
        JsonObject r = new JsonObject();
        r.addProperty("uuid", uuid);
        r.addProperty("email", students.get(uuid).get("email").getAsString());
        r.addProperty("reset_token", newToken());
        r.addProperty("requested_at", Instant.now().toString());
        passwordResets.add(r);
        return true;
    }

    public synchronized void addHelpMessage(String name, String email, String message, String senderUuid) {
        JsonObject m = new JsonObject();
        m.addProperty("user_name", name);
        m.addProperty("user_email", email);
        m.addProperty("message", message);
        m.addProperty("sender_uuid", senderUuid);
        m.addProperty("received_at", Instant.now().toString());
        helpMessages.add(m);
    }

    public synchronized void addEvent(Session by, JsonObject payload) {
        JsonObject e = payload.deepCopy();
        e.addProperty("sender_uuid", by.uuid());
        e.addProperty("sender_is_guest", by.guest());
        e.addProperty("received_at", Instant.now().toString());
        events.add(e);
    }

    public synchronized List<JsonObject> helpMessages() {
        return copies(helpMessages);
    }

    public synchronized List<JsonObject> passwordResets() {
        return copies(passwordResets);
    }

    public synchronized List<JsonObject> events() {
        return copies(events);
    }

    // ---- password, photo uploads, addresses ----

    /** Sets a new password after checking the current one: 401 when it is wrong, 422 when the new one is too short. */
    public synchronized void changePassword(String uuid, String current, String newPassword) {
        if (current == null || !checkPassword(uuid, current)) throw new ApiException(401, "Current password is incorrect");
        if (newPassword == null || newPassword.length() < 8) {
            throw ApiException.unprocessable("password is too short (minimum is 8 characters)");
        }
        passwordHashes.put(uuid, hashPassword(newPassword));
    }

    /** Whether the password is the student's (for tests). */
    public synchronized boolean passwordMatches(String email, String password) {
        String uuid = uuidByEmail(email);
        return uuid != null && checkPassword(uuid, password);
    }

    /** A new upload slot for a student's file: its key, "<random>/<file name>". */
    public synchronized String newUpload(String uuid, String fileName) {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = newToken() + "/" + safe;
        uploadOwners.put(key, uuid);
        return key;
    }

    /** Stores the bytes of an upload slot and their content type; false when there is no such slot. */
    public synchronized boolean putUpload(String key, byte[] bytes, String contentType) {
        if (!uploadOwners.containsKey(key)) return false;
        uploads.put(key, bytes.clone());
        uploadTypes.put(key, contentType);
        return true;
    }

    /** The content type an upload was stored with, or null. */
    public synchronized String uploadType(String key) {
        return uploadTypes.get(key);
    }

    /** The stored bytes of an upload, or null. */
    public synchronized byte[] upload(String key) {
        byte[] b = uploads.get(key);
        return b == null ? null : b.clone();
    }

    /** Addresses whose street line starts with the prefix (case-insensitive, words too), at most max. */
    public synchronized JsonArray suggestAddresses(String prefix, int max) {
        JsonArray out = new JsonArray();
        String p = prefix == null ? "" : prefix.trim().toLowerCase();
        if (p.isEmpty()) return out;
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            String street = a.get("street_line").getAsString().toLowerCase();
            String full = street + " " + a.get("city").getAsString().toLowerCase() + " " + a.get("state").getAsString().toLowerCase();
            if (street.startsWith(p) || full.contains(p)) {
                JsonObject s = new JsonObject();
                s.add("street_line", a.get("street_line"));
                s.add("city", a.get("city"));
                s.add("state", a.get("state"));
                out.add(s);
                if (out.size() >= max) break;
            }
        }
        return out;
    }

    /** The zip code of a known address (street, city and state, case-insensitive), or null. */
    public synchronized String zipCode(String street, String city, String state) {
        for (JsonElement e : addresses) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("street_line").getAsString().equalsIgnoreCase(trimmed(street))
                    && a.get("city").getAsString().equalsIgnoreCase(trimmed(city))
                    && a.get("state").getAsString().equalsIgnoreCase(trimmed(state))) {
                return a.get("zipcode").getAsString();
            }
        }
        return null;
    }

    // ---- notifications ----

    /** A new unread notification for a student, sent now; it becomes the first of the list. Returns it. */
    public synchronized JsonObject addNotification(String uuid, String message) {
        if (!students.containsKey(uuid)) throw ApiException.notFound("student not found");
        return putNotification(uuid, message, Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(), false)
                .deepCopy();
    }

    /**
     * One page (1-based) of a student's notifications, newest first:
     * {"pagination": {"current_page", "per_page", "total_pages", "total_count"}, "notifications": [...]}.
     * A page past the end has no notifications.
     */
    public synchronized JsonObject notificationsPage(String uuid, int page, int perPage) {
        List<JsonObject> list = notifications.getOrDefault(uuid, List.of());
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total_pages", (list.size() + perPage - 1) / perPage);
        pagination.addProperty("total_count", list.size());
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < list.size() && i < page * perPage; i++) {
            items.add(list.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("pagination", pagination);
        out.add("notifications", items);
        return out;
    }

    /** Marks one page (1-based, perPage a page) of a student's notifications read; returns the unread count left. */
    public synchronized int markNotificationsRead(String uuid, int page, int perPage) {
        List<JsonObject> list = notifications.getOrDefault(uuid, List.of());
        for (int i = (page - 1) * perPage; i >= 0 && i < list.size() && i < page * perPage; i++) {
            list.get(i).addProperty("read", true);
        }
        return unreadNotificationCount(uuid);
    }

    public synchronized int unreadNotificationCount(String uuid) {
        int count = 0;
        for (JsonObject n : notifications.getOrDefault(uuid, List.of())) {
            if (!n.get("read").getAsBoolean()) count++;
        }
        return count;
    }

    private JsonObject putNotification(String uuid, String message, String sentAt, boolean read) {
        JsonObject n = new JsonObject();
        n.addProperty("id", ++lastNotificationId);
        n.addProperty("message", message);
        n.addProperty("sent_at", sentAt);
        n.addProperty("read", read);
        List<JsonObject> list = notifications.computeIfAbsent(uuid, k -> new ArrayList<>());
        int at = 0;
        while (at < list.size() && list.get(at).get("sent_at").getAsString().compareTo(sentAt) > 0) at++;
        list.add(at, n);
        return n;
    }

    // ---- internals ----

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    private boolean checkPassword(String uuid, String password) {
        String hash = passwordHashes.get(uuid);
        return hash != null && password != null && hash.equals(hashWithSalt(hash, password));
    }

    /** A birthdate (yyyy-MM-dd or MM/dd/yyyy) of someone at least 13 years old; 422 otherwise. Null clears it. */
    private static void checkBirthdate(JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        String text = value.getAsString().trim();
        java.time.LocalDate date;
        try {
            date = text.contains("/")
                    ? java.time.LocalDate.parse(text, java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                    : java.time.LocalDate.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            throw ApiException.unprocessable("birthdate is not valid");
        }
        if (date.isAfter(java.time.LocalDate.now().minusYears(MINIMUM_AGE))) {
            throw ApiException.unprocessable("you must be at least " + MINIMUM_AGE + " years old");
        }
    }

    /** A score within its range; an empty or null value clears it. 422 otherwise. */
    private static void checkScore(String key, JsonElement value) {
        if (value == null || value.isJsonNull()) return;
        String text = value.getAsString().trim();
        if (text.isEmpty()) return;
        double[] range = SCORE_RANGES.get(key);
        double score;
        try {
            score = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw ApiException.unprocessable(key + " is not a number");
        }
        if (score < range[0] || score > range[1]) {
            throw ApiException.unprocessable(key + " must be between " + fmt(range[0]) + " and " + fmt(range[1]));
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private void applyChanges(String uuid, JsonObject student, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (SERVER_KEYS.contains(key)) continue;
            if (key.equals("profile")) {
                if (value.isJsonObject() && value.getAsJsonObject().has("birthdate")) {
                    checkBirthdate(value.getAsJsonObject().get("birthdate"));
                    set(student, "birthdate", value.getAsJsonObject().get("birthdate"));
                }
                continue;
            }
            if (key.equals("birthdate")) checkBirthdate(value);
            if (SCORE_RANGES.containsKey(key)) checkScore(key, value);
            if (key.equals("cc_user_description") || key.equals(USER_TYPE_KEY)) {
                String id = value.isJsonNull() ? null : value.getAsString();
                if (id != null && !isUserDescriptionId(id)) throw ApiException.unprocessable("user description is not valid");
                set(student, USER_TYPE_KEY, id == null ? value : new JsonPrimitive(id));
                continue;
            }
            if (key.equals("username") && !value.isJsonNull()) {
                String other = uuidByUsername(value.getAsString());
                if (other != null && !other.equals(uuid)) throw ApiException.unprocessable("username has already been taken");
                student.addProperty("username_changed", true);
            }
            if (key.equals("email")) {
                String email = value.isJsonNull() ? null : value.getAsString();
                if (email == null || !EMAIL.matcher(email).matches()) throw ApiException.unprocessable("email is not valid");
                String other = uuidByEmail(email);
                if (other != null && !other.equals(uuid)) throw ApiException.unprocessable("email has already been taken");
            }
            if (BOOLEAN_KEYS.contains(key) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                value = new JsonPrimitive(Boolean.parseBoolean(value.getAsString()));
            }
            set(student, key, value);
        }
    }

    private static void set(JsonObject o, String key, JsonElement value) {
        if (value == null || value.isJsonNull()) o.remove(key);
        else o.add(key, value.deepCopy());
    }

    private boolean isUserDescriptionId(String id) {
        for (JsonElement d : userDescriptions) {
            if (id.equals(d.getAsJsonObject().get("id").getAsString())) return true;
        }
        return false;
    }

    private String uuidByEmail(String email) {
        return uuidByKey("email", email);
    }

    private String uuidByUsername(String username) {
        return uuidByKey("username", username);
    }

    private String uuidByKey(String key, String value) {
        if (value == null) return null;
        for (Map.Entry<String, JsonObject> e : students.entrySet()) {
            JsonElement v = e.getValue().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value.trim())) return e.getKey();
        }
        return null;
    }

    private String issueToken(String uuid, boolean guest) {
        String token = newToken();
        sessions.put(token, new Session(uuid, guest));
        return token;
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static JsonObject guestJson(String uuid, String access, String refresh) {
        JsonObject g = new JsonObject();
        g.addProperty("uuid", uuid);
        g.addProperty("access_token", access);
        g.addProperty("refresh_token", refresh);
        return g;
    }

    /** "salt$sha256(salt + password)". */
    private String hashPassword(String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        return hashWithSalt(HexFormat.of().formatHex(salt) + "$", password);
    }

    private static String hashWithSalt(String saltedHash, String password) {
        String salt = saltedHash.substring(0, saltedHash.indexOf('$'));
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return salt + "$" + HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(o -> out.add(o.deepCopy()));
        return out;
    }
}
