/*
 * Runs a two-step address lookup. autoCompleteAddress posts matching suggestions to autoComplete.
 * When one is chosen, fetchZipCode looks up its zip code and posts a FullAddress to fullAddress.
 * Both calls go through the lazily created userRepo and makeNetworkRequest.
 */
package com.fenvalia.student.tcf.locations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.AddressSuggestion
import com.fenvalia.student.tcf.model.FullAddress
import io.reactivex.Single

class PlacesViewModel : BaseViewModel() {
    /**
     * Updated with postValue, so a network callback can set it off the main thread.
     */
    private val _fullAddress = MutableLiveData<FullAddress>()
    val fullAddress: LiveData<FullAddress> = _fullAddress

    private val _autoComplete = MutableLiveData<List<AddressSuggestion>>()
    val autoComplete: LiveData<List<AddressSuggestion>> = _autoComplete

    private val userRepo: UserApiHelper by lazy { createTcfUserRepo() }


    fun autoCompleteAddress(text: String) {
        val observable = userRepo.autoCompleteAddress(
            "YOUR_AUTH_ID",
            "YOUR_AUTH_TOKEN",
            text)

        // If the response or its suggestions list is null, nothing is posted and observers keep
        // the previous list.
        makeNetworkRequest(Single.fromObservable(observable), {
            it?.suggestions?.let { suggestionsList ->
                _autoComplete.postValue(suggestionsList)
            }
        }, { })
    }

    fun fetchZipCode(addressSuggestion: AddressSuggestion) {
        val observable = userRepo.fetchZipCode(
            "YOUR_AUTH_ID",
            "YOUR_AUTH_TOKEN",
            "invalid",
            addressSuggestion.street_line,
            addressSuggestion.city,
            addressSuggestion.state)

        makeNetworkRequest(Single.fromObservable(observable), { suggestions ->
            val zip = suggestions?.getOrNull(0)?.components?.zipcode ?: ""
            // Street, city and state come from the chosen suggestion, not the response, so only
            // the zip depends on the lookup.
            _fullAddress.postValue(FullAddress(
                addressSuggestion.street_line,
                addressSuggestion.city,
                addressSuggestion.state,
                zip))
        }, { })
    }
}
