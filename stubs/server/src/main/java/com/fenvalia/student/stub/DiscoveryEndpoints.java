/*
 * Stand-in for the app's backend API (tcf host, and the discovery module's own base URL, which the one setting
 * points at the same server): career discovery, majors, the Discovery tab's videos and discussions, the work-style
 * questionnaire and each student's saved careers and majors. State lives per server (seeded from seed.json's
 * "discovery" section); a student token is needed except where noted.
 *
 *   GET    careers/categories                  -> [{id, name, image_url, pathways: [{id, name, description}]}]
 *   GET    careers?pathway_id=&state=           -> [Career] of the pathway, figures of that state (FIPS code)
 *   GET    careers/{onet_code}?state=           -> [{career, related_careers}]; unknown code 404
 *   GET    careers/videos                       -> [{id, title, small_thumbnail, mp4_url, duration}] (guest too)
 *   GET    college-confidential/discussions     -> [{name, url, category: {name, image}}] (guest too)
 *   GET    majors                               -> [{cip_code, title, definition, related_careers, saved_item_uuid}]
 *   GET    questionnaire?state=                 -> [] before the questionnaire is taken, else
 *                                                 [{uuid, took_assessment, traits, careers}]: the traits with their
 *                                                 weights and the careers that fit them best, figures of that state
 *   POST   questionnaire  {answers: [{trait-id, weight}]} -> [{traits}]; stores the answers
 *   GET    saved_items?type=career|major        -> [{uuid, type, value, metadata, created_at}], newest first
 *   POST   saved_items    {value, metadata, type} -> [{uuid}]; saving the same item again returns its uuid
 *   DELETE saved_items/{uuid}                   -> status; another student's or an unknown uuid 404
 *
 * A Career carries saved_item_uuid when the asking student has saved it. A state that is no FIPS code of the
 * 50 states and DC is a 422.
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class DiscoveryEndpoints implements Endpoints {
    private static final Set<Integer> FIPS = Set.of(1, 2, 4, 5, 6, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 20, 21,
            22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 44, 45, 46, 47, 48, 49,
            50, 51, 53, 54, 55, 56);
    private static final Set<String> TRAITS = Set.of("R", "I", "A", "S", "E", "C");
    private static final Set<String> SAVED_TYPES = Set.of("career", "major");
    private static final int RECOMMENDED_COUNT = 6;

    @Override
    public void register(Router router, Store store) {
        State state = new State(store.seedSection("discovery"));

        router.get("careers/categories", req -> {
            store.requireSession(req);
            return Response.ok(state.categories());
        });
        router.get("careers/videos", req -> {
            store.requireSession(req);
            return Response.ok(state.section("videos"));
        });
        router.get("careers", req -> {
            String user = store.requireStudent(req);
            String pathway = req.query("pathway_id");
            if (pathway == null || pathway.isEmpty()) throw ApiException.unprocessable("pathway_id is required");
            return Response.ok(state.careersOfPathway(pathway, stateCode(req), user));
        });
        router.get("careers/{onet_code}", req -> {
            String user = store.requireStudent(req);
            JsonObject details = state.careerDetails(req.pathParam("onet_code"), stateCode(req), user);
            if (details == null) throw ApiException.notFound("career not found");
            return Response.okList(details);
        });
        router.get("college-confidential/discussions", req -> {
            store.requireSession(req);
            return Response.ok(state.section("discussions"));
        });
        router.get("majors", req -> Response.ok(state.majors(store.requireStudent(req))));
        router.get("questionnaire", req -> {
            String user = store.requireStudent(req);
            JsonObject result = state.questionnaire(user, stateCode(req));
            JsonArray data = new JsonArray();
            if (result != null) data.add(result);
            return Response.ok(data);
        });
        router.post("questionnaire", req -> {
            String user = store.requireStudent(req);
            JsonObject result = new JsonObject();
            result.add("traits", state.answer(user, req.fields().get("answers")));
            return Response.okList(result);
        });
        router.get("saved_items", req -> {
            String user = store.requireStudent(req);
            String type = req.query("type");
            if (type != null && !SAVED_TYPES.contains(type)) throw ApiException.unprocessable("unknown type " + type);
            return Response.ok(state.savedItems(user, type));
        });
        router.post("saved_items", req -> {
            String user = store.requireStudent(req);
            String type = req.field("type");
            String value = req.field("value");
            if (type == null || !SAVED_TYPES.contains(type)) throw ApiException.unprocessable("type must be career or major");
            if (value == null || value.isBlank()) throw ApiException.unprocessable("value is required");
            JsonElement metadata = req.fields().get("metadata");
            JsonObject saved = new JsonObject();
            saved.addProperty("uuid", state.save(user, type, value,
                    metadata != null && metadata.isJsonObject() ? metadata.getAsJsonObject() : new JsonObject()));
            return Response.okList(saved);
        });
        router.delete("saved_items/{uuid}", req -> {
            String user = store.requireStudent(req);
            if (!state.unsave(user, req.pathParam("uuid"))) throw ApiException.notFound("saved item not found");
            return Response.status(200, "Saved item removed");
        });
    }

    /** The request's state FIPS code; 1 (Alabama) when absent, as the app's default. */
    private static int stateCode(Request req) {
        String s = req.query("state");
        if (s == null || s.isEmpty()) return 1;
        try {
            int code = Integer.parseInt(s);
            if (FIPS.contains(code)) return code;
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw ApiException.unprocessable("state must be a FIPS state code");
    }

    /** One server's discovery data and the students' saved items and questionnaire answers. */
    private static final class State {
        private final JsonObject seed;
        private final Map<String, JsonObject> careers = new LinkedHashMap<>();
        private final Map<String, JsonObject> answers = new LinkedHashMap<>();
        private final List<JsonObject> saved = new ArrayList<>();

        State(JsonObject seed) {
            this.seed = seed;
            for (JsonElement e : array(seed, "careers")) {
                JsonObject c = e.getAsJsonObject();
                careers.put(c.get("onet_code").getAsString(), c);
            }
            JsonObject seededAnswers = seed.has("answers") ? seed.getAsJsonObject("answers") : new JsonObject();
            seededAnswers.entrySet().forEach(a -> answers.put(a.getKey(), a.getValue().getAsJsonObject()));
            for (JsonElement e : array(seed, "saved_items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                if (item.has("type") && item.get("type").getAsString().equals("career") && !item.has("metadata")) {
                    JsonObject c = careers.get(item.get("value").getAsString());
                    if (c != null) item.add("metadata", careerJson(c, 1, null));
                }
                if (item.has("type") && item.get("type").getAsString().equals("major") && !item.has("metadata")) {
                    JsonObject m = major(item.get("value").getAsString());
                    if (m != null) item.add("metadata", m);
                }
                saved.add(item);
            }
        }

        private static JsonArray array(JsonObject o, String key) {
            return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
        }

        synchronized JsonArray section(String key) {
            return array(seed, key).deepCopy();
        }

        synchronized JsonArray categories() {
            return section("categories");
        }

        synchronized JsonArray careersOfPathway(String pathway, int fips, String user) {
            JsonArray out = new JsonArray();
            for (JsonObject c : careers.values()) {
                if (pathway.equals(c.get("pathway_id").getAsString())) out.add(careerJson(c, fips, user));
            }
            return out;
        }

        synchronized JsonObject careerDetails(String onetCode, int fips, String user) {
            JsonObject c = careers.get(onetCode);
            if (c == null) return null;
            JsonObject details = new JsonObject();
            details.add("career", careerJson(c, fips, user));
            JsonArray related = new JsonArray();
            for (JsonElement r : array(c, "related")) {
                JsonObject rc = careers.get(r.getAsString());
                if (rc != null) related.add(careerJson(rc, fips, user));
            }
            details.add("related_careers", related);
            return details;
        }

        /** A seed career as the app reads it: its figures for the state and the student's saved item uuid. */
        private JsonObject careerJson(JsonObject c, int fips, String user) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                switch (e.getKey()) {
                    case "pathway_id", "related", "riasec", "figures" -> { }
                    default -> out.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            JsonObject figures = c.getAsJsonObject("figures");
            JsonArray f = figures.has(String.valueOf(fips)) ? figures.getAsJsonArray(String.valueOf(fips))
                    : figures.getAsJsonArray("national");
            out.add("growth_rate", f.get(0));
            out.add("annual_openings", f.get(1));
            out.add("annual_earnings_median", f.get(2));
            String uuid = user == null ? null : savedUuid(user, "career", c.get("onet_code").getAsString());
            if (uuid != null) out.addProperty("saved_item_uuid", uuid);
            return out;
        }

        private JsonObject major(String cipCode) {
            for (JsonElement e : array(seed, "majors")) {
                if (e.getAsJsonObject().get("cip_code").getAsString().equals(cipCode)) return e.getAsJsonObject().deepCopy();
            }
            return null;
        }

        synchronized JsonArray majors(String user) {
            JsonArray out = new JsonArray();
            for (JsonElement e : array(seed, "majors")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                String uuid = savedUuid(user, "major", m.get("cip_code").getAsString());
                if (uuid != null) m.addProperty("saved_item_uuid", uuid);
                out.add(m);
            }
            return out;
        }

        // ---- questionnaire ----

        /** Stores the student's answers (trait code -> weight 1..8, six traits at most) and returns the traits. */
        synchronized JsonArray answer(String user, JsonElement body) {
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().isEmpty()) {
                throw ApiException.unprocessable("answers are required");
            }
            JsonObject weights = new JsonObject();
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) throw ApiException.unprocessable("each answer must be an object");
                JsonObject a = e.getAsJsonObject();
                String trait = a.has("trait-id") && !a.get("trait-id").isJsonNull() ? a.get("trait-id").getAsString() : "";
                if (!TRAITS.contains(trait)) throw ApiException.unprocessable("unknown trait-id " + trait);
                int weight;
                try {
                    weight = a.get("weight").getAsInt();
                } catch (RuntimeException ex) {
                    throw ApiException.unprocessable("weight must be a number");
                }
                if (weight < 1 || weight > 8) throw ApiException.unprocessable("weight must be between 1 and 8");
                weights.addProperty(trait, weight);
            }
            answers.put(user, weights);
            return traits(weights);
        }

        private JsonArray traits(JsonObject weights) {
            JsonObject descriptions = seed.has("traits") ? seed.getAsJsonObject("traits") : new JsonObject();
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> w : weights.entrySet()) {
                JsonObject trait = new JsonObject();
                JsonObject attributes = descriptions.has(w.getKey())
                        ? descriptions.getAsJsonObject(w.getKey()).deepCopy() : new JsonObject();
                trait.add("attributes", attributes);
                JsonObject item = new JsonObject();
                item.add("trait", trait);
                item.addProperty("weight", w.getValue().getAsInt());
                out.add(item);
            }
            return out;
        }

        /** Null before the questionnaire; else the traits and the careers whose codes match them best. */
        synchronized JsonObject questionnaire(String user, int fips) {
            JsonObject weights = answers.get(user);
            if (weights == null) return null;
            List<JsonObject> ranked = new ArrayList<>(careers.values());
            ranked.sort(Comparator.comparingInt((JsonObject c) -> -fit(c, weights))
                    .thenComparing(c -> c.get("title").getAsString()));
            JsonArray recommended = new JsonArray();
            for (JsonObject c : ranked.subList(0, Math.min(RECOMMENDED_COUNT, ranked.size()))) {
                recommended.add(careerJson(c, fips, user));
            }
            JsonObject out = new JsonObject();
            out.addProperty("uuid", UUID.nameUUIDFromBytes(("questionnaire:" + user).getBytes()).toString());
            out.addProperty("took_assessment", true);
            out.add("traits", traits(weights));
            out.add("careers", recommended);
            return out;
        }

        /** How well a career's interest code (e.g. "IRC") fits the weights: earlier letters count more. */
        private static int fit(JsonObject career, JsonObject weights) {
            String code = career.has("riasec") ? career.get("riasec").getAsString() : "";
            int score = 0;
            for (int i = 0; i < code.length(); i++) {
                String t = String.valueOf(code.charAt(i));
                if (weights.has(t)) score += weights.get(t).getAsInt() * (code.length() - i);
            }
            return score;
        }

        // ---- saved items ----

        private String savedUuid(String user, String type, String value) {
            for (JsonObject s : saved) {
                if (s.get("user").getAsString().equals(user) && s.get("type").getAsString().equals(type)
                        && s.get("value").getAsString().equals(value)) {
                    return s.get("uuid").getAsString();
                }
            }
            return null;
        }

        synchronized String save(String user, String type, String value, JsonObject metadata) {
            String existing = savedUuid(user, type, value);
            if (existing != null) return existing;
            JsonObject item = new JsonObject();
            String uuid = UUID.randomUUID().toString();
            item.addProperty("user", user);
            item.addProperty("uuid", uuid);
            item.addProperty("type", type);
            item.addProperty("value", value);
            metadata.remove("saved_item_uuid");
            item.add("metadata", metadata);
            item.addProperty("created_at", Instant.now().toString());
            saved.add(item);
            return uuid;
        }

        synchronized boolean unsave(String user, String uuid) {
            return saved.removeIf(s -> s.get("user").getAsString().equals(user) && s.get("uuid").getAsString().equals(uuid));
        }

        synchronized JsonArray savedItems(String user, String type) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject s : saved) {
                if (s.get("user").getAsString().equals(user) && (type == null || s.get("type").getAsString().equals(type))) {
                    mine.add(s);
                }
            }
            mine.sort(Comparator.comparing((JsonObject s) -> s.get("created_at").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject s : mine) {
                JsonObject item = s.deepCopy();
                item.remove("user");
                if (item.has("metadata") && item.get("metadata").isJsonObject()) {
                    item.getAsJsonObject("metadata").addProperty("saved_item_uuid", s.get("uuid").getAsString());
                }
                out.add(item);
            }
            return out;
        }
    }
}
