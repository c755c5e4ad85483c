/*
 * Saves or unsaves a career through a repository built from a DiscoveryConfig and reports the
 * outcome as a SavedItemResult. handleCareerSavedItem chooses delete or save from the career's
 * current state. In TCF mode it uses the TCF save call and the saved id; otherwise it uses the
 * CareerX call and the plain id. Each request updates the career in place, sets the popup flag and
 * posts the result to a single-shot event exposed as careerUpdated.
 */
package com.belneria.discovery

import androidx.lifecycle.LiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.belneria.discovery.domain.Repo
import com.belneria.discovery.domain.createRepo
import com.belneria.discovery.model.SavedItemResult
import com.belneria.discovery.model.request.SaveCareerRequest
import com.belneria.discovery.model.response.Career

open class BaseCareersViewModel : BaseViewModel() {
    /**
     * Set only by init, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var config: DiscoveryConfig
    private val _careerUpdated = SingleLiveEvent<SavedItemResult<Career>>()
    val careerUpdated: LiveData<SavedItemResult<Career>>
        get() = _careerUpdated

    /**
     * Built once from config on first access, so calling init again later does not rebuild it.
     */
    val userDataRepository: Repo by lazy {
        createRepo(config)
    }

    fun init(config: DiscoveryConfig) {
        this.config = config
    }

    /**
     * notify lets a caller send the result to another event. A null shouldShowPopup makes a save
     * request the popup, while a delete ignores this parameter.
     */
    fun handleCareerSavedItem(
        career: Career,
        notify: SingleLiveEvent<SavedItemResult<Career>> = _careerUpdated,
        shouldShowPopup: Boolean? = null
    ) {
        val savedResult = SavedItemResult(career)
        if (career.isSavedItem()) {
            // TCF deletes by savedId and other modes delete by id; a null id is sent as an empty
            // string.
            makeNetworkRequest(
                userDataRepository.deleteSaved(
                    if (config.isTCF) career.savedId ?: "" else career.id ?: ""
                ), {
                    career.saved = false
                    career.savedId = null
                    savedResult.shouldShowPopup = true
                }, {
                    savedResult.shouldShowPopup = false
                }) {
                notify.postValue(savedResult)
            }
        } else {
            if (config.isTCF) {
                //tcf
                makeNetworkRequest(userDataRepository.saveItemForTcf(SaveCareerRequest(career.id ?: "", career)), {
                    // Keeps the uuid of the first returned entry, or null if there is none, so a
                    // later delete in TCF mode has an id.
                    career.savedId = it?.data?.getOrNull(0)?.uuid
                    savedResult.shouldShowPopup = shouldShowPopup ?: true
                }, {
                    savedResult.shouldShowPopup = false
                }) {
                    notify.postValue(savedResult)
                }
            } else {
                //career x
                makeNetworkRequest(userDataRepository.saveItemForCareerX(career.id ?: ""),
                    {
                        career.saved = true
                        savedResult.shouldShowPopup = shouldShowPopup ?: true
                    }, {
                        savedResult.shouldShowPopup = false
                    }) { notify.postValue(savedResult) }
            }
        }
    }

    /**
     * Outside TCF mode this is false even when the flag is set.
     */
    fun shouldShowItemSavedPopup(savedItemResult: SavedItemResult<Career>): Boolean {
        return config.isTCF && savedItemResult.shouldShowPopup
    }

    companion object {
        /**
         * Maps keys 0 through 50 to strictly increasing values that skip some numbers, such as 1
         * to 2 and 2 to 4.
         */
        val statesHashMap = hashMapOf(
            0 to 1,
            1 to 2,
            2 to 4,
            3 to 5,
            4 to 6,
            5 to 8,
            6 to 9,
            7 to 10,
            8 to 11,
            9 to 12,
            10 to 13,
            11 to 15,
            12 to 16,
            13 to 17,
            14 to 18,
            15 to 19,
            16 to 20,
            17 to 21,
            18 to 22,
            19 to 23,
            20 to 24,
            21 to 25,
            22 to 26,
            23 to 27,
            24 to 28,
            25 to 29,
            26 to 30,
            27 to 31,
            28 to 32,
            29 to 33,
            30 to 34,
            31 to 35,
            32 to 36,
            33 to 37,
            34 to 38,
            35 to 39,
            36 to 40,
            37 to 41,
            38 to 42,
            39 to 44,
            40 to 45,
            41 to 46,
            42 to 47,
            43 to 48,
            44 to 49,
            45 to 50,
            46 to 51,
            47 to 53,
            48 to 54,
            49 to 55,
            50 to 56
        )
    }


}
