/*
 * Stand-in for the app's backend API (tcf/itk hosts): one incoming request. The body is read either as a form
 * (application/x-www-form-urlencoded, Retrofit @FormUrlEncoded/@Field) or as JSON (Retrofit @Body via Gson); both
 * come out as a JsonObject of fields, form values as strings. The token is taken from the
 * "Authorization: Token token=<token>" header the app's ApiBuilder adds.
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    private static final String TOKEN_PREFIX = "Token token=";

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final String contentType;
    private final String rawBody;
    private final byte[] bodyBytes;
    private Map<String, String> pathParams = Collections.emptyMap();
    private JsonObject fields;

    public Request(String method, String path, String rawQuery, Map<String, List<String>> headers, String rawBody) {
        this(method, path, rawQuery, headers, rawBody == null ? new byte[0] : rawBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A request whose body is kept as sent, for binary uploads (bodyBytes); fields() reads it as UTF-8. */
    public Request(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        String rawBody = new String(body, StandardCharsets.UTF_8);
        this.bodyBytes = body;
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.contentType = header("Content-Type");
        this.rawBody = rawBody == null ? "" : rawBody;
    }

    /** The body's bytes as sent (a binary upload). */
    public byte[] bodyBytes() {
        return bodyBytes.clone();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    void setPathParams(Map<String, String> params) {
        this.pathParams = params;
    }

    /** A {name} segment of the route's pattern, URL-decoded. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public Map<String, String> queryParams() {
        return Collections.unmodifiableMap(query);
    }

    /** A header's first value (names are case-insensitive), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * The token from "Authorization: Token token=<token>" (quotes around the token allowed), or null when the
     * header is absent, has another form, or carries an empty or "null" token (what a null token prints as).
     */
    public String token() {
        String auth = header("Authorization");
        if (auth == null || !auth.startsWith(TOKEN_PREFIX)) return null;
        String token = auth.substring(TOKEN_PREFIX.length()).trim();
        if (token.length() >= 2 && token.startsWith("\"") && token.endsWith("\"")) {
            token = token.substring(1, token.length() - 1);
        }
        return token.isEmpty() || token.equals("null") ? null : token;
    }

    /** The body's fields, form or JSON; an empty body gives an empty object. A JSON body that is not an object is a 400. */
    public JsonObject fields() {
        if (fields != null) return fields;
        if (rawBody.isBlank()) {
            fields = new JsonObject();
        } else if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            fields = new JsonObject();
            parseForm(rawBody).forEach(fields::addProperty);
        } else {
            try {
                JsonElement e = JsonParser.parseString(rawBody);
                if (!e.isJsonObject()) throw new ApiException(400, "Request body must be a JSON object");
                fields = e.getAsJsonObject();
            } catch (JsonSyntaxException ex) {
                throw new ApiException(400, "Malformed JSON body");
            }
        }
        return fields;
    }

    /** A body field as a string (numbers and booleans in their text form), or null when absent or JSON null. */
    public String field(String name) {
        JsonElement e = fields().get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(key), decode(value));
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
