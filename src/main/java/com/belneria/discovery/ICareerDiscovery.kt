package com.belneria.discovery

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.belneria.discovery.model.response.Career
import com.belneria.discovery.model.response.SchoolProgram

/**
 * This is the interface used for communication from the Discovery activity
 * to the host application.
 */
interface ICareerDiscovery {

    /**
     * Reference to config class for career discovery settings.
     */
    val config: DiscoveryConfig

    // region Load other fragment screens

    /**
     * This method will show the fragment on top of our Activity
     *
     * @param fragment The fragment to be shown
     * @param args The arguments to be passed to the fragment
     */
    fun showFragment(fragment: Fragment, args: Bundle?)

    /**
     * This method will show the fragment on top of our Activity, when the call is originated from the Kai provider
     *
     * @param fragment The fragment to be shown
     * @param args The arguments to be passed to the fragment
     */
    fun showFragmentFromKai(fragment: Fragment, args: Bundle?)

    // endregion Load other fragment screens

    /**
     * This methods implements the action that should be taken to open the user's state select dropdown.
     * It also specifies the api it was called from
     *
     * @param fragment
     */
    fun startEmsiFromDiscovery(fragment: Fragment)


    /**
     * This methods implements the action that should be taken to open the user's state select dropdown from careers fragment.
     *
     * @param fragment
     */
    fun startEmsiFromCareers(fragment: Fragment)

    /**
     * This methods implements the action that should be taken to open the recommended careers fragment.
     */
    fun startRecommendedCareersFromDiscovery()

    /**
     * This method handles the emsi result depending on the request code
     * @param requestCode
     * @param resultCode
     * @param data
     * @param onOpenCareers
     * @param onSuccess
     */
    fun handleEmsiResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onOpenCareers: () -> Unit,
        onSuccess: () -> Unit
    )

    /**
     * This method is used to return the cached state that the user selected
     */
    fun getUserSelectedState(): Int

    /**
     * This method is used to clear the cached state that the user selected
     */
    fun clearUserSelectedState()

    /**
     * This method is used to set the cached state that the user selected
     *
     * @param position
     */
    fun setUserSelectedState(position: Int)

    /**
     * This method is used to keep track of the career discovery landing screen (event screen)
     */
    fun onCareerDiscoveryDisplayed(source: String) {}

    /**
     * This method is used to keep track of the careers select a state screen (event screen)
     */
    fun onStateSelectedCareers(state: String, isRecommendedCareersScreen: Boolean){}

    /**
     * This method is used to keep track of the complete your profile action
     */
    fun onCompleteYourProfile(){}

    /**
     * This method is used to keep track of the careers details select a state screen (event screen)
     */
    fun onStateSelectedCareerDetails(state: String, isRecommendedCareersScreen: Boolean){}

    /**
     * This method is used to keep track of the careers screen (event screen)
     */
    fun onCareersDisplayed(isRecommendedCareersScreen: Boolean,
                           source: String?,
                           title: String?,
                           categoryId: String?,
                           pathwayId: String?){}

    /**
     * This method is used to keep track of the career details screen (event screen)
     */
    fun onCareerDetailsDisplayed(
            careerId: String,
            careerTitle: String,
            isRecommendedCareersScreen: Boolean,
            sourceSavedItem: Boolean,
            sourceRelatedCareer: Boolean,
            categoryId: String?,
            pathwayId: String?){}

    /**
     * This method is used to keep track of the careers favorites - save (event click)
     */
    fun onFavPressedCareers(
            career: Career?,
            isRecommendedCareersScreen: Boolean,
            categoryId: String?,
            pathwayId: String?){}

    /**
     * This method is used to keep track of careers favorites - save on career details (event click).
     */
    fun onFavPressedCareerDetails(career: Career?, isRecommendedCareersScreen: Boolean, categoryId: String?, pathwayId: String?){}

    /**
     * This method is used to keep track of careers details - save on related careers (event click)
     */
    fun onFavPressedRelatedCareerCareerDetails(relatedCareer: Career, isRecommendedCareersScreen: Boolean, categoryId: String?, pathwayId: String?){}

    /**
     * This method is used to keep track of the see all school programs click on career details (event click)
     */
    fun onSeeAllCareerDetailsSchoolProgramsClicked(careerId: String){}

    /**
     * This method is used to keep track of the school program click on career details (event click)
     */
    fun onCareerDetailsSchoolProgramClicked(schoolProgram: SchoolProgram){}

    /**
     * Function to check isProfileComplete
     * @return boolean
     */
    fun isProfileComplete(): Boolean = true
}
