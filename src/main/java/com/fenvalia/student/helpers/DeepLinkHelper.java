/*
 * Mutable holder for one pending deep link: an id, a path, a referrer and string parameters, where
 * an id of -1 means no deep link.
 */
package com.fenvalia.student.helpers;

import java.util.HashMap;

public class DeepLinkHelper {

    private int deepLinkId = NO_DEEPLINK_ID;

    private static final int NO_DEEPLINK_ID = -1;

    private String path = "";

    private String referrer = "";

    private HashMap<String, String> params = new HashMap<>();

    public final int getDeepLinkId() { return this.deepLinkId; }

    public final void setDeepLinkId(int type) {
        deepLinkId = type;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void putParam(String key, String value) {
        params.put(key, value);
    }

    public final String getPath() { return path; }

    public final void setReferrer(String referrer) { this.referrer = referrer; }

    /**
     * Resets the id, path and parameters to their initial values, while the referrer keeps its
     * value.
     */
    public final void clear() {
        deepLinkId = -1;
        path = "";
        params.clear();
    }

    public final boolean hasParam(String key) { return params.containsKey(key); }

    public final String getReferrer() { return referrer; }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public final String getParam(String key) { return params.containsKey(key) ? params.get(key) : null; }

    public final boolean hasDeepLink() { return deepLinkId != NO_DEEPLINK_ID; }
}
