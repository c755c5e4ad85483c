/*
 * Stand-in for the app's backend API (tcf host): the signed-in student's notifications (UserApiHelper and
 * NotificationsApiHelper), 20 a page, newest first. The device token for push messages is set with PUT student
 * {"android_key"} (StudentEndpoints).
 *
 *   GET  notifications?page=N         -> NotificationsResponse [{pagination: {current_page, per_page, total_pages,
 *                                        total_count}, notifications: [{id, message, sent_at, read}]}]; page < 1 is 422
 *   GET  notifications/unread_count   -> UnreadCountResponse [{unread_count}]
 *   POST notifications/mark_read      JSON {per_page, page} -> marks that page read -> UnreadCountResponse [{unread_count}]
 */
package com.fenvalia.student.stub;

import com.google.gson.JsonObject;

public final class NotificationEndpoints implements Endpoints {
    static final int PER_PAGE = 20;

    @Override
    public void register(Router router, Store store) {
        router.get("notifications", req -> {
            String uuid = store.requireStudent(req);
            int page = positive(req.query("page") == null ? "1" : req.query("page"), "page");
            return Response.okList(store.notificationsPage(uuid, page, PER_PAGE));
        });

        router.get("notifications/unread_count", req -> Response.okList(unread(store.unreadNotificationCount(store.requireStudent(req)))));

        router.post("notifications/mark_read", req -> {
            String uuid = store.requireStudent(req);
            int page = positive(req.field("page"), "page");
            int perPage = req.field("per_page") == null ? PER_PAGE : positive(req.field("per_page"), "per_page");
            return Response.okList(unread(store.markNotificationsRead(uuid, page, perPage)));
        });
    }

    private static JsonObject unread(int count) {
        JsonObject o = new JsonObject();
        o.addProperty("unread_count", count);
        return o;
    }

    private static int positive(String value, String name) {
        try {
            int n = Integer.parseInt(value == null ? "" : value.trim());
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
            // falls through to the 422 below
        }
        throw ApiException.unprocessable(name + " must be a positive number");
    }
}
