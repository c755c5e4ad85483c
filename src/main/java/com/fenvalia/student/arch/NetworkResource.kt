package com.fenvalia.student.arch

import com.fenvalia.student.models.NetworkError
import retrofit2.Response

/**
 * A class which describes a network operation's result.
 * It is a sealed class with the subclasses [NetworkResourceSuccess],
 * [NetworkResourceSuccessEmpty] and [NetworkResourceError].
 */
sealed class NetworkResource<R> {
    companion object {
        fun <R> create(response: Response<R>): NetworkResource<R> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A successful response without a body becomes NetworkResourceSuccessEmpty, never
                // a success with a null body.
                if (body != null) {
                    NetworkResourceSuccess(response.body())
                } else {
                    NetworkResourceSuccessEmpty()
                }
            } else {
                NetworkResourceError(response.errorBody().convertToNetworkError())
            }
        }

        /**
         * Only the message is set. The error code keeps NetworkError's default.
         */
        fun <R> create(throwable: Throwable): NetworkResourceError<R> {
            return NetworkResourceError(NetworkError().apply {
                message = throwable.localizedMessage
            })
        }
    }
}
