/*
 * Holds one autocomplete address; secondryAddress formats its city and state.
 */
package com.fenvalia.student.tcf.model

class AddressSuggestion(val street_line: String, val city: String, val state: String) {
    val secondryAddress get() = "$city, $state, USA"
}
