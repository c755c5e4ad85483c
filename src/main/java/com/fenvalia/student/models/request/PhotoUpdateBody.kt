/*
 * Gson body that sends one photo URL string under the "photo_url" key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class PhotoUpdateBody(
    @SerializedName("photo_url") var photoUrl: String
)
