package com.fenvalia.student.models.response

import com.google.gson.annotations.SerializedName

/**
 * An API answer whose payload is under "data"; each subclass fixes the type argument so Gson can
 * read the payload's elements.
 */
open class BaseResponse<T> {

    @SerializedName("data")
    val data: T? = null
}
