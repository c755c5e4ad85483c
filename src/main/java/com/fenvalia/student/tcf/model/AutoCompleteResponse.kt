/*
 * Wraps the list of address suggestions from an autocomplete lookup.
 */
package com.fenvalia.student.tcf.model

class AutoCompleteResponse(val suggestions: List<AddressSuggestion>) {
}
