/*
 * Stand-in for the app's backend API (tcf/itk hosts): guest access, log in, sign up and the account helpers the
 * authentication screens call (apiHelpers/UserApiHelper.kt, tcf/auth/**, tcf/help/**).
 *
 *   POST authenticate_and_authorize_guest  (itk) JSON User; {} -> a new guest, {"uuid","refresh_token"} of a known
 *                                          guest -> a new access token for it. -> UserData [{uuid, access_token, refresh_token}]
 *   POST authenticate                      form email, password -> UserData [student + access_token, refresh_token]; 401
 *   POST students                          JSON User (or form email, password, first_name, last_name), guest token
 *                                          -> 201 UserData [student]; 422 when the email is taken or not valid
 *   GET  students/is-valid-user/{identifier}  -> ValidateUserResponse [{valid}]: true when no student has it as
 *                                          email or username
 *   POST students/reset-password           form email -> NetworkResponseStatus; unknown email 404
 *   POST students/help                     form user_name, user_email, message -> NetworkResponseStatus; 422
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.regex.Pattern;

public final class AuthEndpoints implements Endpoints {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    @Override
    public void register(Router router, Store store) {
        router.post("authenticate_and_authorize_guest", req -> {
            String uuid = req.field("uuid");
            JsonObject guest = uuid == null ? null : store.reauthorizeGuest(uuid, req.field("refresh_token"));
            return Response.okList(guest != null ? guest : store.createGuest());
        });

        router.post("authenticate", req -> Response.okList(store.login(req.field("email"), req.field("password"))));

        router.post("students", req -> {
            store.requireSession(req);
            return Response.data(201, one(store.createStudent(req.fields())));
        });

        router.get("students/is-valid-user/{identifier}", req -> {
            store.requireSession(req);
            JsonObject result = new JsonObject();
            result.addProperty("valid", store.isIdentifierFree(req.pathParam("identifier")));
            return Response.okList(result);
        });

        router.post("students/reset-password", req -> {
            store.requireSession(req);
            String email = req.field("email");
            if (email == null || email.isBlank()) throw ApiException.unprocessable("email is required");
            if (!store.requestPasswordReset(email)) {
                throw ApiException.notFound("We couldn't find an account with that email address");
            }
            return Response.status(200, "Password reset instructions have been sent to your email");
        });

        router.post("students/help", req -> {
            Store.Session session = store.requireSession(req);
            String email = req.field("user_email");
            String message = req.field("message");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) throw ApiException.unprocessable("user_email is not valid");
            if (message == null || message.isBlank()) throw ApiException.unprocessable("message is required");
            String name = req.field("user_name");
            store.addHelpMessage(name == null ? "" : name.trim(), email.trim(), message, session.uuid());
            return Response.status(200, "Thank you for your message");
        });
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
