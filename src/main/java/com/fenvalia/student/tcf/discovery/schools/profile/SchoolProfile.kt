/*
 * Shows one school's profile screen. On creation, and again whenever the fragment becomes visible,
 * it asks SchoolProfileViewModel for the school whose id was passed to startFragment. Each
 * schoolDetails emission hides the spinner and rebinds the whole screen: cover, contacts, social
 * links, majors, cost and aid, and admission figures. Saving and unsaving go through the view
 * model's handleSavedItem, and its schoolUpdated events redraw only the saved-state badges,
 * optionally followed by a popup leading to categorization or undo. Saving is refused while
 * AppState reports the profile incomplete; a prompt layout appears instead, and the toolbar back
 * button dismisses that prompt before it leaves the screen.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.me.baseAndroid.nav.INav
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.highLightKeyword
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.fenvalia.student.R
import com.fenvalia.student.arch.getAsFormatedDate
import com.fenvalia.student.arch.getCurrencyAsString
import com.fenvalia.student.arch.getNumberAsString
import com.fenvalia.student.arch.getPercentageAsString
import com.fenvalia.student.helpers.SocialMediaApp
import com.fenvalia.student.models.KeyValuePair
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.InfoBottomSheet
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.startUrlIntent
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationBottomSheet
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel
import com.fenvalia.student.tcf.discovery.schools.SchoolProfileActivity
import com.fenvalia.student.tcf.discovery.schools.SchoolsActivity
import com.fenvalia.student.tcf.discovery.schools.profile.gallery.GalleryActivity
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import kotlinx.android.synthetic.main.fragment_school_profile.*
import kotlinx.android.synthetic.main.layout_item_key_value.view.*

class SchoolProfile : ToolbarNavFragment() {

    // Set only by startFragment, on the instance before navigation. It is not in the arguments
    // bundle, so a fragment the system recreates from saved state starts with it null, and the
    // view and save-click events are then skipped. The map is the caller's own object, so the
    // school_id added on each load also appears in the caller's map.
    private var analyticsMap: HashMap<String, String>? = null

    // Created lazily on first access, which happens in onCreated. It supplies schoolDetails (the
    // full profile) and schoolUpdated (saved-state changes).
    private val schoolProfileViewModel by lazy { getPrivateViewModel(this, SchoolProfileViewModel::class.java) }
    // Used here only to invalidate the saved-schools data after this screen changes a school's
    // saved state or category.
    private val mySavedViewModel by lazy { getSharedViewModel(this, MySavedViewModel::class.java) }
    // Not read directly. It is passed to SchoolCategorizationBottomSheet when the user categorizes
    // a saved school.
    private val schoolCategoryViewModel by lazy { getSharedViewModel(this, SchoolCategorizationViewModel::class.java) }

    override val layoutId get() = R.layout.fragment_school_profile


    // Registers both observers, requests the school from the arguments bundle, and then wires the
    // click listeners in init. Those listeners read schoolDetails.value when clicked, so they
    // never hold a school of their own.
    override fun onCreated() {
        super.onCreated()

        // Runs on every schoolDetails emission, not only the first, so any reload rebuilds the
        // whole screen and sends the view event again.
        schoolProfileViewModel.schoolDetails.observe(viewLifecycleOwner, Observer<SchoolDetails> {
            loading_spinner.makeGone()
            bindSchool(it)

            // Writes the loaded school's id into the map, or an empty string when uuid is null,
            // just before the view event is sent.
            analyticsMap?.let { itt ->

                itt["school_id"] = it.uuid ?: ""

                activity?.fireAnalytics("school_profile_view", itt)

            }
        })

        // A lighter path than schoolDetails. Only the favourite icon, badges, and closed label are
        // redrawn from it.item, and the popup appears only when the event's shouldShowPopup flag
        // is set.
        observe(schoolProfileViewModel.schoolUpdated) {

            bindSchoolSavedItem(it.item)
            if (it.shouldShowPopup)
                showItemSavedPopup(it.item)
        }

        // Reads the id that startFragment stored in the bundle under SCHOOL_ID.
        val schoolId = getStringArgumentDefaultEmpty(SCHOOL_ID)
        schoolProfileViewModel.getSchool(schoolId)

        init()

    }

    // Repeats the request from onCreated whenever the base class reports the fragment as visible.
    // Each resulting emission rebinds the full screen.
    override fun onVisible() {
        val schoolId = getStringArgumentDefaultEmpty(SCHOOL_ID)
        schoolProfileViewModel.getSchool(schoolId)

    }


    // Called once from onCreated. Each of these listeners looks up the current school at click
    // time rather than capturing one.
    private fun init() {

        iv_favourite.setOnClickListener {

            // When the profile is incomplete, checkIfProfileIsComplete shows the prompt layout and
            // returns false, so nothing is saved and no event is sent.
            if (checkIfProfileIsComplete()) {

                analyticsMap?.let {

                    // The event name reflects the state before the toggle: a school that is
                    // already saved sends "school_profile_unsave_click", and an unsaved one, or no
                    // loaded value, sends "school_profile_save_click".
                    fireAnalytics(
                        when (schoolProfileViewModel.schoolDetails.value?.isSavedItem == true) {
                            true -> "school_profile_unsave_click"
                            false -> "school_profile_save_click"
                        } ,
                        it

                    )

                }

                // Marks the shared saved-schools data for reload, then asks the view model to
                // change the saved state. The result returns through the schoolUpdated observer.
                mySavedViewModel.invalidateMySchools()
                schoolProfileViewModel.handleSavedItem()


            }

        }

        // The location screen opens only when fullAddress is non-null, but the click event is sent
        // either way.
        tv_school_location.setOnClickListener {
            schoolProfileViewModel.schoolDetails.value?.fullAddress?.let {
                SchoolLocationActivity.startActivity(activity, it)
            }
            fireAnalytics("school_profile_location_click", hashMapOf("source" to "school_profile"))
        }

        // Hides the prompt, then opens the profile. A HomeActivity host does this directly; any
        // other host goes through HomeActivity.runOnActivity with the "ARG_RUN_OPEN_PROFILE"
        // argument.
        btn_complete_your_profile.setOnClickListener {

            fireAnalytics("my_saved_complete_profile_click")

            layout_profile_not_complete.visibility = View.GONE

            when(val activity = activity) {
                is HomeActivity -> activity.openProfile()
                else -> {
                    // Requires the host to be SchoolProfileActivity or SchoolsActivity at this
                    // point. Any other host, or a null activity, fails the cast with an exception.
                    val openActivity: BaseSingleNavActivity = if (activity is SchoolProfileActivity) activity else activity as SchoolsActivity
                    HomeActivity.runOnActivity(openActivity, "ARG_RUN_OPEN_PROFILE")
                }
            }

        }

        // iv_more is visible only for saved schools (see bindSchoolSavedItem). Nothing opens when
        // no school has loaded yet.
        iv_more.setOnClickListener {
            showCategorizationSheet(schoolProfileViewModel.schoolDetails.value)
        }

    }

    // The popup's link label follows the saved state: saved shows the categorize link, unsaved
    // shows the undo link. Tapping the link opens the categorization sheet in the first case and
    // calls handleSavedItem(false) in the second.
    private fun showItemSavedPopup(schoolDetails: SchoolDetails?) {
        if (schoolDetails == null) return
        DiscoveryPopupSavedItem(
            schoolDetails,
            when (schoolDetails.isSavedItem) {
                true -> R.string.auto_CategorizeLink
                false -> R.string.discovery_auto_UndoLink
            }

        ) {

            if (schoolDetails.isSavedItem)
                showCategorizationSheet(schoolDetails)
            else
                schoolProfileViewModel.handleSavedItem(false)

        }.show(childFragmentManager, "")
    }

    // Does nothing for a null school. The sheet's first callback is empty. The second rebinds the
    // badges from the same instance this method received, not from a fresh view-model value, then
    // invalidates the saved-schools data and shows a plain saved-item popup.
    private fun showCategorizationSheet(school: SchoolDetails?) {
        if (school != null) {
            SchoolCategorizationBottomSheet(
                school,
                schoolCategoryViewModel,
                {},
                {
                    bindSchoolSavedItem(school)
                    mySavedViewModel.invalidateMySchools()
                    DiscoveryPopupSavedItem(school)
                        .show(childFragmentManager, "")
                }
            ).show(childFragmentManager, "")
        }
    }

    // Returns true only when AppState.isProfileCompleteInComplete() is false. As a side effect it
    // sets the prompt layout's visibility to match the result, shown when false and gone when
    // true.
    private fun checkIfProfileIsComplete() = if (AppState.isProfileCompleteInComplete()) {
        layout_profile_not_complete.visibility = View.VISIBLE
        false
    } else {
        layout_profile_not_complete.visibility = View.GONE
        true
    }

    // A null school is drawn as unsaved: gray icon, null content description, no more button, no
    // badges, no closed label, and a visible favourite icon.
    private fun bindSchoolSavedItem(school: SchoolDetails?) {

        // The same isSavedItem test drives the icon colour, the more button, and the badge row, so
        // these three always agree.
        iv_favourite.setImageResource(if (school?.isSavedItem == true) R.drawable.ic_saved_item_popup_save_yellow else R.drawable.ic_saved_item_popup_save_gray)


        iv_favourite.contentDescription = school?.let { getString(it.contentDesc) }

        iv_more.visibility = if (school?.isSavedItem == true) View.VISIBLE else View.GONE


        if (school?.isSavedItem == true) {
            layout_school_card_badges.makeVisible()

            tv_category.text = school.category
            // Background resource is chosen from the category text. With no context attached,
            // getDrawable is skipped and the background becomes null.
            tv_category.background = context?.getDrawable(school.getBackgroundResByCategory(school.category))
            tv_category.visibility = View.VISIBLE


            // The status badge is hidden when the status is null or empty. The note badge below
            // only toggles visibility; its text is never set here.
            tv_application_status.text = school.applicationStatus.orEmpty()
            tv_application_status.visibility = if (school.applicationStatus.isNullOrEmpty()) View.GONE else View.VISIBLE


            tv_saved_note.visibility = if (school.note.isNullOrEmpty()) View.GONE else View.VISIBLE

        } else {
            layout_school_card_badges.makeGone()
        }

        // For a closed school, the favourite icon stays only if the school is already saved, so a
        // closed school can be unsaved but not newly saved.
        if (school?.isClosed() == true) {
            tv_closed.makeVisible()
            if (school.isSavedItem) {
                iv_favourite.makeVisible()
            } else {
                iv_favourite.makeGone()
            }
        } else {
            tv_closed.makeGone()
            iv_favourite.makeVisible()
        }


    }


    // Called on every schoolDetails emission, so every listener set here is replaced with one that
    // captures the new school.
    private fun bindSchool(school: SchoolDetails) {
        school.publishedMedia?.let { media ->
            if (media.isNotEmpty()) {
                // The cover opens the gallery only when there is at least one published media
                // item. With null or empty media, no listener is set by this call.
                iv_school_cover.setOnClickListener {
                    GalleryActivity.startActivity(context, media)

                    fireAnalytics("school_profile_photos_click", hashMapOf("school_id" to (school.uuid ?: "")))
                }
            }
        }

        Glide.with(this).load(school.mainImageUrl).into(iv_school_cover)
        // Shows the media count, with null media counted as 0.
        tv_media.text = (school.publishedMedia?.size ?: 0).toString()

        bindSchoolSavedItem(school)


        tv_school_title.text = school.name

        // Three layouts are possible: both missing hides the whole contact group; one missing
        // hides that row's group and re-anchors the remaining row full width below
        // v_horizontal_divider. The new LayoutParams replace the view's previous constraints and
        // margins, keeping only topToBottom.
        val phoneMissing = school.fullPhoneNumber.isNullOrBlank()
        val websiteMissing = school.url.isNullOrBlank()

        if (phoneMissing && websiteMissing) {
            group_website_phone.makeGone()
        } else if (phoneMissing) {
            group_phone_only.makeGone()
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.topToBottom = v_horizontal_divider.id
            tv_website.layoutParams = params
        } else if (websiteMissing) {
            group_website_only.makeGone()
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.topToBottom = v_horizontal_divider.id
            tv_phone.layoutParams = params
            // Anchor the full-width divider below the phone row
            val params2 = v_horizontal_divider_full.layoutParams as ConstraintLayout.LayoutParams
            params2.topToBottom = tv_phone.id
            v_horizontal_divider_full.requestLayout()
        }

        // Opens the site only when url is non-null, but the click event is sent even when it is
        // null.
        tv_website.setOnClickListener {
            school.url?.let { http ->
                startWebsiteIntent(http)
            }

            fireAnalytics("school_profile_website_click", hashMapOf("school_id" to (school.uuid ?: "")))
        }

        // Dials only when fullPhoneNumber is non-null, but the click event is sent even when it is
        // null.
        tv_phone.setOnClickListener {
            school.fullPhoneNumber?.let { phoneNumber ->
                startPhoneIntent(phoneNumber)
            }

            fireAnalytics("school_profile_phone_click", hashMapOf("school_id" to (school.uuid ?: "")))
        }

        // Hides the expandable message for null or blank text. Otherwise it fills the inner
        // tv_text view and passes 3 to setShowingLine.
        if (school.message.isNullOrBlank()) {
            se_message.makeGone()
        } else {
            se_message.findViewById<AppCompatTextView>(R.id.tv_text).text = school.message
            se_message.setShowingLine(3)
        }

        bindSocialMedia(school)

        tv_school_location.text = school.location

        // Joins level and ownership with one space; for example, "4-year" and "Public" give
        // "4-year Public". Java's formatter writes a null argument as the word null.
        val categoryInfo = String.format("%s %s", school.collegeLevel, school.collegeOwnership)
        tv_school_small_description.text = categoryInfo

        // Each figure falls back to "-" when its formatter returns null.
        tv_total_enrollment_value.text = school.enrollment_total.getNumberAsString() ?: "-"

        tv_acceptance_rate_value.text = school.acceptance_rate?.getPercentageAsString(context) ?: "-"

        tv_campus_setting_value.text = school.campusSetting
        tv_tuition_in_state_value.text = school.in_state_tuition_and_fees.getCurrencyAsString() ?: "-"
        tv_Tuition_out_of_state_value.text = school.out_state_tuition_and_fees.getCurrencyAsString() ?: "-"

        bindMajors(school)

        bindCostAndAid(school)

        bindAdmission(school)


    }

    // The admissions link is hidden when blank. Its click does nothing if the fragment has no
    // activity at that moment.
    private fun bindAdmission(school: SchoolDetails) {
        if (school.admission_url.isNullOrBlank()) {
            tv_Admissions_url.makeGone()
        } else {
            tv_Admissions_url.text = school.admission_url
            tv_Admissions_url.setOnClickListener {
                (activity ?: return@setOnClickListener).startUrlIntent(school.admission_url)
            }
        }
        // These dates have no "-" fallback. A null result leaves the TextView empty, because
        // TextView shows null text as empty.
        tv_tv_Fall_freshman_application_deadline_value.text = school.fall_freshman_application_deadline.getAsFormatedDate()
        tv_tv_Fall_transfer_application_deadline_value.text = school.fall_transfer_application_deadline.getAsFormatedDate()

        // The in-state share is derived as 1 minus the non-resident share. For example, 0.25
        // becomes 0.75 in-state and 0.25 out-of-state; when the share is null, both show "-".
        tv_In_state_value.text = school.en_nres_percent?.let { 1 - it }?.getPercentageAsString(context)
            ?: "-"
        tv_Out_of_state_value.text = school.en_nres_percent.getPercentageAsString(context)
            ?: "-"

        // Unlike most figures, these counts have no "-" fallback, so a null result shows as empty
        // text.
        tv_Undergraduate_enrollment_value.text = school.enrollment_undergrad.getNumberAsString()
        tv_Graduate_enrollment_value.text = school.enrollment_grad.getNumberAsString()

        tv_Non_residents_international_value.text = school.en_nonres_alien_n.getNumberAsString()

        // Nine fixed categories are paired with their localized labels, then sorted so the largest
        // share is listed first. Kotlin orders null below any value, so a descending sort places
        // missing shares last.
        val ethnicityHash = ArrayList<KeyValuePair>()
        ethnicityHash.add(KeyValuePair(getString(R.string.black_or_african_american), school.black_african_american))
        ethnicityHash.add(KeyValuePair(getString(R.string.race_white), school.white))
        ethnicityHash.add(KeyValuePair(getString(R.string.hispanic_or_latino), school.hispanic_latino))
        ethnicityHash.add(KeyValuePair(getString(R.string.asian), school.asian))
        ethnicityHash.add(KeyValuePair(getString(R.string.two_or_more_races), school.two_or_more_races))
        ethnicityHash.add(KeyValuePair(getString(R.string.non_resident_international), school.non_resident))
        ethnicityHash.add(KeyValuePair(getString(R.string.race_ethnicity_unknown), school.ethnicity_unknown))
        ethnicityHash.add(KeyValuePair(getString(R.string.american_indian_or_alaskan), school.american_indian_alaskan))
        ethnicityHash.add(KeyValuePair(getString(R.string.native_hawaiian_or_other_pacific_islander), school.hawaiian_pacific_islander))

        if (ethnicityHash.size > 1)
            ethnicityHash.sortByDescending { it.value }


        // The cast to the non-null LayoutInflater type throws if the fragment has no activity, so
        // this must run while the fragment is attached.
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Cleared first because bindSchool runs on every emission; without this, each reload would
        // append a second set of rows.
        ll_Ethnicity.removeAllViews()
        ethnicityHash.forEach {
            // Inflated without a parent, so the item root's XML layout params are dropped and
            // addView applies LinearLayout defaults.
            ll_Ethnicity.addView((inflater.inflate(R.layout.layout_item_key_value, null) as LinearLayout).apply {
                tv_key.text = it.key
                tv_value.text = it.value.getPercentageAsString(context) ?: "-"
            })
        }

        // These values are shown as received, with "-" only when null.
        tv_GPA_value.text = school.gpa_avg ?: "-"
        tv_Mean_SAT_Math_value.text = school.sat_math_midpoint ?: "-"
        tv_Mean_SAT_Writing_value.text = school.sat_writing_midpoint ?: "-"
        tv_Mean_ACT_value.text = school.act_midpoint ?: "-"
        // Each of these info taps opens an InfoBottomSheet built from a title string and an
        // explanation string.
        tv_Average_grades_and_test_scores.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.average_grades_and_test_scores), getString(R.string.average_grades_and_test_scores_info))
                .show(childFragmentManager, null)
        }

        // Only the section heading is hidden when there is no attendance data. The four bars below
        // are still bound with whatever values exist.
        if (!school.hasUndergraduateAttendanceStatus()) {
            tv_Undergraduate_attendance_status.makeGone()
        }

        pb_Undergraduate_Part_time.bind(getString(R.string.Part_time), school.undergrad_part_time, R.drawable.curved_progress_bar_parttime)
        pb_Undergraduate_Male.bind(getString(R.string.Male), school.undergrad_male, R.drawable.curved_progress_bar_male)
        pb_Undergraduate_Female.bind(getString(R.string.Female), school.undergrad_female, R.drawable.curved_progress_bar_female)
        pb_Undergraduate_Full_time.bind(getString(R.string.Full_time), school.undergrad_full_time, R.drawable.curved_progress_bar_fulltime)

        if (!school.hasGraduateAttendanceStatus()) {
            tv_Graduate_attendance_status.makeGone()
        }

        pb_Graduate_Part_time.bind(getString(R.string.Part_time), school.grad_part_time, R.drawable.curved_progress_bar_parttime)
        pb_Graduate_Male.bind(getString(R.string.Male), school.grad_male, R.drawable.curved_progress_bar_male)
        pb_Graduate_Female.bind(getString(R.string.Female), school.grad_female, R.drawable.curved_progress_bar_female)
        pb_Graduate_Full_time.bind(getString(R.string.Full_time), school.grad_full_time, R.drawable.curved_progress_bar_fulltime)

    }

    // Listeners are cleared before one is added because this runs on every emission. Otherwise
    // listeners would stack, and each tab change would also run handlers holding earlier school
    // objects. The initial bind uses selectedTabPosition <= 0, so no selection (-1) is treated as
    // the in-state tab.
    private fun bindCostAndAid(school: SchoolDetails) {
        tl_in_out_state.clearOnTabSelectedListeners()
        tl_in_out_state.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position 0 is in-state; any other position, or a null tab, is treated as
                // out-of-state.
                bindInOutStateCostAndAid(tab?.position == 0, school)
                fireAnalytics(
                    when (tab?.position == 0) {
                        true -> "school_profile_in_state_click"
                        false -> "school_profile_out_state_click"
                    },
                    hashMapOf("school_id" to (school.uuid ?: ""))
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        // Fills the figures for the currently selected tab up front, because the listener only
        // runs when the tab selection changes.
        bindInOutStateCostAndAid(tl_in_out_state.selectedTabPosition <= 0, school)

        tv_financial_aid.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.financial_aid), getString(R.string.financial_aid_info))
                .show(childFragmentManager, null)
        }
        // Financial-aid figures use "-" when their formatter returns null, and each label opens
        // its own explanation sheet.
        tv_Percent_of_students_receiving_aid_value.text = school.student_loan_percent.getPercentageAsString(context) ?: "-"
        tv_Avg_financial_aid_package_awarded_value.text = school.need_based_loan_or_scholarship_avg.getCurrencyAsString() ?: "-"
        tv_Avg_financial_aid_package_awarded.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.avg_financial_aid_package_awarded), getString(R.string.avg_financial_aid_package_awarded_info))
                .show(childFragmentManager, null)
        }
        tv_tv_Avg_grants_and_scholarships_received_value.text = school.grant_scholarship_avg.getCurrencyAsString() ?: "-"
        tv_Avg_grants_and_scholarships_received.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.avg_grants_and_scholarships_received), getString(R.string.avg_grants_and_scholarships_received_info))
                .show(childFragmentManager, null)
        }
        tv_Avg_student_loan_aid_received_value.text = school.student_loan_avg.getCurrencyAsString() ?: "-"
        tv_Avg_student_loan_aid_received.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.avg_student_loan_aid_received), getString(R.string.avg_student_loan_aid_received_info))
                .show(childFragmentManager, null)
        }
        tv_Avg_indebtedness_at_graduation_value.text = school.debt_avg.getCurrencyAsString() ?: "-"
        tv_Avg_indebtedness_at_graduation.setOnClickListener {
            InfoBottomSheet.newInstance(getString(R.string.avg_indebtedness_at_graduation), getString(R.string.avg_indebtedness_at_graduation_info))
                .show(childFragmentManager, null)
        }
    }

    // Only tuition and fees differ between the two branches; housing and books are the same
    // on-campus figures in both. The total treats each missing part as 0. For example, tuition
    // 10,000, fees 1,500, null housing, and books 1,200 give 12,700. When all four are null, the
    // total is whatever the formatter returns for 0, or "-" if that is null.
    private fun bindInOutStateCostAndAid(fromState: Boolean, school: SchoolDetails) {
        val total: String
        if (fromState) {
            tv_State_tuition_value.text = school.in_state_tuition.getCurrencyAsString() ?: "-"
            tv_Fees_value.text = school.in_state_fees.getCurrencyAsString() ?: "-"
            tv_Housing_value.text = school.housing_on_campus.getCurrencyAsString() ?: "-"
            tv_Books_value.text = school.books_and_supplies.getCurrencyAsString() ?: "-"
            total = ((school.in_state_tuition ?: 0) + (school.in_state_fees
                ?: 0) + (school.housing_on_campus ?: 0) + (school.books_and_supplies ?: 0)).getCurrencyAsString() ?: "-"
            // The sentence embeds the total, and highLightKeyword is given that same total text
            // and the main_text colour to mark it.
            tv_total_tuition.highLightKeyword(
                getString(R.string.total_tuition_is_in_state_and_on_campus_before_financial_aid, total),
                total,
                false,
                ContextCompat.getColor(tv_total_tuition.context, R.color.main_text)
            )


        } else {
            tv_State_tuition_value.text = school.out_state_tuition.getCurrencyAsString() ?: "-"
            tv_Fees_value.text = school.out_state_fees.getCurrencyAsString() ?: "-"
            tv_Housing_value.text = school.housing_on_campus.getCurrencyAsString() ?: "-"
            tv_Books_value.text = school.books_and_supplies.getCurrencyAsString() ?: "-"


            total = ((school.out_state_tuition ?: 0) + (school.out_state_fees
                ?: 0) + (school.housing_on_campus ?: 0) + (school.books_and_supplies ?: 0)).getCurrencyAsString() ?: "-"

            tv_total_tuition.highLightKeyword(
                getString(R.string.total_tuition_is_out_state_and_on_campus_before_financial_aid, total),
                total,
                false,
                ContextCompat.getColor(tv_total_tuition.context, R.color.main_text)
            )

        }
        // The standalone total always matches the figure embedded in the sentence above, since
        // both come from the same string.
        tv_Total_before_financial_aid_value.text = total

    }

    // Builds a map from degree-type radio id to major title to degree titles. A degree with
    // several flags set is filed under each matching radio id.
    private fun bindMajors(school: SchoolDetails) {

        val majorsHash = HashMap<Int, HashMap<String, MutableList<String>>>()


        school.majors.forEach { major ->
            major.degrees.forEach { degree ->
                if (degree.masters) {
                    addToMajorsHash(majorsHash, rb_master.id, major.title, degree.title)
                }
                if (degree.doctoral) {
                    addToMajorsHash(majorsHash, rb_doctoral.id, major.title, degree.title)
                }
                if (degree.certificate) {
                    addToMajorsHash(majorsHash, rb_certificate.id, major.title, degree.title)
                }
                if (degree.bachelors) {
                    addToMajorsHash(majorsHash, rb_bachelor.id, major.title, degree.title)
                }
                if (degree.associates) {
                    addToMajorsHash(majorsHash, rb_associates.id, major.title, degree.title)
                }
            }
        }

        // With no degrees at all, the radio group, list container, and heading are all hidden.
        if (majorsHash.isEmpty()) {
            rg_programs_majors.makeGone()
            ll_programs_majors_container.makeGone()
            tv_programs_majors.makeGone()
        } else {
            // The last available degree type in this order ends up checked initially
            var firstMajorId = 0
            // For example, a school offering only master's and bachelor's degrees hides the
            // doctoral, certificate, and associates buttons and starts on bachelor.
            if (!majorsHash.containsKey(rb_doctoral.id)) {
                rb_doctoral.makeGone()
            } else {
                firstMajorId = rb_doctoral.id
            }
            if (!majorsHash.containsKey(rb_master.id)) {
                rb_master.makeGone()
            } else {
                firstMajorId = rb_master.id
            }
            if (!majorsHash.containsKey(rb_certificate.id)) {
                rb_certificate.makeGone()
            } else {
                firstMajorId = rb_certificate.id
            }
            if (!majorsHash.containsKey(rb_bachelor.id)) {
                rb_bachelor.makeGone()
            } else {
                firstMajorId = rb_bachelor.id
            }
            if (!majorsHash.containsKey(rb_associates.id)) {
                rb_associates.makeGone()
            } else {
                firstMajorId = rb_associates.id
            }

            // Same precondition as in bindAdmission: a null activity fails this cast.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Each selection rebuilds the list: one title row per major, followed by one row per
            // degree title. HashMap iteration gives no defined order for the majors.
            rg_programs_majors.setOnCheckedChangeListener { _, radId ->
                ll_programs_majors_container.removeAllViews()
                majorsHash[radId]?.forEach {
                    ll_programs_majors_container.addView((inflater.inflate(R.layout.layout_section_title, null) as TextView).apply {
                        text = it.key
                    })
                    it.value.forEach { item ->
                        ll_programs_majors_container.addView((inflater.inflate(R.layout.layout_section_item, null) as TextView).apply {
                            text = item
                        })
                    }
                }
            }

            // The check runs after the listener is set, so selecting the initial button also fills
            // the list.
            if (firstMajorId != 0)
                rg_programs_majors.check(firstMajorId)


        }
    }

    // Creates the inner map and list on first use and then appends. Duplicates are kept: the same
    // degree title added twice for one major appears twice in the list.
    private fun addToMajorsHash(majorsHash: HashMap<Int, HashMap<String, MutableList<String>>>, id: Int, majorTitle: String, degreeTitle: String) {
        if (!majorsHash.containsKey(id))
            majorsHash[id] = HashMap()

        if (majorsHash[id]?.containsKey(majorTitle) != true)
            majorsHash[id]?.set(majorTitle, ArrayList())

        majorsHash[id]?.get(majorTitle)?.add(degreeTitle)
    }

    // Hides the whole social section when the list is null or empty. Otherwise each of the six
    // icons is hidden when no link of its type exists or its slang is blank; when a link is
    // usable, its icon click opens that link.
    private fun bindSocialMedia(school: SchoolDetails) {
        if (school.social_links.isNullOrEmpty()) {
            tv_social_media.makeGone()
            ll_social_media.makeGone()
        } else {
            extractSocialMediaSlang(school.social_links, "facebook")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_facebook.makeGone()
                } else {
                    iv_facebook.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_facebook.makeGone()

            extractSocialMediaSlang(school.social_links, "twitter")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_twitter.makeGone()
                } else {
                    iv_twitter.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_twitter.makeGone()

            extractSocialMediaSlang(school.social_links, "youtube")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_youtube.makeGone()
                } else {
                    iv_youtube.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_youtube.makeGone()

            extractSocialMediaSlang(school.social_links, "instagram")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_instagram.makeGone()
                } else {
                    iv_instagram.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_instagram.makeGone()

            extractSocialMediaSlang(school.social_links, "linkedin")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_linkedin.makeGone()
                } else {
                    iv_linkedin.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_linkedin.makeGone()

            extractSocialMediaSlang(school.social_links, "snapchat")?.let {
                if (it.slang.isNullOrBlank()) {
                    iv_snapchat.makeGone()
                } else {
                    iv_snapchat.setOnClickListener { _ ->
                        startSocialMediaIntent(it)
                    }
                }
            } ?: iv_snapchat.makeGone()

        }
    }

    // Matches type by exact, case-sensitive comparison and returns the first match or null. Null
    // entries in the list never match.
    private fun extractSocialMediaSlang(list: List<Social_links?>, type: String) = list.filter { it?.type == type }.getOrNull(
        0
    )

    // Does nothing when there is no context. Any exception while building or starting the intent,
    // such as no app handling it, is swallowed, so a failed tap has no visible effect.
    private fun startSocialMediaIntent(socialLink: Social_links) {

        try {
            context?.let {
                startActivity(SocialMediaApp.from(socialLink).getAppIntent(it))
            }
        } catch (_: Exception) {

        }
    }

    private fun startWebsiteIntent(uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(if (!uri.startsWith("http")) "http://$uri" else uri))
            startActivity(intent)
        } catch (_: Exception) {

        }


    }

    // ACTION_DIAL opens the dialer with the number filled in but does not place the call. Any
    // exception is swallowed.
    private fun startPhoneIntent(uri: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$uri"))
            startActivity(intent)
        } catch (_: Exception) {

        }
    }


    // The back button first dismisses the incomplete-profile prompt, and leaves the screen only
    // when that prompt is not showing.
    override fun onToolbarLeftButtonClick() {
        if (layout_profile_not_complete.visibility == View.VISIBLE)
            layout_profile_not_complete.makeGone()
        else
            activity?.onBackPressed()
    }

    companion object {

        private const val SCHOOL_ID = "SCHOOL_ID"
        /**
         * Does nothing when nav is null. The id travels in the arguments bundle, while the
         * analytics map is set directly on the new instance, by reference.
         */
        fun startFragment(nav: INav?, schoolId: String, analyticsMap: HashMap<String, String>? = null) {
            nav?.navigate(SchoolProfile().also {
                it.analyticsMap = analyticsMap
            }, Bundle().apply {
                putString(SCHOOL_ID, schoolId)
            })

        }
    }
}
