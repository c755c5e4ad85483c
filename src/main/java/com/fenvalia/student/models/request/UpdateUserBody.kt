/*
 * Gson body that sends the value held in firebaseKey under the "android_key" JSON key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class UpdateUserBody(
    @SerializedName("android_key") var firebaseKey: String
)
