/*
 * Lists the sort orders a school search can use; UserFilterSelection turns each into sort and
 * order parameters.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

enum class SortingTypeOption {
    Relevance,
    AlphabeticalAZ,
    AlphabeticalZA,
    TuitionLowestPrice,
    TuitionHighestPrice,
    AcceptanceRateLeastSelective,
    AcceptanceRateMostSelective,
}
