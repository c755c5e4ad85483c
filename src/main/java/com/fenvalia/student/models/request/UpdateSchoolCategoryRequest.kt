/*
 * Gson body with three non-null strings for category, application status and note, serialized as
 * "category", "application_status" and "note".
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class UpdateSchoolCategoryRequest(
    @SerializedName("category") var category: String,
    @SerializedName("application_status") var applicationStatus: String,
    @SerializedName("note") var note: String
)
