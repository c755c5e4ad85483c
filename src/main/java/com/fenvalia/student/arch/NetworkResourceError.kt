/*
 * Failed result carrying the decoded or synthesized NetworkError.
 */
package com.fenvalia.student.arch

import com.fenvalia.student.models.NetworkError

class NetworkResourceError<R>(val networkError: NetworkError): NetworkResource<R>()
