/*
 * Loads the details of one career for the chosen state and publishes them through careerDetails.
 * Results of saving a related career come out separately through relatedCareerUpdated. getCareer
 * picks one of two repository calls by config.isTCF, keeps only the first item of the response,
 * trims its education levels and posts it. Set currentCareer before calling getCareer, because
 * both requests read it. The no-argument handleCareerSavedItem acts on the career inside the last
 * delivered details, so it does nothing until a load has completed.
 */
package com.belneria.discovery.careerDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.me.baseAndroid.network.SingleLiveEvent
import com.belneria.discovery.BaseCareersViewModel
import com.belneria.discovery.model.SavedItemResult
import com.belneria.discovery.model.response.Career
import com.belneria.discovery.model.response.CareerDetails
import com.belneria.discovery.model.response.CareerDetailsCareerX
import com.belneria.discovery.model.response.CareersDetailsResponseCareerX
import com.belneria.discovery.model.response.CareersDetailsResponseForTcf
import com.belneria.discovery.model.response.EducationLevel
import com.belneria.discovery.model.response.ICareerDetails

class CareerDetailsViewModel : BaseCareersViewModel() {
    private val _careerDetails = MutableLiveData<ICareerDetails>()
    val careerDetails: LiveData<ICareerDetails> = _careerDetails

    private val _relatedCareerUpdated = SingleLiveEvent<SavedItemResult<Career>>()
    val relatedCareerUpdated: LiveData<SavedItemResult<Career>> = _relatedCareerUpdated

    /**
     * Remembered so that a later getCareer() with no argument reloads the same state.
     */
    private var currentStateIndex: Int = 0
    var currentCareer: String = ""

    // Keeps the three highest levels and folds the remaining ones into "Others"
    private fun sortAndFormatEducationLevel(career: Career?) {
        career?.education_attainment_levels?.let { eduLevels ->
            val sortedList = eduLevels.sortedByDescending { it.percent }
            // The career object is changed in place, so the list that is posted already holds the
            // trimmed levels.
            career.education_attainment_levels = if (sortedList.size > 3) {
                // Example: percents 40, 30, 20, 6 and 4 give 40, 30, 20 and Others 10 (6 + 4). A
                // list of three or fewer entries is only sorted.
                val sumOfOthers = (3 until sortedList.size).fold(0f) { sum, index -> sum + sortedList[index].percent }
                val otherEduLevel = EducationLevel("Others", sumOfOthers)
                listOf(sortedList[0], sortedList[1], sortedList[2], otherEduLevel)
            } else {
                sortedList
            }
        }
    }

    fun getCareer(stateIndex: Int = currentStateIndex) {
        showLoading()
        currentStateIndex = stateIndex
        // Both branches differ only in the repository call and the response type; the handling
        // that follows is the same.
        if (config.isTCF) {
            makeNetworkRequest(userDataRepository.careerDetailsForTcf(currentCareer, statesHashMap[currentStateIndex]), {
                it?.let {
                    // Only the first entry is used. Null or empty data posts nothing, so earlier
                    // details stay on screen.
                    it.data?.getOrNull(0)?.let { careerDetails ->
                        sortAndFormatEducationLevel(careerDetails.careerItem)
                        _careerDetails.postValue(careerDetails)
                    }
                }
            }, {}) { hideLoading() }
        } else {
            makeNetworkRequest(userDataRepository.careerDetailsForCareerX(currentCareer, statesHashMap[currentStateIndex]), {
                it?.let {
                    it.data?.getOrNull(0)?.let { careerDetails ->
                        sortAndFormatEducationLevel(careerDetails.careerItem)
                        _careerDetails.postValue(careerDetails)
                    }
                }
            }, {}) { hideLoading() }
        }
    }

    /**
     * Passes _relatedCareerUpdated as the target, so observers of careerDetails are not notified
     * about related careers.
     */
    fun handleRelatedCareerSavedItem(career: Career, shouldShowPopup: Boolean? = null) {
        handleCareerSavedItem(career, _relatedCareerUpdated, shouldShowPopup)
    }

    fun handleCareerSavedItem(shouldShowPopup: Boolean? = null) {
        // Calls the base overload that takes a career. It does nothing while no details have been
        // delivered or the details have no careerItem.
        _careerDetails.value?.careerItem?.apply { handleCareerSavedItem(this, shouldShowPopup = shouldShowPopup) }
    }
}
