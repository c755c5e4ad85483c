package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

/**
 * The chat API's envelope: the result is under "data".
 */
open class BaseResponse<T> {

    @SerializedName("data")
    var data: T? = null
}
