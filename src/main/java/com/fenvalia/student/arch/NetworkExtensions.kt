/*
 * Converts Retrofit results into NetworkError and NetworkResource values for LiveData consumers.
 * convertToNetworkError decodes an error body the same way ApiBuilder does. NetworkResource.create
 * uses it for unsuccessful responses, and toLiveData pushes each emitted response, or an error,
 * through that factory.
 */
package com.fenvalia.student.arch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.fenvalia.student.configs.NetworkConstants
import com.fenvalia.student.models.NetworkError
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * A null body gives ERROR_BODY_IS_NULL, an unreadable stream gives the no-internet message,
 * malformed JSON gives a generic message, and JSON that decodes to null gives "Error body is
 * empty".
 */
fun ResponseBody?.convertToNetworkError(): NetworkError {
    val networkError = NetworkError()
    val gson = Gson()
    val errorDataType: Type = object : TypeToken<NetworkError>() {}.type
    return if (this == null) {
        networkError.code = NetworkConstants.APP_NETWORK_ERROR
        networkError.message = NetworkConstants.ERROR_BODY_IS_NULL
        networkError
    } else {
        try {
            val parsedObj = gson.fromJson<NetworkError>(string(), errorDataType)
            parsedObj ?: networkError.apply {
                code = NetworkConstants.APP_NETWORK_ERROR
                message = "Error body is empty"
            }
        } catch (ex: IOException) {
            networkError.message = NetworkConstants.NO_INTERNET_CONNECTION_MESSAGE
            networkError.code = NetworkConstants.APP_NETWORK_ERROR
            networkError
        } catch (ex: JsonParseException) {
            networkError.message = "Something went wrong, please try again later"
            networkError.code = NetworkConstants.APP_NETWORK_ERROR
            networkError
        }
    }
}


/**
 * The subscription starts when this is called, not when an observer attaches; emissions arrive on
 * an io thread, so postValue hands them to the main thread. Each response becomes success, empty
 * success or error, and a stream error becomes an error carrying the throwable's message.
 */
fun <R> Observable<Response<R>>.toLiveData(): LiveData<NetworkResource<R>> {
    val disposable = CompositeDisposable()
    val mutable = MutableLiveData<NetworkResource<R>>()
    disposable.add(
        subscribeOn(Schedulers.io())
            .subscribe (
            { response ->
                mutable.postValue(NetworkResource.create(response))
            },
            { throwable ->
                mutable.postValue(NetworkResource.create(throwable))
            }
        ))
    return mutable
}
