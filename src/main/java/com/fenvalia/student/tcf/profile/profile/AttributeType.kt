/*
 * Lists six attribute kinds as plain enum constants with no behaviour of their own.
 */
package com.fenvalia.student.tcf.profile.profile

enum class AttributeType {
    TOGGLE,
    TEXT,
    FULL_ADDRESS,
    SUGGEST_COLLEGE,
    SUGGEST_MAJOR,
    OTHER

}
