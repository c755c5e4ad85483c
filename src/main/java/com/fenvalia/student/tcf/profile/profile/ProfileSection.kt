/*
 * Lists four profile section constants as a plain enum without behaviour.
 */
package com.fenvalia.student.tcf.profile.profile

enum class ProfileSection {
    ACCOUNT_INFO,
    SCHOOL_INFO,
    PERSONAL_INFO,
    OTHER
}
