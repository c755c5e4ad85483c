/*
 * Loads a career list, either for a pathway or as recommendations for the remembered state, cleans
 * each career's education levels and posts the list through careers. Both loaders share that one
 * LiveData, so whichever response is handled last decides what observers see.
 */
package com.belneria.discovery.careers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.belneria.discovery.BaseCareersViewModel
import com.belneria.discovery.model.response.Career
import com.belneria.discovery.model.response.CareersResponse
import com.belneria.discovery.model.response.EducationLevel
import com.belneria.discovery.model.response.RecommendedCareer
import com.belneria.discovery.model.response.RecommendedCareersResponse

class CareersViewModel : BaseCareersViewModel() {
    private val _careers = MutableLiveData<List<Career>>()
    val careers: LiveData<List<Career>> = _careers

    private var currentStateIndex: Int = 0

    /**
     * Changes each career in place. Example: levels 0.5, 12 and 3 become 12 and 3. A null level
     * list stays null.
     */
    private fun sortByEducationLevel(careers: List<Career>) {
        careers.forEach { career ->
            career.education_attainment_levels = career.education_attainment_levels?.filter { it.percent >= 1 }
                ?.sortedByDescending { it.percent }
        }
    }

    fun getCareers(pathwayId: String, stateIndex: Int = currentStateIndex) {
        showLoading()
        // Stored so that later calls without a state index reuse it.
        currentStateIndex = stateIndex
        makeNetworkRequest(userDataRepository.careers(pathwayId, statesHashMap[currentStateIndex]), {
            it?.let {
                val careerList = it.data
                careerList?.apply {
                    sortByEducationLevel(this)
                    _careers.postValue(this)
                }
            }
        }, {}) { hideLoading() }
    }

    fun getRecommendedCareers(stateIndex: Int = currentStateIndex) {
        showLoading()
        currentStateIndex = stateIndex
        makeNetworkRequest(userDataRepository.recommendedCareers(statesHashMap[currentStateIndex]), {
            it?.let {
                val careerList = it.data
                // Only the careers of the first recommendation entry are shown. Null data, an
                // empty list or null careers posts nothing.
                careerList?.getOrNull(0)?.apply {
                    this.careers?.let { careers ->
                        sortByEducationLevel(careers)
                        _careers.postValue(careers)
                    }
                }
            }
        }, {}) { hideLoading() }
    }
}
