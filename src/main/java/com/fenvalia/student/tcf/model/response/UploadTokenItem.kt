/*
 * Gson model with mutable, nullable file and upload urls, both null by default.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class UploadTokenItem(
        @SerializedName("file_url")
        var fileUrl: String? = null,
        @SerializedName("upload_url")
        var uploadUrl: String? = null)
