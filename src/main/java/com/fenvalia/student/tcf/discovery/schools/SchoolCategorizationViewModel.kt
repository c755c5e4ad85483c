/*
 * Holds the state of a bottom sheet where one school's category, application status and note are
 * edited and then saved. setBottomSheetSchoolData must run first, because it stores the item and
 * snapshots its starting values. Those values are later the baseline for change checks, resets and
 * rollback after a failed save. Each selection handler maps a clicked index to a string, writes it
 * onto the same item object in place, pushes that object back into school and signals
 * schoolUpdated. Saved items mirror edits into their savedSchool fields, while unsaved items use
 * only the plain fields. onSaveButtonClicked sends the chosen values through the user repository
 * and reports a duplicate-enrollment rejection through formErrorSave.
 */
package com.fenvalia.student.tcf.discovery.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.R
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.ISchoolSavedItem

class SchoolCategorizationViewModel : BaseViewModel() {

    private val _school = MutableLiveData<ISchoolSavedItem>()
    val school: LiveData<ISchoolSavedItem> = _school

    private val _schoolUpdated = MutableLiveData<Unit>()
    val schoolUpdated: LiveData<Unit> = _schoolUpdated

    /**
     * Baseline set only by setBottomSheetSchoolData and never refreshed after a successful save,
     * so change checks, resets and rollbacks keep comparing with the values the sheet opened with.
     */
    private var previousCategory: String? = null
    private var previousApplicationStatus: String? = null
    private var previousNote: String? = null

    /**
     * One-shot event that is true only when the server rejects a second Enrolled status, and false
     * after any successful save.
     */
    private val _formErrorSave = SingleLiveEvent<Boolean>()
    val formErrorSave: LiveData<Boolean> = _formErrorSave

    /**
     * Lazy, so the repository is created on the first save rather than when the sheet opens.
     */
    private val userDataRepo by lazy {
        createTcfUserRepo()
    }

    fun setBottomSheetSchoolData(school: ISchoolSavedItem) {
        _school.value = school
        // Saved items take their baseline from the savedSchool fields and other items take it from
        // the plain fields, matching the fields each branch of onSaveButtonClicked later sends.
        if (school.isSavedItem) {
            previousCategory = school.savedSchoolCategory
            previousApplicationStatus = school.savedSchoolApplicationStatus
            previousNote = school.savedSchoolNote
        } else {
            previousCategory = school.category
            previousApplicationStatus = school.applicationStatus
            previousNote = school.note
        }
    }

    private fun onCategoryChanged(categorySelected: String) {
        // Mutates the shared item in place, so setting _school to the same object afterwards is
        // what lets observers see the edit.
        school.value?.category = categorySelected
        if (school.value?.isSavedItem == true)
            school.value?.savedSchoolCategory = categorySelected
        _school.value = school.value
        _schoolUpdated.postValue(Unit)
    }

    /**
     * Null or any unlisted name, including Considering, falls through to tv_considering.
     */
    fun bindCategoryNameToViewId(selected: String?): Int {
        return when (selected) {
            "Match" -> R.id.tv_match
            "Reach" -> R.id.tv_reach
            "Safety" -> R.id.tv_safety
            else -> R.id.tv_considering
        }
    }

    /**
     * Indexes 0 to 2 pick Considering, Safety and Match, and any other value, negatives included,
     * gives Reach, so 3 and 7 both select Reach.
     */
    fun onCategorySelected(order: Int) {
        onCategoryChanged(
            when (order) {
                0 -> "Considering"
                1 -> "Safety"
                2 -> "Match"
                else -> "Reach"
            }
        )
    }


    /**
     * Uses the same in-place update and double notification as onCategoryChanged, applied to the
     * status fields.
     */
    private fun onApplicationStatusChanged(applicationStatusSelected: String) {
        school.value?.applicationStatus = applicationStatusSelected
        if (school.value?.isSavedItem == true)
            school.value?.savedSchoolApplicationStatus = applicationStatusSelected
        _school.value = school.value
        _schoolUpdated.postValue(Unit)
    }

    /**
     * A null or empty status, such as the one index 0 of onApplicationStatusSelected produces,
     * reaches rb_n_a through the else branch.
     */
    fun bindApplicationStatusToViewId(selected: String?): Int {
        return when (selected) {
            "Applied" -> R.id.rb_applied
            "Accepted" -> R.id.rb_accepted
            "Enrolled" -> R.id.rb_enrolled
            "Deferred" -> R.id.rb_deferred
            "Waitlisted" -> R.id.rb_waitlisted


            else -> R.id.rb_n_a

        }
    }

    /**
     * Index 5 and every other unlisted value, negatives included, give Deferred.
     */
    fun onApplicationStatusSelected(order: Int) {
        onApplicationStatusChanged(
            when (order) {
                0 -> ""
                1 -> "Applied"
                2 -> "Waitlisted"
                3 -> "Accepted"
                4 -> "Enrolled"

                else -> "Deferred"
            }
        )
    }

    /**
     * The note comes from the argument rather than the item and is written onto the item only
     * after the server answers. Loading is shown here and hidden in the onComplete of whichever
     * branch runs.
     */
    fun onSaveButtonClicked(note: String?) {
        showLoading()
        // Saved items send their savedSchool values, and a null category falls back to
        // Considering.
        if (school.value?.isSavedItem == true) {
            school.value?.apply {
                makeNetworkRequest(
                    userDataRepo.changeSchoolCategory(
                        this.uuid ?: "",
                        UpdateSchoolCategoryRequest(
                            category = this.savedSchoolCategory
                                ?: "Considering",
                            applicationStatus = this.savedSchoolApplicationStatus ?: "",
                            note = note ?: ""
                        )
                    ), success = {
                        _formErrorSave.postValue(false)
                        isCategorizationSaved = true
                        this.note = note
                        this.savedSchoolNote = note
                        _school.value = school.value
                        _schoolUpdated.postValue(Unit)

                    }, error = { err ->
                        if (err.code == 400 && err.message?.contains("Enrolled application status is not allowed twice.") == true) {
                            // The rejected edits stay on the item, so the user can change the
                            // status and retry.
                            _formErrorSave.postValue(true)
                        } else {
                            // Any other failure rolls category and status back to the baseline but
                            // keeps the typed note and clears isCategorizationSaved.
                            this.savedSchoolCategory = previousCategory
                            this.savedSchoolApplicationStatus = previousApplicationStatus
                            this.savedSchoolNote = note
                            isCategorizationSaved = false
                            _school.value = school.value
                            _schoolUpdated.postValue(Unit)
                        }


                    }, onComplete = {
                        hideLoading()
                    }
                )


            }

        } else {
            // The request is sent even when no school is set
            val schoolValue = school.value
            // Unsaved items send the plain fields with the same fallbacks, and both outcomes touch
            // only those fields, never the savedSchool ones.
            makeNetworkRequest(
                userDataRepo.changeSchoolCategory(
                    schoolValue?.uuid ?: "",
                    UpdateSchoolCategoryRequest(
                        category = schoolValue?.category ?: "Considering",
                        applicationStatus = schoolValue?.applicationStatus ?: "",
                        note = note ?: ""
                    )
                ), success = {
                    _formErrorSave.postValue(false)
                    schoolValue?.isCategorizationSaved = true
                    schoolValue?.note = note
                    _school.value = school.value
                    _schoolUpdated.postValue(Unit)

                }, error = {err->
                    if (err.code == 400 && err.message?.contains("Enrolled application status is not allowed twice.") == true) {
                        _formErrorSave.postValue(true)
                    } else {
                        schoolValue?.category = previousCategory
                        schoolValue?.applicationStatus = previousApplicationStatus
                        schoolValue?.note = note
                        schoolValue?.isCategorizationSaved = false
                        _school.value = school.value
                        _schoolUpdated.postValue(Unit)
                    }

                }, onComplete = {
                    hideLoading()
                }
            )
        }
    }

    /**
     * Returns true when any edited field differs from the baseline or the stored note differs from
     * the typed one. Category is compared as is, while status and note treat null as empty, so a
     * null baseline status and an empty current status count as equal. For example, a baseline of
     * Match with a current value of Reach returns true at the first test, before the notes are
     * looked at.
     */
    fun isValueChanged(note: String?): Boolean {
        return if (school.value?.isSavedItem == true)
            school.value?.savedSchoolCategory != previousCategory || (school.value?.savedSchoolApplicationStatus
                ?: "") != (previousApplicationStatus
                ?: "") || (school.value?.savedSchoolNote
                ?: "") != (previousNote ?: "") || (school.value?.savedSchoolNote ?: "") != note
        else
            school.value?.category != previousCategory || (school.value?.applicationStatus
                ?: "") != (previousApplicationStatus
                ?: "") || (school.value?.note
                ?: "") != (previousNote ?: "") || (school.value?.note ?: "") != note
    }

    /**
     * Restores the category and status, and also the saved ones for saved items. The note keeps
     * its current value.
     */
    fun resetValues() {
        school.value?.category = previousCategory
        school.value?.applicationStatus = previousApplicationStatus
        if (school.value?.isSavedItem == true) {
            school.value?.savedSchoolCategory = previousCategory
            school.value?.savedSchoolApplicationStatus = previousApplicationStatus
        }

        _school.value = school.value
        _schoolUpdated.postValue(Unit)
    }

    /**
     * Restores only the status and leaves any category or note change in place.
     */
    fun resetStatus() {
        school.value?.applicationStatus = previousApplicationStatus
        if (school.value?.isSavedItem == true)
            school.value?.savedSchoolApplicationStatus = previousApplicationStatus
        _school.value = school.value
        _schoolUpdated.postValue(Unit)
    }
}
