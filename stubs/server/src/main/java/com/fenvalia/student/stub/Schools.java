/*
 * Stand-in for the app's backend API (tcf/itk hosts): the schools area's state. The searchable schools and the
 * search filters come from seed.json ("schools", "school_filters"); each student's saved schools (category,
 * application status, note, saved date) live here for one run. A school is addressed by its unit_id or its
 * school_uuid (the app sends either). Methods are synchronized: the server answers on several threads.
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Schools {
    public static final Set<String> CATEGORIES = Set.of("Considering", "Safety", "Match", "Reach");
    public static final Set<String> STATUSES = Set.of("", "Applied", "Waitlisted", "Accepted", "Enrolled", "Deferred");
    public static final String ENROLLED_TWICE = "Enrolled application status is not allowed twice.";
    /** Keys a school list item carries (School); the rest of a seed school is profile detail. */
    private static final List<String> LIST_KEYS = List.of("acceptance_rate", "name", "school_uuid", "state", "city",
            "street", "type", "urbanization", "url", "level", "ownership", "white", "unit_id", "closed", "media");
    private static final int DEFAULT_PER_PAGE = 10;
    /** Saved dates as the backend writes them: UTC with microseconds. */
    private static final DateTimeFormatter SAVED_AT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);

    private final JsonObject filters;
    private final List<JsonObject> schools = new ArrayList<>();
    /** student uuid -> (school_uuid -> saved record {category, application_status, note, created_at}). */
    private final Map<String, Map<String, JsonObject>> saved = new LinkedHashMap<>();

    private Schools(JsonObject filters) {
        this.filters = filters;
    }

    /** From the seed's "school_filters" and "schools"; empty when the seed has none. */
    public static Schools fromSeed(JsonObject seed) {
        Schools s = new Schools(seed.has("school_filters") ? seed.getAsJsonObject("school_filters").deepCopy() : new JsonObject());
        if (seed.has("schools")) {
            for (JsonElement e : seed.getAsJsonArray("schools")) {
                JsonObject school = e.getAsJsonObject().deepCopy();
                school.addProperty("school_fees", fees(school));
                s.schools.add(school);
            }
        }
        return s;
    }

    // ---- reading ----

    /** GET schools/search/filters: [{"filters": {...}}]. */
    public synchronized JsonObject filters() {
        JsonObject o = new JsonObject();
        o.add("filters", filters.deepCopy());
        return o;
    }

    /**
     * GET schools/search: the schools matching every given filter (values of one filter are alternatives, split on
     * ","), sorted by "sort"/"order", one page ("page" from 1, "per_page"). Keys the search does not know are
     * ignored. {"items": [School], "pagination": {...}} with the student's saved state on each item.
     */
    public synchronized JsonObject search(Map<String, String> query, String student) {
        String text = query.getOrDefault("all", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : schools) {
            if (!text.isEmpty() && score(s, text) == 0) continue;
            if (matchesFilters(s, query)) hits.add(s);
        }
        hits.sort(comparator(query.getOrDefault("sort", "_score"), query.getOrDefault("order", ""), text));
        int perPage = positive(query.get("per_page"), DEFAULT_PER_PAGE);
        int page = positive(query.get("page"), 1);
        int totalPages = Math.max(1, (hits.size() + perPage - 1) / perPage);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) {
            items.add(listItem(hits.get(i), student));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total_items", hits.size());
        pagination.addProperty("total_pages", totalPages);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("pagination", pagination);
        return out;
    }

    /** GET schools/suggest: schools whose name or alias contains the text, best match first, at most 10. */
    public synchronized JsonObject suggest(String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (t.isEmpty()) throw ApiException.unprocessable("text is required");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : schools) if (score(s, t) > 0) hits.add(s);
        hits.sort(comparator("_score", "", t));
        JsonArray items = new JsonArray();
        for (JsonObject s : hits.subList(0, Math.min(10, hits.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", s.get("school_uuid").getAsString());
            item.addProperty("weight", score(s, t) * s.get("weight").getAsDouble());
            JsonArray names = new JsonArray();
            names.add(s.get("name").getAsString());
            item.add("text", names);
            items.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", 1);
        pagination.addProperty("per_page", 10);
        pagination.addProperty("total_items", items.size());
        pagination.addProperty("total_pages", 1);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("pagination", pagination);
        return out;
    }

    /** GET schools/{id}: the whole school (SchoolDetails) with the student's saved state; 404 for an unknown id. */
    public synchronized JsonObject details(String id, String student) {
        JsonObject s = require(id);
        JsonObject out = s.deepCopy();
        out.remove("activities");
        out.remove("services");
        out.addProperty("in_state_tuition_and_fees", fees(s));
        out.addProperty("out_state_tuition_and_fees", sum(s, "out_state_tuition", "out_state_fees"));
        addSavedState(out, s, student);
        return out;
    }

    /** GET schools/{id}/saved_school: the student's saved record of the school; 404 when it is not saved. */
    public synchronized JsonObject savedSchool(String student, String id) {
        JsonObject s = require(id);
        JsonObject record = savedOf(student).get(uuid(s));
        if (record == null) throw ApiException.notFound("School is not saved");
        return savedInfo(s, record);
    }

    /** GET saved_schools: the student's saved schools as list items, most recently saved first. */
    public synchronized JsonArray savedSchools(String student) {
        List<Map.Entry<String, JsonObject>> entries = new ArrayList<>(savedOf(student).entrySet());
        entries.sort(Comparator.comparing((Map.Entry<String, JsonObject> e) -> e.getValue().get("created_at").getAsString()).reversed());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : entries) out.add(listItem(find(e.getKey()), student));
        return out;
    }

    // ---- writing ----

    /** POST schools/{id}/saved_schools: saves the school with its categorization; 422 when already saved. */
    public synchronized JsonObject save(String student, String id, JsonObject body) {
        JsonObject s = require(id);
        Map<String, JsonObject> mine = savedOf(student);
        if (mine.containsKey(uuid(s))) throw ApiException.unprocessable("School is already saved");
        JsonObject record = categorization(student, uuid(s), body);
        record.addProperty("created_at", SAVED_AT.format(Instant.now()));
        mine.put(uuid(s), record);
        return savedInfo(s, record);
    }

    /** DELETE schools/{id}/saved_school: removes the saved school; 404 when it is not saved. */
    public synchronized JsonObject unsave(String student, String id) {
        JsonObject s = require(id);
        JsonObject record = savedOf(student).remove(uuid(s));
        if (record == null) throw ApiException.notFound("School is not saved");
        return savedInfo(s, record);
    }

    /** PUT saved_schools/{id}: replaces category, status and note of a saved school; 404 when it is not saved. */
    public synchronized void categorize(String student, String id, JsonObject body) {
        JsonObject s = require(id);
        JsonObject record = savedOf(student).get(uuid(s));
        if (record == null) throw ApiException.notFound("School is not saved");
        JsonObject next = categorization(student, uuid(s), body);
        next.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
    }

    // ---- internals ----

    /** Validated {category, application_status, note}; at most one saved school of a student may be Enrolled. */
    private JsonObject categorization(String student, String schoolUuid, JsonObject body) {
        String category = string(body, "category", "Considering");
        String status = string(body, "application_status", "");
        String note = string(body, "note", "");
        if (category.isEmpty()) category = "Considering";
        if (!CATEGORIES.contains(category)) throw ApiException.unprocessable("category is not valid");
        if (!STATUSES.contains(status)) throw ApiException.unprocessable("application_status is not valid");
        if (status.equals("Enrolled")) {
            for (Map.Entry<String, JsonObject> e : savedOf(student).entrySet()) {
                if (!e.getKey().equals(schoolUuid) && e.getValue().get("application_status").getAsString().equals("Enrolled")) {
                    throw new ApiException(400, ENROLLED_TWICE);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("category", category);
        r.addProperty("application_status", status);
        r.addProperty("note", note);
        return r;
    }

    private JsonObject listItem(JsonObject s, String student) {
        JsonObject item = new JsonObject();
        for (String k : LIST_KEYS) if (s.has(k)) item.add(k, s.get(k).deepCopy());
        item.add("majors", new JsonArray());
        item.addProperty("school_ipeds_id", s.get("unit_id").getAsString());
        addSavedState(item, s, student);
        return item;
    }

    /** "saved", and for a saved school its category, status and note under both the plain and saved_school_ keys. */
    private void addSavedState(JsonObject out, JsonObject s, String student) {
        JsonObject record = student == null ? null : savedOf(student).get(uuid(s));
        out.addProperty("saved", record != null);
        if (record == null) return;
        for (String k : List.of("category", "application_status", "note")) {
            out.add(k, record.get(k));
            out.add("saved_school_" + k, record.get(k));
        }
        out.add("created_at", record.get("created_at"));
    }

    private static JsonObject savedInfo(JsonObject s, JsonObject record) {
        JsonObject info = record.deepCopy();
        info.addProperty("school_uuid", uuid(s));
        info.addProperty("unit_id", s.get("unit_id").getAsString());
        info.addProperty("name", s.get("name").getAsString());
        info.addProperty("saved", true);
        return info;
    }

    private boolean matchesFilters(JsonObject s, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String value = e.getValue();
            if (value == null || value.isBlank()) continue;
            String[] keys = value.split(",");
            boolean ok;
            switch (e.getKey()) {
                case "school_type": ok = any(keys, k -> switch (k) {
                    case "2yr" -> num(s, "level") == 1;
                    case "4yr" -> num(s, "level") == 2;
                    case "public" -> num(s, "ownership") == 2;
                    case "private" -> num(s, "ownership") == 1;
                    default -> false;
                }); break;
                case "school_size": ok = any(keys, k -> inRange(s, "enrollment_total", k, 1)); break;
                case "school_setting": ok = any(keys, k -> String.valueOf((int) num(s, "urbanization")).equals(k)); break;
                case "acceptance_rate": ok = any(keys, k -> inRange(s, "acceptance_rate", k, 100)); break;
                case "sat_math": ok = any(keys, k -> inRange(s, "sat_math_midpoint", k, 1)); break;
                case "sat_reading": ok = any(keys, k -> inRange(s, "sat_reading_midpoint", k, 1)); break;
                case "act_composite": ok = any(keys, k -> inRange(s, "act_midpoint", k, 1)); break;
                case "gpa": ok = any(keys, k -> inRange(s, "gpa_avg", k, 1)); break;
                case "region": ok = any(keys, k -> String.valueOf((int) num(s, "region")).equals(k)); break;
                case "state": ok = any(keys, k -> s.get("state").getAsString().equalsIgnoreCase(k)); break;
                case "major": ok = any(keys, k -> hasKey(s.getAsJsonArray("majors"), k)); break;
                case "campus_activitie": case "rotc": case "study_abroad": ok = any(keys, k -> contains(s, "activities", k)); break;
                case "greek_life": ok = value.equals("1") == contains(s, "activities", "greek_life"); break;
                case "student_service": ok = any(keys, k -> contains(s, "services", k)); break;
                case "school_fees": ok = inRange(s, "school_fees", value, 1); break;
                default: ok = true;
            }
            if (!ok) return false;
        }
        return true;
    }

    private Comparator<JsonObject> comparator(String sort, String order, String text) {
        Comparator<JsonObject> c;
        switch (sort) {
            case "name": c = Comparator.comparing(s -> s.get("name").getAsString().toLowerCase(Locale.ROOT)); break;
            case "school_fees": c = Comparator.comparingDouble(s -> num(s, "school_fees")); break;
            case "acceptance_rate": c = Comparator.comparingDouble(s -> num(s, "acceptance_rate")); break;
            default:
                // relevance: the text match first, then the school's weight, best first
                return Comparator.comparingDouble((JsonObject s) -> text.isEmpty() ? 0 : score(s, text)).reversed()
                        .thenComparing(Comparator.comparingDouble((JsonObject s) -> num(s, "weight")).reversed());
        }
        c = c.thenComparing(s -> s.get("unit_id").getAsString());
        return order.equalsIgnoreCase("desc") ? c.reversed() : c;
    }

    /** 3: name starts with the text, 2: a word of the name does, 1: name, alias, city or state contains it; else 0. */
    private static int score(JsonObject s, String text) {
        String name = s.get("name").getAsString().toLowerCase(Locale.ROOT);
        if (name.startsWith(text)) return 3;
        if (name.contains(" " + text)) return 2;
        for (String k : List.of("name", "alias", "city", "state")) {
            JsonElement v = s.get(k);
            if (v != null && !v.isJsonNull() && v.getAsString().toLowerCase(Locale.ROOT).contains(text)) return 1;
        }
        return 0;
    }

    private interface KeyTest { boolean test(String key); }

    private static boolean any(String[] keys, KeyTest t) {
        for (String k : keys) if (t.test(k.trim())) return true;
        return false;
    }

    /** "low-high" (inclusive) against the school's value times scale; a missing value never matches. */
    private static boolean inRange(JsonObject s, String key, String range, double scale) {
        JsonElement v = s.get(key);
        if (v == null || v.isJsonNull()) return false;
        int dash = range.indexOf('-', 1);
        if (dash < 0) throw ApiException.unprocessable(key + " range is not valid: " + range);
        try {
            double low = Double.parseDouble(range.substring(0, dash));
            double high = Double.parseDouble(range.substring(dash + 1));
            double x = v.getAsDouble() * scale;
            return x >= low && x <= high;
        } catch (NumberFormatException e) {
            throw ApiException.unprocessable(key + " range is not valid: " + range);
        }
    }

    private static boolean contains(JsonObject s, String listKey, String key) {
        for (JsonElement e : s.getAsJsonArray(listKey)) if (e.getAsString().equals(key)) return true;
        return false;
    }

    private static boolean hasKey(JsonArray list, String key) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("key").getAsString().equals(key)) return true;
        return false;
    }

    private static double num(JsonObject s, String key) {
        JsonElement v = s.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    private static int fees(JsonObject s) {
        return sum(s, "in_state_tuition", "in_state_fees");
    }

    private static int sum(JsonObject s, String a, String b) {
        return (int) (num(s, a) + num(s, b));
    }

    private static int positive(String value, int fallback) {
        if (value == null || value.isBlank()) return fallback;
        try {
            int n = Integer.parseInt(value.trim());
            if (n < 1) throw ApiException.unprocessable("page and per_page must be 1 or more");
            return n;
        } catch (NumberFormatException e) {
            throw ApiException.unprocessable("page and per_page must be numbers");
        }
    }

    private static String string(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? fallback : e.getAsString().trim();
    }

    private static String uuid(JsonObject s) {
        return s.get("school_uuid").getAsString();
    }

    private JsonObject find(String id) {
        for (JsonObject s : schools) {
            if (s.get("unit_id").getAsString().equals(id) || uuid(s).equals(id)) return s;
        }
        return null;
    }

    private JsonObject require(String id) {
        JsonObject s = find(id);
        if (s == null) throw ApiException.notFound("School not found");
        return s;
    }

    private Map<String, JsonObject> savedOf(String student) {
        return saved.computeIfAbsent(student, k -> new LinkedHashMap<>());
    }
}
