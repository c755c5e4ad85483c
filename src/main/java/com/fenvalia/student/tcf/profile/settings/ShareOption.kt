/*
 * Models the three data-sharing choices as pairs of the two server flags. It converts between a
 * choice, the stored profile flags, the radio button ids and the request map sent to the server.
 */
package com.fenvalia.student.tcf.profile.settings

import com.fenvalia.student.R
import com.fenvalia.student.models.User
import kotlin.collections.hashMapOf

enum class ShareOption {

    ALLOW_ALL {
        override val tcfDataSharing: Boolean = true
        override val tcfHideProfile: Boolean = false
    },

    ALLOW_ONLY {
        override val tcfDataSharing: Boolean = false
        override val tcfHideProfile: Boolean = false
    },

    ALLOW_NO {
        override val tcfDataSharing: Boolean = false
        override val tcfHideProfile: Boolean = true
    };

    abstract val tcfDataSharing: Boolean
    abstract val tcfHideProfile: Boolean

    companion object {
        fun createShareOptionFromProfile(
            tcfDataSharing: Boolean?,
            tcfHideProfile: Boolean?
        ): ShareOption {
            return when {
                // A null flag or a true sharing flag falls through to ALLOW_ALL, so for example
                // (false, null) gives ALLOW_ALL.
                tcfDataSharing == false && tcfHideProfile == false -> ALLOW_ONLY
                tcfDataSharing == false && tcfHideProfile == true -> ALLOW_NO
                else -> ALLOW_ALL
            }
        }

        fun createShareOptionFromSelectedButton(checkedId: Int): ShareOption {
            // Unknown ids, including -1, map to ALLOW_ONLY, so callers must filter out -1 first.
            return when (checkedId) {
                R.id.rb_allow_all -> ALLOW_ALL
                R.id.rb_allow_no -> ALLOW_NO
                else -> ALLOW_ONLY
            }
        }

        fun mapShareOptionToSelectedButton(shareOption: ShareOption?): Int {
            // A null option maps to the allow-no button.
            return when (shareOption) {
                ALLOW_ALL -> R.id.rb_allow_all
                ALLOW_ONLY -> R.id.rb_allow_only
                else -> R.id.rb_allow_no
            }
        }
    }

    fun updateUserMapping(user: User?){
        user?.tcfDataSharing = tcfDataSharing
        user?.tcfHideProfile = tcfHideProfile
    }

    /**
     * The keys are the field names sent through updateStudentField, so for example ALLOW_NO yields
     * false for sharing and true for hiding.
     */
    fun buildHashMap(): HashMap<String, Any?> {
        return hashMapOf(
            "tcf_data_sharing" to tcfDataSharing,
            "tcf_hide_profile" to tcfHideProfile
        )
    }
}
