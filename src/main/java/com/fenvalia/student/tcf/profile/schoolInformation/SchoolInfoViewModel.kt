/*
 * Keeps the profile screen's school details in step with the signed-in user and builds the list of
 * start terms a student can pick. The init block watches the user stream and either clears the
 * details for an unlisted college or calls getSchool, which posts the first returned record
 * through schoolDetails. init also fills startTermOptions once, by way of getNextSeasons, which
 * depends on seasonsLookup being assigned first.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails
import com.fenvalia.student.tcf.profile.BaseInfoViewModel

import io.reactivex.Single

import java.util.ArrayList
import java.util.Calendar

class SchoolInfoViewModel : BaseInfoViewModel() {

    private val _schoolDetails = MutableLiveData<SchoolDetails>()
    val schoolDetails: LiveData<SchoolDetails> = _schoolDetails

    // Declared before init, which fills it
    private val startTermOptions: MutableList<String> = ArrayList()

    init {
        observeAndFetch(AppState.userObservable) {
            if (it == null) return@observeAndFetch
            // Compares the user's college value with the loaded school's name, so a repeat
            // emission with no change sends no new request.
            if (it.college != schoolDetails.value?.name) {
                if (it.unlistedCollege == true) {
                    // Do not send request if user's college is unlisted
                    _schoolDetails.postValue(null)
                } else {
                    getSchool(it.college.toString())
                }
            }
        }

        populateStartTermOptions()
    }

    fun getSchool(schoolId: String) {
        showLoading()
        val single = Single
            .fromObservable(userRepo.schoolDetails(schoolId))

        makeNetworkRequest(
            single,
            success = {
                if (it == null || it.data == null || it.data.isEmpty()) {
                    return@makeNetworkRequest
                }
                it.data.getOrNull(0)?.let { details -> _schoolDetails.postValue(details) }
            },
            error = { },
            onComplete = {
                hideLoading()
            }
        )
    }

    enum class Seasons(val season: String) {
        SPRING("Spring"),
        SUMMER("Summer"),
        FALL("Fall"),
        WINTER("Winter")
    }

    companion object {
        private const val LAST_MONTH_INDEX = 11
        private const val LAST_WINTER_MONTH_INDEX = 1
        private const val LAST_SPRING_SUMMER_FALL_MONTH = 4
        private const val LAST_SUMMER_MONTH = 7
        private const val LAST_FALL_MONTH = 10
    }

    /**
     * Holds the seasons in calendar order, with Winter first because January and February count as
     * Winter. getRemainingSeasons and getSeasonAfter index into it.
     */
    private lateinit var seasonsLookup: Array<String>

    fun getSchoolTerms() : Array<String > {
        return startTermOptions.toTypedArray()
    }

    private fun populateStartTermOptions() {
        seasonsLookup = arrayOf(Seasons.WINTER.season, Seasons.SPRING.season, Seasons.SUMMER.season, Seasons.FALL.season)

        // Calendar.MONTH is zero-based: January is 0 and December is 11, the same scale as the
        // companion constants.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val year = Calendar.getInstance().get(Calendar.YEAR)

        // Example: in April the list holds Fall of this year, then all four seasons for each of
        // the next eight years, 33 entries in all.
        val items = getNextSeasons(month, year, 8)

        startTermOptions.addAll(items)
    }

    private fun getSeason(month: Int): String {
        return when {
            (month >= LAST_WINTER_MONTH_INDEX + 1) && month < (LAST_SPRING_SUMMER_FALL_MONTH + 1) -> {
                return Seasons.SPRING.season
            }
            (month >= LAST_SPRING_SUMMER_FALL_MONTH + 1) && month < (LAST_SUMMER_MONTH + 1) -> {
                return Seasons.SUMMER.season
            }
            (month >= LAST_SUMMER_MONTH + 1) && month < (LAST_FALL_MONTH + 1) -> {
                return Seasons.FALL.season
            }
            (month >= LAST_FALL_MONTH + 1) || month < (LAST_WINTER_MONTH_INDEX + 1) -> {
                return Seasons.WINTER.season
            }
            else -> ""
        }
    }

    private fun getRemainingSeasons(currentYear: Int, currentMonthIndex: Int): Array<String> {
        val currentSeason = getSeason(currentMonthIndex)
        val items: ArrayList<String> = ArrayList()
        // December gives an empty list here. Otherwise startIndex skips the current and the next
        // season. For example, January (Winter, index 0) gives Summer and Fall, and any Summer or
        // Fall month gives nothing.
        if (currentMonthIndex < LAST_MONTH_INDEX) {
            val seasonIndex = seasonsLookup.indexOf(currentSeason)
            val startIndex = seasonIndex + 2
            for (index in startIndex until seasonsLookup.size) {
                items.add("${seasonsLookup[index]} $currentYear")
            }
        }
        return items.toTypedArray()
    }

    private fun getNextSeasons(currentMonthIndex: Int, currentYear: Int, yearsCount: Int): Array<String> {
        val items: MutableCollection<String> = ArrayList()

        items.addAll(getRemainingSeasons(currentYear, currentMonthIndex))

        if (yearsCount == 0) {
            return items.toTypedArray()
        }

        // In December the recursion restarts from January of next year. The list then opens with
        // that year's Summer and Fall, followed by eight more full years.
        if (currentMonthIndex < LAST_MONTH_INDEX) {
            items.addAll(getSeasonAfter(currentYear, yearsCount))
        } else {
            items.addAll(getNextSeasons(0, currentYear + 1, yearsCount))
        }

        return items.toTypedArray()
    }

    private fun getSeasonAfter(currentYear: Int, yearsCount: Int): Array<String> {
        val items: ArrayList<String> = ArrayList()
        val startYear = currentYear + 1
        val endYear = currentYear + yearsCount

        // The range is inclusive and covers yearsCount full years after currentYear, each in
        // Winter, Spring, Summer, Fall order. A yearsCount below 1 adds nothing.
        for (year in startYear..endYear) {
            for (index in seasonsLookup.indices) {
                items.add("${seasonsLookup[index]} $year")
            }
        }
        return items.toTypedArray()
    }
}
