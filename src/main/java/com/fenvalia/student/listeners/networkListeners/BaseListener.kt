package com.fenvalia.student.listeners.networkListeners

import com.fenvalia.student.models.NetworkError

/**
 * Base interface for BaseRequeset callback
 * */
interface BaseListener<S> {

    /**
     * onRequestSuccess is a BaseRequest callback on success result
     *
     * @param successResponse S on some base network response as task result
     * */
    fun onRequestSuccess(successResponse: S)

    /**
     * onRequestFailure is a BaseRequest callback
     *
     * @param networkError NetworkError in case of network fail problem
     * */
    fun onRequestFailure(networkError: NetworkError)

}
