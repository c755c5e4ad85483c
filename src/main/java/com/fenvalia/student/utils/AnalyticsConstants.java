package com.fenvalia.student.utils;

/**
 * Checks on values before they are sent to analytics.
 */
public final class AnalyticsConstants {
    private AnalyticsConstants() {
    }

    /** A value worth recording: not null, not blank, not the "-1" that marks an unset field. */
    public static boolean isValidValue(Object value) {
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return !text.isEmpty() && !text.equals("-1") && !text.equalsIgnoreCase("null");
    }
}
