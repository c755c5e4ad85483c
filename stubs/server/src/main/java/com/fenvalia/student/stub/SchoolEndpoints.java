/*
 * Stand-in for the app's backend API (tcf/itk hosts): the schools screens (SchoolsViewModel, SuggestSchoolsViewModel,
 * SchoolProfileViewModel, SchoolCategorizationViewModel, and My Saved's list). State lives in Schools.
 *
 *   GET    schools/search/filters          -> FilterWrapperResponse [{filters}]           (guest or student)
 *   GET    schools/search?{query}          -> SchoolsResponse [{items, pagination}]        (guest or student)
 *   GET    schools/suggest?text=           -> SuggestSchoolsResponse [{items, pagination}] (guest or student)
 *   GET    schools/{id}                    -> SchoolDetailsResponse [SchoolDetails]; 404   (guest or student)
 *   GET    schools/{id}/saved_school       -> [saved record]; 404 when not saved           (student)
 *   POST   schools/{id}/saved_schools      {category, application_status, note} -> SaveSchoolResponse [SaveSchoolInfo]
 *   DELETE schools/{id}/saved_school       -> SaveSchoolResponse [SaveSchoolInfo]; 404 when not saved
 *   PUT    saved_schools/{id}              {category, application_status, note} -> {code, message};
 *                                          400 "Enrolled application status is not allowed twice."
 *   GET    saved_schools                   -> MySchoolsResponse [School]                   (student)
 * {id} is a school's unit_id or school_uuid.
 */
package com.fenvalia.student.stub;

public final class SchoolEndpoints implements Endpoints {
    @Override
    public void register(Router router, Store store) {
        Schools schools = store.schools();

        router.get("schools/search/filters", req -> {
            store.requireSession(req);
            return Response.okList(schools.filters());
        });

        router.get("schools/search", req -> Response.okList(schools.search(req.queryParams(), studentOrNull(store, req))));

        router.get("schools/suggest", req -> {
            store.requireSession(req);
            return Response.okList(schools.suggest(req.query("text")));
        });

        router.get("schools/{id}", req -> Response.okList(schools.details(req.pathParam("id"), studentOrNull(store, req))));

        router.get("schools/{id}/saved_school",
                req -> Response.okList(schools.savedSchool(store.requireStudent(req), req.pathParam("id"))));

        router.post("schools/{id}/saved_schools",
                req -> Response.okList(schools.save(store.requireStudent(req), req.pathParam("id"), req.fields())));

        router.delete("schools/{id}/saved_school",
                req -> Response.okList(schools.unsave(store.requireStudent(req), req.pathParam("id"))));

        router.put("saved_schools/{id}", req -> {
            schools.categorize(store.requireStudent(req), req.pathParam("id"), req.fields());
            return Response.status(200, "Saved school updated");
        });

        router.get("saved_schools", req -> Response.ok(schools.savedSchools(store.requireStudent(req))));
    }

    /** The student of the token, null for a guest; 401 for no or an unknown token. */
    private static String studentOrNull(Store store, Request req) {
        Store.Session s = store.requireSession(req);
        return s.guest() ? null : s.uuid();
    }
}
