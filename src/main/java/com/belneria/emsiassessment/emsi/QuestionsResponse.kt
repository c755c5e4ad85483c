/*
 * Network response whose payload is a list of Question.
 */
package com.belneria.emsiassessment.emsi

import com.me.baseAndroid.network.BaseNetworkResponse

class QuestionsResponse : BaseNetworkResponse<List<Question>>()
