/*
 * Stand-in for the app's backend API (tcf/itk hosts): method + path pattern -> Handler. Patterns are full paths
 * whose "{name}" segments capture one path segment (Request.pathParam). api(...) prefixes "/api/v1/", the path all
 * the app's base URLs share once the setting points them at this server; other paths (an absolute @GET("/1/...")
 * for example) are registered in full with route(...).
 */
package com.fenvalia.student.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {
    public static final String API = "/api/v1/";

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), Request.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** Registers a handler for a full path pattern. A later duplicate of method + pattern is refused. */
    public Router route(String method, String pattern, Handler handler) {
        String[] segs = split(pattern);
        for (Route r : routes) {
            if (r.method.equals(method) && Arrays.equals(r.segments, segs)) {
                throw new IllegalStateException("Route registered twice: " + method + " " + pattern);
            }
        }
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Registers a handler for a path relative to /api/v1/, as written in the app's Retrofit annotations. */
    public Router api(String method, String relativePattern, Handler handler) {
        return route(method, API + relativePattern, handler);
    }

    public Router get(String relativePattern, Handler handler) {
        return api("GET", relativePattern, handler);
    }

    public Router post(String relativePattern, Handler handler) {
        return api("POST", relativePattern, handler);
    }

    public Router put(String relativePattern, Handler handler) {
        return api("PUT", relativePattern, handler);
    }

    public Router delete(String relativePattern, Handler handler) {
        return api("DELETE", relativePattern, handler);
    }

    /** Finds the route and runs it; 404 when no pattern matches the path, 405 when only the method differs. */
    public Response dispatch(Request request) {
        String[] path = split(request.path());
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(path);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method.equals(request.method())) continue;
            request.setPathParams(params);
            return r.handler.handle(request);
        }
        if (pathKnown) throw new ApiException(405, "Method not allowed");
        throw ApiException.notFound("Not found");
    }

    private static String[] split(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }
}
