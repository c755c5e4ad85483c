/*
 * Gson model holding the tab names read from the "tabs" array.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class ProfileTabs(
        @SerializedName("tabs")
        var tabs: ArrayList<String>)
