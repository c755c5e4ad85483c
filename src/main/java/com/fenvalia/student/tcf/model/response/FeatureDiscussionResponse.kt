package com.fenvalia.student.tcf.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

/**
 * Response object holding feature discussions
 */
class FeatureDiscussionResponse: BaseNetworkResponse<List<FeatureDiscussion>>()
