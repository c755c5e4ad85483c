/*
 * Stand-in for the app's backend API (tcf/itk hosts): the signed-in student's record and the reference data the
 * splash (TCFApp.fetchUserInfo, tcf/common/IsyncExtentions.kt) and the sign-up steps read.
 *
 *   GET  profile                                 -> UserData [student]  (student token)
 *   PUT  student                                 JSON or form, User keys ("cc_user_description" = user type id)
 *                                                -> UserData [student]; 422 "username has already been taken"
 *   GET  permissions                             -> PermissionsResponse [{call, contact, email, notification, sms}]
 *   POST permissions                             form key, enabled -> PermissionsResponse
 *   GET  college-confidential/user_descriptions  -> UserTypeResponse [{id, value}]  (guest or student token)
 *   GET  profile/user_profile_tabs/{user_type_id} -> ProfileTabResponse [{tabs: [...]}]; unknown id 404
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StudentEndpoints implements Endpoints {
    @Override
    public void register(Router router, Store store) {
        router.get("profile", req -> Response.okList(store.studentJson(store.requireStudent(req))));

        router.put("student", req -> Response.okList(store.updateStudent(store.requireStudent(req), req.fields())));

        router.get("permissions", req -> Response.okList(store.permissions(store.requireStudent(req))));

        router.post("permissions", req -> {
            String uuid = store.requireStudent(req);
            String enabled = req.field("enabled");
            if (enabled == null || !(enabled.equals("true") || enabled.equals("false"))) {
                throw ApiException.unprocessable("enabled must be true or false");
            }
            return Response.okList(store.setPermission(uuid, req.field("key"), Boolean.parseBoolean(enabled)));
        });

        router.get("college-confidential/user_descriptions", req -> {
            store.requireSession(req);
            return Response.ok(store.userDescriptions());
        });

        router.get("profile/user_profile_tabs/{user_type_id}", req -> {
            store.requireSession(req);
            JsonArray tabs = store.profileTabs(req.pathParam("user_type_id"));
            if (tabs == null) throw ApiException.notFound("user type not found");
            JsonObject entry = new JsonObject();
            entry.add("tabs", tabs);
            return Response.okList(entry);
        });
    }
}
