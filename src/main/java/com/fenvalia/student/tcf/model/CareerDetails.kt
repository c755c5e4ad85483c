/*
 * Pairs a career with its related careers; either may be null.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class CareerDetails(@SerializedName("career") val career: Career?,
                    @SerializedName("related_careers") val related_careers: List<RelatedCareer>?) {
}
