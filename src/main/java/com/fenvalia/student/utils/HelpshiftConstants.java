/*
 * Maps income keys 1 to 5 to Helpshift tag text; key 0, "Prefer not to say" in the income maps,
 * has no entry, so a lookup for it returns null.
 */
package com.fenvalia.student.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpshift tags for a user's household income, under the same keys as Constants.parentIncomeRanges.
 */
public final class HelpshiftConstants {
    public static final Map<Integer, String> incomeLabels;

    static {
        Map<Integer, String> labels = new LinkedHashMap<>();
        labels.put(1, "income under 30k");
        labels.put(2, "income 30k to 48k");
        labels.put(3, "income 48k to 75k");
        labels.put(4, "income 75k to 110k");
        labels.put(5, "income over 110k");
        incomeLabels = Collections.unmodifiableMap(labels);
    }

    private HelpshiftConstants() {
    }
}
