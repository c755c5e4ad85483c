/*
 * Stand-in for Google App Indexing's Action (play-services-appindexing, not served): a schema.org action type
 * with the title and app URI of what the user views.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private final String type;
    private final String title;
    private final Uri uri;

    private Action(String type, String title, Uri uri) {
        this.type = type;
        this.title = title;
        this.uri = uri;
    }

    public static Action newAction(String type, String title, Uri uri) {
        return new Action(type, title, uri);
    }

    @Override
    public String toString() {
        return type + " " + title + " " + uri;
    }
}
