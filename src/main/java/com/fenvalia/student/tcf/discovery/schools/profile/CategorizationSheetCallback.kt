/*
 * A callback taking no arguments whose invoke does nothing when called.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

class CategorizationSheetCallback: () -> Unit {
    override fun invoke() {

    }
}
