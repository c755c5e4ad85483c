package com.fenvalia.student.tcf.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

/**
 * Response object holding upload tokens
 */
class UploadTokenResponse : BaseNetworkResponse<List<UploadTokenItem>>()
