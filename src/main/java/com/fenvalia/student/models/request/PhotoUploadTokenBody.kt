/*
 * Gson body that sends one file name string under the JSON key "filename".
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class PhotoUploadTokenBody(
    @SerializedName("filename") var fileName: String
)
