/*
 * Sorts KeyValuePair items by value, largest first, by swapping the arguments to compareValues.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import com.fenvalia.student.models.KeyValuePair

class DescendingValueComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Null values sort last; a non-KeyValuePair argument throws ClassCastException.
        return compareValues((second as KeyValuePair).value as Comparable<*>?, (first as KeyValuePair).value as Comparable<*>?)
    }
}
