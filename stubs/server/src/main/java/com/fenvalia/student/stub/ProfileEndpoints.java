/*
 * Stand-in for the app's backend API (tcf/itk hosts) and for the address service (SmartyStreets autocomplete and
 * street-address hosts, reached through the same server setting): what the profile tab calls besides PUT student
 * (StudentEndpoints) - the photo upload, the password change, and the address suggestions and zip codes of
 * tcf/locations/PlacesActivity.
 *
 *   POST upload_tokens              form filename (student token) -> UploadTokenResponse [{upload_url, file_url}];
 *                                   both point back at this server (the Host the request came to)
 *   PUT  /uploads/{key}/{name}      the file's bytes (no token: the URL is the grant) -> 200 NetworkResponseStatus;
 *                                   an unknown slot 404, an empty body 422
 *   GET  /uploads/{key}/{name}      the stored bytes with the Content-Type they were put with; 404 before the PUT
 *   PUT  students/update-password   JSON {current_password, new_password} -> 200 NetworkResponseStatus;
 *                                   wrong current password 401, new password shorter than 8 is 422
 *   GET  /suggest                   ?prefix= (auth-id, auth-token ignored) -> {"suggestions": [{street_line, city, state}]}
 *   GET  /street-address            ?street=&city=&state= -> [{"components": {"zipcode"}}], [] when unknown
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ProfileEndpoints implements Endpoints {
    private static final int MAX_SUGGESTIONS = 10;

    @Override
    public void register(Router router, Store store) {
        router.post("upload_tokens", req -> {
            String uuid = store.requireStudent(req);
            String fileName = req.field("filename");
            if (fileName == null || fileName.isBlank()) throw ApiException.unprocessable("filename is required");
            String key = store.newUpload(uuid, fileName.trim());
            String host = req.header("Host");
            String url = "http://" + (host == null ? "127.0.0.1" : host) + "/uploads/" + key;
            JsonObject token = new JsonObject();
            token.addProperty("upload_url", url);
            token.addProperty("file_url", url);
            return Response.okList(token);
        });

        router.route("PUT", "/uploads/{key}/{name}", req -> {
            byte[] bytes = req.bodyBytes();
            if (bytes.length == 0) throw ApiException.unprocessable("empty upload");
            String type = req.header("Content-Type");
            if (!store.putUpload(req.pathParam("key") + "/" + req.pathParam("name"), bytes,
                    type == null ? "application/octet-stream" : type)) {
                throw ApiException.notFound("upload not found");
            }
            return Response.status(200, "Uploaded");
        });

        router.route("GET", "/uploads/{key}/{name}", req -> {
            String key = req.pathParam("key") + "/" + req.pathParam("name");
            byte[] bytes = store.upload(key);
            if (bytes == null) throw ApiException.notFound("upload not found");
            return Response.bytes(200, store.uploadType(key), bytes);
        });

        router.put("students/update-password", req -> {
            String uuid = store.requireStudent(req);
            store.changePassword(uuid, req.field("current_password"), req.field("new_password"));
            return Response.status(200, "Password updated");
        });

        router.route("GET", "/suggest", req -> {
            JsonObject out = new JsonObject();
            out.add("suggestions", store.suggestAddresses(req.query("prefix"), MAX_SUGGESTIONS));
            return new Response(200, out);
        });

        router.route("GET", "/street-address", req -> {
            JsonArray out = new JsonArray();
            String zip = store.zipCode(req.query("street"), req.query("city"), req.query("state"));
            if (zip != null) {
                JsonObject components = new JsonObject();
                components.addProperty("zipcode", zip);
                JsonObject candidate = new JsonObject();
                candidate.add("components", components);
                out.add(candidate);
            }
            return new Response(200, out);
        });
    }
}
