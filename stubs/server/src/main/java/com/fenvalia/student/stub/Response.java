/*
 * Stand-in for the app's backend API (tcf/itk hosts): an HTTP status with a JSON body. ok(data) wraps a payload as
 * the app's BaseNetworkResponse/BaseResponse ({"data": ...}); status(..) is the NetworkResponseStatus shape; bytes(..)
 * is a raw body with its own Content-Type (a stored upload).
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Response {
    private final int status;
    private final JsonElement body;
    private final byte[] bytes;
    private final String contentType;

    public Response(int status, JsonElement body) {
        this(status, body, null, null);
    }

    private Response(int status, JsonElement body, byte[] bytes, String contentType) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    /** A body sent as these bytes with this Content-Type instead of JSON (a stored upload). */
    public static Response bytes(int status, String contentType, byte[] bytes) {
        return new Response(status, null, bytes, contentType);
    }

    public int status() {
        return status;
    }

    public JsonElement body() {
        return body;
    }

    /** The raw body, or null for a JSON one. */
    public byte[] bytes() {
        return bytes;
    }

    public String contentType() {
        return contentType == null ? "application/json; charset=utf-8" : contentType;
    }

    /** {"data": data} with status 200. */
    public static Response ok(JsonElement data) {
        return data(200, data);
    }

    /** {"data": data} with the given status. */
    public static Response data(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return new Response(status, o);
    }

    /** {"data": [item]}: the list-of-one form most of the app's responses use. */
    public static Response okList(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return ok(a);
    }

    /** {"code": status, "message": message}: NetworkResponseStatus, used for plain answers and for errors. */
    public static Response status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Response(status, o);
    }
}
