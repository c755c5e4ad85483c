/*
 * Holds the valid and total item counts for a profile section.
 */
package com.fenvalia.student.tcf.profile.profile

class SectionPercentage(val valid: Int, val total: Int) {
    val isComplete get() = valid == total
}
