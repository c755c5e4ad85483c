/*
 * Helpers for profile forms: they format and age-check birth dates, and translate between
 * user-type names and ids using the user-type list cached in AppState.
 */
package com.fenvalia.student.tcf.profile

import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import java.util.Calendar

class ProfileUtil {

    companion object {

        /**
         * Pads month and day to two digits. With no format, 2005, 3, 7 gives 03/07/2005, while any
         * non-null format gives 2005-03-07.
         */
        fun parseBirthday(year: Int, month: Int, day: Int, format: String? = null): String {
            val m = if (month < 10) "0$month" else "$month"
            val d = if (day < 10) "0$day" else "$day"
            return when (format) {
                null -> "${m}/${d}/$year"
                else -> "$year-$m-$d"
            }
        }

        /**
         * Calendar.set treats the month as zero-based. Returns true only if the date is at least
         * 13 years before now.
         */
        fun isValidBirthDate(year: Int, month: Int, day: Int): Boolean {
            val selected = Calendar.getInstance()
            selected.set(year, month, day)

            val youngest = Calendar.getInstance()
            youngest.add(Calendar.YEAR, -13)
            return selected <= youngest
        }

        /**
         * Returns null when no types are cached or no name matches.
         */
        fun extractModelFromInput(text: String?): Any? {
            return AppState.userTypes?.firstOrNull { it.name == text }?.id
        }

        fun getUserMappingForUi(user: User?): Any {
            return AppState.userTypes?.firstOrNull { it.id == user?.userTypeId }?.name ?: ""
        }

        fun getUserTypes(): Array<String> {
            return (AppState.userTypes?.map { it.name ?: "" } ?: listOf()).toTypedArray()
        }

    }

}
