/*
 * Robolectric tests of the Saved tab of HomeActivity. Each test first seeds the server store and
 * LocalDataManager through signIn, and in some tests completeProfile or saveSchool as well.
 * savedTab then builds the activity, so any server state the screen should load has to exist
 * before that call. The Fragment extensions read a page's adapter data, check which layouts are
 * visible and click inside rows. The tests then wait with waitFor until the asynchronous loads
 * land in those rows.
 */
package com.fenvalia.student.tcf.mySavedItems

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import co.lujun.androidtagview.TagContainerLayout
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.School
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.discovery.majors.MajorsFragment
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.model.Major
import com.fenvalia.student.tcf.model.MyCareer
import com.fenvalia.student.tcf.model.MyMajor
import com.fenvalia.student.tcf.mySavedItems.careers.MyCareersFragment
import com.fenvalia.student.tcf.mySavedItems.majors.MyMajorsFragment
import com.fenvalia.student.tcf.mySavedItems.schools.MySchoolsFragment
import com.fenvalia.student.tcf.mySavedItems.schools.SavedSchoolsFilterBottomSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The Saved tab of HomeActivity as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MySavedTest : ScreenTest() {
    companion object {
        /**
         * The MAYA uuid is both the signed-in LocalDataManager user and the key into the server
         * store's student and saved-item records.
         */
        private const val MAYA = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"
    }

    /**
     * Does nothing, so each test does its own sign-in and seeding before it builds the activity.
     */
    @Before
    fun fresh() {
    }

    /**
     * This stores the token and uuid where the app reads them and marks the privacy popup and the
     * video as already handled for this uuid. It then caches the server's student record in
     * AppState. AppState keeps that snapshot, so server-side profile changes such as
     * completeProfile have to happen before this call to be seen.
     */
    private fun signIn(uuid: String, token: String) {
        LocalDataManager.accessToken = token
        LocalDataManager.userUuid = uuid
        LocalDataManager.setPrivacyPopupPermission(true, uuid)
        LocalDataManager.setIsVideoShown(true, uuid)
        AppState.saveUser(Gson().fromJson(server.store().studentJson(uuid), User::class.java))
    }

    /** Fills in the rest of Maya's profile on the server, as the profile screens do. */
    private fun completeProfile() {
        // This writes only to the server store; AppState learns of these fields only when signIn
        // runs afterwards.
        server.store().updateStudent(MAYA, Gson().fromJson("""{"street_address":"12 Harbor St","phone_number":"4155550123",
            "ethnicity":"Hispanic or Latino","first_gen_college_student":true,"tcf_education_level_completed":"High school",
            "tcf_military_status":false,"original_term_intent":"Fall 2027"}""", JsonObject::class.java))
    }

    /**
     * The status defaults to an empty string. The two-millisecond sleep keeps each saved date
     * distinct, which the newest-first order asserted in filterAndSortSavedSchools depends on.
     */
    private fun saveSchool(uuid: String, unitId: String, category: String, status: String = "") {
        server.store().schools().save(uuid, unitId, JsonObject().apply {
            addProperty("category", category)
            addProperty("application_status", status)
        })
        Thread.sleep(2) // distinct saved dates
    }

    /** HomeActivity on its Saved tab, showing page [page] (0 schools, 1 careers, 2 majors). */
    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * setup() runs the activity up to resumed. The first idle runs the work queued by switching
     * the bottom navigation to Saved, before the pager is looked up. The second idle lets the page
     * switch settle before the caller inspects child fragments.
     */
    private fun savedTab(page: Int): HomeActivity {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.saved
        ShadowLooper.idleMainLooper()
        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = page
        ShadowLooper.idleMainLooper()
        return home
    }

    /**
     * This matches the child fragment by exact class, with index 0 for schools, 1 for careers and
     * 2 for majors. first() throws if no fragment of that class has been created yet.
     */
    private fun HomeActivity.page(page: Int): Fragment =
        (currentFragment as MySavedFragment).childFragmentManager.fragments.first {
            it.javaClass == listOf(MySchoolsFragment::class.java, MyCareersFragment::class.java, MyMajorsFragment::class.java)[page]
        }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Header views are not part of the adapter data, which is why clickInRow adds
     * headerLayoutCount to get an adapter position.
     */
    private fun Fragment.rows(): List<Any> = (list().adapter as BaseQuickAdapter<*, *>).data.filterNotNull()

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. The visibility of parent
     * views is not considered.
     */
    private fun Fragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** The list, measured and laid out so its rows exist. */
    private fun Fragment.laidOut(): RecyclerView = list().apply {
        // A fixed 1080 by 6000 exact size gives the list room to bind enough rows for their view
        // holders to exist.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
    }

    /** Clicks the child [id] of the row showing [item]. */
    private fun Fragment.clickInRow(item: Any, id: Int) {
        val adapter = list().adapter as BaseQuickAdapter<*, *>
        // With one header, the third row (index 2) is at adapter position 3. If the item is not in
        // the data, indexOf gives -1, and the !! throws when no holder is found at that position.
        laidOut().findViewHolderForAdapterPosition(rows().indexOf(item) + adapter.headerLayoutCount)!!
            .itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun itemsSavedOnOtherScreensAppearInTheirTabs() {
        completeProfile()
        signIn(MAYA, "seed-token-maya-reyes")
        // The incomplete-profile check reports false here because completeProfile's fields reached
        // AppState through signIn.
        assertFalse(AppState.isProfileCompleteInComplete())
        val home = savedTab(2)
        // The career the discovery screens saved for Maya is in the careers tab.
        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = 1
        waitFor("saved career") { home.page(1).rows().isNotEmpty() }
        // single() also asserts that exactly one career is saved.
        assertEquals("29-1141.00", (home.page(1).rows().single() as MyCareer).getCareer()!!.onet_code)

        // No majors yet: browse majors, save the first one on the majors screen, come back.
        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = 2
        waitFor("no majors") { home.page(2).shown(R.id.layout_no_majors) }
        home.page(2).requireView().findViewById<View>(R.id.btn_browse_majors).performClick()
        // The browse button replaces the Saved tab with MajorsFragment; as? keeps the condition
        // false while the transition is still under way.
        waitFor("majors screen") { (home.currentFragment as? MajorsFragment)?.let { it.rows().isNotEmpty() } == true }
        val majors = home.currentFragment as MajorsFragment
        // This waits for the refresh to finish before a row is taken and clicked.
        waitFor("majors loaded") { !majors.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        val major = majors.rows().first() as Major
        majors.clickInRow(major, R.id.iv_favourite)
        // The first row is read again from the adapter instead of using the captured major object.
        waitFor("major saved") { (majors.rows().first() as Major).isSavedItem() }

        // Selecting Saved again brings back MySavedFragment, whose majors page must now list the
        // major with the same cip_code.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.saved
        waitFor("saved major listed") { home.page(2).rows().any { (it as MyMajor).getMajor()?.cip_code == major.cip_code } }
        assertTrue(home.page(2).shown(R.id.recyclerView))
    }

    @Test
    fun filterAndSortSavedSchools() {
        signIn(MAYA, "seed-token-maya-reyes")
        saveSchool(MAYA, "100000", "Reach", "Applied")   // Harborview University
        saveSchool(MAYA, "107920", "Match")              // Cedar Ridge College
        saveSchool(MAYA, "131680", "Reach")              // Mesa Verde Community College
        val schools = savedTab(0).page(0)
        waitFor("saved schools") { schools.rows().size == 3 }
        // Newest first.
        assertEquals(listOf("Mesa Verde Community College", "Cedar Ridge College", "Harborview University"),
            schools.rows().map { (it as School).name })

        // The sort and filter control is looked up inside the list, so the list is laid out first
        // for that view to exist.
        schools.laidOut().findViewById<View>(R.id.sort_filter_container).performClick()
        ShadowLooper.idleMainLooper()
        // single() asserts that exactly one filter sheet is open as a child of the schools page.
        val sheet = schools.childFragmentManager.fragments.filterIsInstance<SavedSchoolsFilterBottomSheet>().single().requireView()
        sheet.findViewById<RadioButton>(R.id.sort_AlphabeticalAZ_rb).isChecked = true
        sheet.findViewById<TagContainerLayout>(R.id.tag_filter_by_category).getTagView(1).performClick() // Reach
        sheet.findViewById<View>(R.id.apply).performClick()
        // Only the two Reach schools remain, in A-Z order, and the count label reflects the
        // filtered size.
        waitFor("filtered") { schools.rows().size == 2 }
        assertEquals(listOf("Harborview University", "Mesa Verde Community College"), schools.rows().map { (it as School).name })
        assertEquals("2 schools", schools.laidOut().findViewById<TextView>(R.id.tv_filter_result).text.toString())

        // Recreated (a rotation) with the sheet open, the home screen comes back with its tabs.
        schools.laidOut().findViewById<View>(R.id.sort_filter_container).performClick()
        ShadowLooper.idleMainLooper()
        // Only a non-null current fragment after recreation is asserted.
        assertTrue(controller.recreate().get().currentFragment != null)
    }

    @Test
    fun unsaveThenUndo() {
        signIn(MAYA, "seed-token-maya-reyes")
        saveSchool(MAYA, "100000", "Reach", "Applied")
        saveSchool(MAYA, "107920", "Match")
        val home = savedTab(0)
        val schools = home.page(0)
        waitFor("saved schools") { schools.rows().size == 2 }
        val harborview = schools.rows().single { (it as School).name == "Harborview University" }
        schools.clickInRow(harborview, R.id.iv_favourite)
        waitFor("unsaved") { schools.rows().size == 1 }
        // The server count confirms that the unsave reached the store and not just the adapter.
        assertEquals(1, server.store().schools().savedSchools(MAYA).size())

        // The undo popup is a child fragment of the schools page, and single() asserts there is
        // exactly one.
        val popup = schools.childFragmentManager.fragments.filterIsInstance<DiscoveryPopupSavedItem>().single().requireView()
        assertEquals(home.getString(R.string.undo), popup.findViewById<TextView>(R.id.tv_action_button).text.toString())
        popup.findViewById<View>(R.id.tv_action_button).performClick()
        waitFor("saved again") { schools.rows().size == 2 }
        // The restored school must be first in the list, and the record read back from the server
        // must keep the category and application status it had before.
        assertEquals("Harborview University", (schools.rows().first() as School).name)
        val record = server.store().schools().savedSchool(MAYA, "100000")
        assertEquals("Reach", record.get("category").asString)
        assertEquals("Applied", record.get("application_status").asString)
    }

    @Test
    fun emptyStates() {
        signIn(MAYA, "seed-token-maya-reyes")
        val home = savedTab(0)
        // Maya's profile is incomplete: the overlay asks her to complete it.
        assertEquals(View.VISIBLE, home.currentFragment!!.requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility)
        waitFor("no saved schools") { home.page(0).shown(R.id.layoutNoSchoolsSaved) }
        assertFalse(home.page(0).shown(R.id.recyclerView))

        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = 2
        waitFor("no majors") { home.page(2).shown(R.id.layout_no_majors) }
        // Unsaving her only career leaves the careers tab empty, and the majors tab then shows neither.
        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = 1
        val careers = home.page(1)
        waitFor("saved career") { careers.rows().isNotEmpty() }
        // single() takes the only saved career, and its favourite icon unsaves it.
        careers.clickInRow(careers.rows().single(), R.id.iv_favourite)
        waitFor("no saved careers") { careers.shown(R.id.layout_no_careers) }
        assertFalse(careers.shown(R.id.recyclerView))
        home.findViewById<ViewPager>(R.id.vp_my_saved).currentItem = 2
        // Once careers are empty as well, the majors page shows the combined layout instead of the
        // majors-only one.
        waitFor("no careers and no majors") { home.page(2).shown(R.id.layout_no_careers_no_majors) }
    }
}
