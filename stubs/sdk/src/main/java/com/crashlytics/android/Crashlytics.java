/*
 * Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by the registry): the log
 * lines attached to the next crash report, kept in memory (the last 64).
 */
package com.crashlytics.android;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
    private static final ArrayDeque<String> LOG = new ArrayDeque<>();

    private Crashlytics() {
    }

    public static synchronized void log(String message) {
        if (LOG.size() == 64) {
            LOG.removeFirst();
        }
        LOG.addLast(message);
    }

    public static synchronized void logException(Throwable throwable) {
        log(throwable == null ? "null" : throwable.toString());
    }

    public static synchronized List<String> getLog() {
        return new ArrayList<>(LOG);
    }
}
