/*
 * Stand-in for the app's backend API (tcf/itk hosts): analytics events (UserApiHelper.trackUserAction and
 * AnalyticsApiHelper, both POST events with an AnalyticsPayload JSON body). A guest or student token is needed;
 * an unknown or revoked one is 401 "Unauthorized", which is what makes the sign-up screens re-authorize their guest.
 *
 *   POST events  JSON payload -> NetworkResponseStatus
 */
package com.fenvalia.student.stub;

public final class AnalyticsEndpoints implements Endpoints {
    @Override
    public void register(Router router, Store store) {
        router.post("events", req -> {
            Store.Session session = store.requireSession(req);
            store.addEvent(session, req.fields());
            return Response.status(200, "Event recorded");
        });
    }
}
