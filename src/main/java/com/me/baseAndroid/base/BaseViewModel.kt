package com.me.baseAndroid.base

import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the view models: a loading flag, a one-shot message channel ([info], string resource
 * ids), network requests (from [Isync]) and observation of ObservableFields, all released in
 * [onCleared].
 */
abstract class BaseViewModel : ViewModel(), Isync {

    companion object {
        private var appNetworkFailureCallBack: (() -> Unit)? = null

        /**
         * The callback every view model runs when a request cannot reach the server, unless it
         * sets its own [networkFailureCallBack].
         */
        fun setAppNetworkFailureCallBack(callBack: () -> Unit) {
            appNetworkFailureCallBack = callBack
        }
    }

    override var networkFailureCallBack: (() -> Unit)? = appNetworkFailureCallBack

    override val disposable: CompositeDisposable = CompositeDisposable()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _info = SingleLiveEvent<Int>()
    val info: LiveData<Int> get() = _info

    private val fieldCallbacks = mutableListOf<Pair<ObservableField<*>, Observable.OnPropertyChangedCallback>>()

    fun showLoading() = update(_loading, true)

    fun hideLoading() = update(_loading, false)

    /**
     * Posts a message (a string resource id) to [info]; it is delivered once.
     */
    fun fireMessage(@StringRes msg: Int) = update(_info, msg)

    fun visibleOrGone(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    fun visibleOrInvisible(visible: Boolean): Int = if (visible) View.VISIBLE else View.INVISIBLE

    /**
     * Calls [block] with every later non-null value of [field], including values set in code.
     */
    fun <T> observe(field: ObservableField<T>, block: (T) -> Unit) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                field.get()?.let(block)
            }
        }
        field.addOnPropertyChangedCallback(callback)
        fieldCallbacks.add(field to callback)
    }

    /**
     * Calls [block] at once with the current value of [field], then with every change.
     */
    fun <T> observeAndFetch(field: ObservableField<T>, block: (T?) -> Unit) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                block(field.get())
            }
        }
        field.addOnPropertyChangedCallback(callback)
        fieldCallbacks.add(field to callback)
        block(field.get())
    }

    override fun onCleared() {
        super.onCleared()
        fieldCallbacks.forEach { (field, callback) -> field.removeOnPropertyChangedCallback(callback) }
        fieldCallbacks.clear()
        disposable.clear()
    }

    private fun <T> update(data: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }
}
