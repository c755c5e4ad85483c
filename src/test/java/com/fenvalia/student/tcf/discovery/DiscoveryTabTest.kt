/*
 * Drives HomeActivity under Robolectric against the HTTP server that ScreenTest exposes as server,
 * after seeding student records and a token through its store. Each test starts from a cleared
 * LocalDataManager and AppState, signs in through openHome, then taps views and checks both the
 * screen and the server's saved-items endpoint. The view, count, row and popups helpers read only
 * from home.currentFragment, so each is meaningful only after the navigation being tested has
 * settled. openMajors needs openHome first, and savedMajors reuses the token that openHome stored.
 */
package com.fenvalia.student.tcf.discovery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.categories.CategoriesFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.School
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.discovery.discovery.DiscoveryFragment
import com.fenvalia.student.tcf.discovery.majors.MajorsFragment
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment
import com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsFragment
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.profile.profile.ProfileFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The Discovery tab and the majors screen in HomeActivity, as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest : ScreenTest() {
    /**
     * Student uuids known to the server store; liam is made a parent account by liamAsParent in
     * some tests, while maya is used as seeded.
     */
    private val maya = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"
    private val liam = "c4e8b1d2-5a6f-4b7c-8d9e-0f1a2b3c4d5e"
    /**
     * The controller is kept so a test can call recreate(); home is then reassigned to the new
     * instance that recreate returns.
     */
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var home: HomeActivity
    /**
     * Set by openHome and sent by savedMajors, so the server lists the same student's saved majors
     * that the app saved.
     */
    private lateinit var token: String

    /**
     * schools() sorts the names before comparing, so these lists are written in alphabetical order
     * and equality depends on it.
     */
    companion object {
        /** The seeded schools that offer each major (51.3801 and 11.0701). */
        private val NURSING = listOf("Bayou Technical College", "Desert Bloom University", "Evergreen Valley College",
            "Lakeshore State University", "Magnolia University", "Mesa Verde Community College", "Pacific Crest University",
            "Prairie Wind Community College", "Sunbelt State University", "Willow Creek Community College")
        private val COMPUTER_SCIENCE = listOf("Atlantic Maritime Academy", "Capitol City University", "Evergreen Valley College",
            "Harborview University", "Keystone Liberal Arts College", "Lakeshore State University", "Lone Star Polytechnic",
            "Redwood Hills College", "Summit Valley College")
    }

    /**
     * init must run before any other LocalDataManager call in openHome, and clearing AppState
     * keeps a user saved by an earlier test from carrying over.
     */
    @Before
    fun start() {
        LocalDataManager.init(RuntimeEnvironment.getApplication())
        AppState.clearAll()
    }

    /** Signs in (the privacy popup and intro video already seen) and opens Home on the Discovery tab. */
    private fun openHome(uuid: String, email: String) {
        // The same token goes to LocalDataManager for the app's requests and to the field for this
        // test's own HTTP reads.
        token = server.store().issueStudentToken(email)
        LocalDataManager.accessToken = token
        LocalDataManager.userUuid = uuid
        // Both flags are keyed by uuid and set before the activity is built, since the assertion
        // below expects Home to open straight onto DiscoveryFragment.
        LocalDataManager.setPrivacyPopupPermission(true, uuid)
        LocalDataManager.setIsVideoShown(true, uuid)
        // AppState gets the student record exactly as the server serves it, parsed with Gson into
        // User.
        AppState.saveUser(Gson().fromJson(server.store().studentJson(uuid), User::class.java))
        // setup() takes the activity through create, start and resume before currentFragment is
        // read.
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
        assertTrue(home.currentFragment is DiscoveryFragment)
    }

    /** Liam as a parent account has a complete profile and no work-style quiz. */
    private fun liamAsParent() =
        server.store().updateStudent(liam, JsonObject().apply { addProperty("cc_user_description", "8") })

    /**
     * With Maya's record the Discovery tab should show 3 videos, 3 featured discussions and 3
     * recommended careers.
     */
    @Test
    fun discoveryTabShowsVideosDiscussionsRecommendationsAndOpensCareers() {
        openHome(maya, "maya.reyes@student.example")
        waitFor("videos and discussions") { count(R.id.rv_videos) == 3 && count(R.id.rv_Featured_Discussions) == 3 }
        waitFor("recommendations") { view<View>(R.id.cl_recommended).visibility == View.VISIBLE }
        assertEquals(3, count(R.id.rv_recommended_careers))
        // With recommendations shown, the cv_identify card is expected to stay hidden.
        assertEquals(View.GONE, view<View>(R.id.cv_identify).visibility)

        // The careers card is a container, and the click goes to its inner cv_main; idle lets the
        // fragment switch run.
        view<View>(R.id.dc_careers).findViewById<View>(R.id.cv_main).performClick()
        idle()
        assertTrue(home.currentFragment is CategoriesFragment)
    }

    /**
     * The parent account has no work-style quiz, so both the recommended section and the identify
     * card are expected to be gone.
     */
    @Test
    fun withoutTheQuizTheRecommendationsAreHidden() {
        liamAsParent()
        openHome(liam, "liam.chen@student.example")
        waitFor("videos") { count(R.id.rv_videos) == 3 }
        assertEquals(View.GONE, view<View>(R.id.cl_recommended).visibility)
        assertEquals(View.GONE, view<View>(R.id.cv_identify).visibility)
    }

    /**
     * Save, unsave and undo on one major, then the schools for two majors, then a recreate from
     * the schools search.
     */
    @Test
    fun majorsSaveThenUnsaveWithUndoAndSeeSchools() {
        liamAsParent()
        openHome(liam, "liam.chen@student.example")
        openMajors()
        // Because liamAsParent completed the profile, this tap saves rather than showing the
        // incomplete-profile banner that the last test checks.
        click(row("Computer Science").findViewById(R.id.iv_favourite))
        // The save shows one DiscoveryPopupSavedItem among the current fragment's child fragments.
        waitFor("saved banner") { popups().size == 1 }
        // savedMajors returns raw JSON, so this is a substring check for the saved major's value
        // field.
        assertTrue(savedMajors().contains("\"value\":\"11.0701\""))
        assertEquals(home.getString(R.string.msg_major_added_to_saved_list), popupText())

        // A second tap on the same heart unsaves; a second popup is added beside the first, which
        // is why the count waited for is 2.
        click(row("Computer Science").findViewById(R.id.iv_favourite))
        waitFor("removed banner") { popups().size == 2 }
        assertFalse(savedMajors().contains("11.0701"))
        // Undo on the newest popup re-saves the major, which reaches the server asynchronously,
        // hence the wait below.
        click(popups().last().requireView().findViewById(R.id.tv_action_button)) // Undo
        waitFor("saved again") { savedMajors().contains("\"value\":\"11.0701\"") }

        // The same row's tv_see_schools opens SchoolsFragment for that major.
        click(row("Registered Nursing").findViewById(R.id.tv_see_schools))
        assertTrue(home.currentFragment is SchoolsFragment)
        waitFor("nursing schools") { schools() == NURSING }

        home.onBackPressed()
        idle() // the majors reload on show; a tap while they load is ignored
        // Waiting for the refresh to finish, as well as for the five items, keeps the next tap
        // from landing while the list reloads.
        waitFor("majors again") { home.currentFragment is MajorsFragment && count(R.id.recyclerView) == 5 && !view<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
        click(row("Computer Science").findViewById(R.id.tv_see_schools))
        waitFor("computer science schools") { home.currentFragment is SchoolsFragment && schools() == COMPUTER_SCIENCE }

        // Recreated (a rotation) on the schools search, the home screen comes back with its tabs.
        click(view(R.id.ed_search))
        // Advances the main looper clock by 100 ms so work posted with a delay runs before the
        // fragment check.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(home.currentFragment is SuggestSchoolsFragment)
        // Recreating from the search screen is expected to bring the activity back on the
        // Discovery tab rather than on the search.
        home = controller.recreate().get()
        assertTrue(home.currentFragment is DiscoveryFragment)
    }

    /**
     * Without liamAsParent, Liam's profile counts as incomplete, so the heart tap shows the banner
     * instead of saving.
     */
    @Test
    fun majorsWithAnIncompleteProfileShowTheBannerAndOpenTheProfile() {
        openHome(liam, "liam.chen@student.example") // a student whose profile lacks most fields
        // Precondition for the banner: AppState must report the profile as incomplete.
        assertTrue(AppState.isProfileCompleteInComplete())
        openMajors()
        click(row("Computer Science").findViewById(R.id.iv_favourite))
        assertEquals(View.VISIBLE, view<View>(R.id.layout_profile_not_complete).visibility)
        // Nothing reached the server, so the saved list has no entry for the major.
        assertFalse(savedMajors().contains("11.0701"))
        click(view(R.id.btn_complete_your_profile))
        assertTrue(home.currentFragment is ProfileFragment)
    }

    // ---- helpers ----

    private fun openMajors() {
        // Same container pattern as the careers card: the click goes to cv_main inside dc_majors.
        view<View>(R.id.dc_majors).findViewById<View>(R.id.cv_main).performClick()
        idle()
        assertTrue(home.currentFragment is MajorsFragment)
        waitFor("majors") { count(R.id.recyclerView) == 5 } // four majors and the padding footer
    }

    /** The schools the schools screen lists, by name, sorted. */
    @Suppress("UNCHECKED_CAST")
    private fun schools() = (view<RecyclerView>(R.id.rv_schools).adapter as BaseQuickAdapter<School, *>).data.map { it.name }.sorted()

    /**
     * GET on the saved-items endpoint filtered to majors, with the token in the "Token token="
     * header form; the body text is returned unparsed.
     */
    private fun savedMajors(): String {
        val c = URL(server.baseUrl() + "/api/v1/saved_items?type=major").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Token token=$token")
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * The saved popups are child fragments of the current screen; the !! throws if no fragment is
     * current.
     */
    private fun popups() = home.currentFragment!!.childFragmentManager.fragments.filterIsInstance<DiscoveryPopupSavedItem>()

    private fun popupText() = popups().last().requireView().findViewById<TextView>(R.id.tv_message).text.toString()

    private fun <T : View> view(id: Int): T = home.currentFragment!!.requireView().findViewById(id)

    /**
     * Reports 0 while a list has no adapter yet, so the conditions passed to waitFor can be
     * checked before the list is set up.
     */
    private fun count(id: Int) = view<RecyclerView>(id).adapter?.itemCount ?: 0

    /** The laid-out row of the current list whose title is [title]. */
    private fun row(title: String): View {
        // Rows exist only once the RecyclerView is measured and laid out: 1080 wide, up to 20000
        // tall (AT_MOST), then laid out to its measured height.
        val list = view<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Only laid-out children are searched; first throws NoSuchElementException when no row has
        // the title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }
    }

    /**
     * idle after the click runs the main-looper work the click posted before the next check.
     */
    private fun click(v: View) {
        v.performClick()
        idle()
    }
}
