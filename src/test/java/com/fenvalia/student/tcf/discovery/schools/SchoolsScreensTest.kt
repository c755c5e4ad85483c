/*
 * Tests the schools screens inside SchoolsHost, a bare activity that starts SchoolsFragment, and
 * not inside HomeActivity. signIn seeds the user, builds the host and waits for the 11 school
 * types; browse, suggest, pick, handBack and openProfile then move between list, search and
 * profile, while saved reads saved schools straight from the server store. Every lookup goes
 * through host.currentFragment, so host is reassigned after each controller.recreate(). searchLog
 * is attached to the OkHttp client's java.util.logging logger only during the search test and
 * collects the outgoing search GET lines that handBack checks.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.School
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.InfoBottomSheet
import com.fenvalia.student.tcf.common.searchComponent.SearchComponentBottomSheet
import com.fenvalia.student.tcf.discovery.schools.filter.FilterBottomSheet
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolLocationActivity
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfile
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.me.baseAndroid.nav.BaseSingleNavActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The schools screens against the stand-in server: browse a type, search by text, filter and sort, page two,
 * the school profile, save and categorize, unsave, and the refused second "Enrolled" and incomplete-profile paths.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolsScreensTest : ScreenTest() {
    /** Opens the schools screen as the Discovery tab does: SchoolsFragment.startFragment(iNav). */
    class SchoolsHost : BaseSingleNavActivity() {
        /**
         * On a recreate the fragment manager restores the schools fragment itself, so it is
         * started only on a first create; starting it again would stack a second copy.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) SchoolsFragment.startFragment(this)
        }
    }

    /**
     * controller drives recreate(); host always holds the activity that is currently live.
     */
    private lateinit var controller: ActivityController<SchoolsHost>
    private lateinit var host: SchoolsHost
    /**
     * Student uuids from the server store; liam is normally turned into a parent account, and maya
     * is used as seeded for the incomplete-profile case.
     */
    private val liam = "c4e8b1d2-5a6f-4b7c-8d9e-0f1a2b3c4d5e"
    private val maya = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"

    /**
     * Same order as the other screen tests: init LocalDataManager first, then clear AppState so no
     * earlier user remains.
     */
    @Before
    fun start() {
        LocalDataManager.init(RuntimeEnvironment.getApplication())
        AppState.clearAll()
    }

    /** Liam, as a parent account (account info only, which his record fills), has a complete profile. */
    private fun signIn(uuid: String = liam, email: String = "liam.chen@student.example", parent: Boolean = true) {
        // The server record is updated before it is read at the saveUser call, so AppState gets
        // the parent value and a complete profile.
        if (parent) server.store().updateStudent(uuid, JsonObject().apply { addProperty("cc_user_description", "8") })
        // The store issues a token for the email, and the app's requests carry it from
        // LocalDataManager.
        LocalDataManager.accessToken = server.store().issueStudentToken(email)
        LocalDataManager.userUuid = uuid
        AppState.saveUser(Gson().fromJson(server.store().studentJson(uuid), User::class.java))
        controller = Robolectric.buildActivity(SchoolsHost::class.java).setup()
        host = controller.get()
        // Ready means all 11 type cards are bound and the initial spinner is gone; tapping earlier
        // could hit a list without rows.
        waitFor("school types") { (rv(R.id.rv_types).adapter?.itemCount ?: 0) == 11 && view<View>(R.id.init_loading_spinner).visibility == View.GONE }
    }

    private fun current(): Fragment = host.currentFragment!!
    /**
     * Both helpers search only the current fragment's view.
     */
    private fun <T : View> view(id: Int): T = current().requireView().findViewById(id)
    private fun rv(id: Int): RecyclerView = view(id)

    /** The row at [position], laid out so its views exist. */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolls first so the position falls inside the laid-out range, then lays out a 1080 by
        // 20000 area; findViewHolderForAdapterPosition returns null for an unbound position and
        // the !! then throws.
        list.scrollToPosition(position)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private fun results(): List<School> = (rv(R.id.rv_schools).adapter as BaseQuickAdapter<School, *>).data

    private fun names() = results().map { it.name }

    private fun browse(title: String) {
        val types = rv(R.id.rv_types)
        // The card position comes from SchoolTypesAdapter.schoolTypes order; an unknown title
        // gives -1, and row then fails.
        val position = SchoolTypesAdapter.schoolTypes.indexOfFirst { it.title == title }
        row(types, position).findViewById<View>(R.id.cv_school_type).performClick()
        // The swipe-refresh container turns visible with results; both must hold before names() is
        // read.
        waitFor("results of $title") { view<View>(R.id.srl_schools).visibility == View.VISIBLE && results().isNotEmpty() }
    }

    private fun openProfile(name: String): SchoolProfile {
        // Adds 1 for the header row that holds tv_schools_count.
        row(rv(R.id.rv_schools), 1 + results().indexOfFirst { it.name == name }).performClick()
        waitFor("profile of $name") { current() is SchoolProfile && view<TextView>(R.id.tv_school_title).text == name }
        // The profile loads the school twice (onCreated and onVisible): let the second answer in before a tap.
        repeat(20) { Thread.sleep(50); idle() }
        // Returned already cast, with the second load settled, so callers can tap at once.
        return current() as SchoolProfile
    }

    private fun saved(uuid: String, id: String): JsonObject? =
        runCatching { server.store().schools().savedSchool(uuid, id) }.getOrNull()

    /**
     * The 2-year and certificate type is expected to list exactly four schools; names are compared
     * sorted because their order is not checked.
     */
    @Test
    fun browseAType() {
        signIn()
        browse("Schools with 2-year and Certificate Programs")
        assertEquals(
            listOf("Mesa Verde Community College", "Bayou Technical College", "Prairie Wind Community College", "Willow Creek Community College").sorted(),
            names().sorted()
        )
        // Position 0 is the header, whose count reads "4 Schools" for this type.
        assertEquals("4 Schools", row(rv(R.id.rv_schools), 0).findViewById<TextView>(R.id.tv_schools_count).text.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun suggestions() = (rv(R.id.rv_suggest).adapter as BaseQuickAdapter<SchoolSearchResultItem, *>).data

    /** Opens the search screen and types [text] until the suggestion [title] shows. */
    private fun suggest(text: String, title: String) {
        // Tapping the search field switches to SuggestSchoolsFragment after a short delay, hence
        // the 100 ms looper advance before the check.
        view<View>(R.id.ed_search).performClick()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(current() is SuggestSchoolsFragment)
        view<EditText>(R.id.ed_search).setText(text)
        // Suggestions come from the server, so the test waits until the wanted title appears
        // rather than reading at once.
        waitFor("suggestions") { suggestions().any { it.title == title } }
    }

    /**
     * Finds the suggestion's index by title and taps its ll_root row.
     */
    private fun pick(title: String) =
        row(rv(R.id.rv_suggest), suggestions().indexOfFirst { it.title == title }).findViewById<View>(R.id.ll_root).performClick()

    /** The search requests the app sends, as its client's OkHttp logger prints them. */
    private val searches = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Keeps only request lines that start with "--> GET" and contain "/schools/search?"; the list
     * is synchronized because log records can be published from OkHttp's threads.
     */
    private val searchLog = object : java.util.logging.Handler() {
        override fun publish(r: java.util.logging.LogRecord) {
            if (r.message.startsWith("--> GET") && "/schools/search?" in r.message) searches += r.message
        }
        // The handler buffers nothing, so flush and close have nothing to do.
        override fun flush() {}
        override fun close() {}
    }

    /** The search handed back shows [expected], and no earlier search was sent after it (none overtakes it). */
    private fun handBack(query: String, expected: List<String>, action: () -> Unit) {
        // Clearing first makes searches hold only what the action caused.
        searches.clear()
        action()
        // Done means back on SchoolsFragment, spinner gone and the expected names, compared
        // sorted.
        waitFor("results of $query") { current() is SchoolsFragment && view<View>(R.id.loading_spinner).visibility == View.GONE && names().sorted() == expected }
        // Each logged search must contain the query, so a stale earlier search landing after the
        // action fails the test; the list is the failure message.
        assertTrue(searches.toString(), searches.isNotEmpty() && searches.all { query in it })
    }

    @Test
    fun searchByKeyboardStateOrMajorOrPickASchool() {
        // The handler is added before signIn so every search this test sends is logged, and
        // removed once the handBack checks are done.
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").addHandler(searchLog)
        signIn()
        browse("Public Schools")
        suggest("hills", "Redwood Hills College")
        // The keyboard's search action hands the typed text back as a free-text search, expected
        // as the all=hills parameter.
        handBack("all=hills", listOf("Redwood Hills College")) { view<EditText>(R.id.ed_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        suggest("massa", "Massachusetts")
        // Picking a state suggestion searches by its code, state=MA, and gives the two
        // Massachusetts schools.
        handBack("state=MA", listOf("Atlantic Maritime Academy", "Harborview University")) { pick("Massachusetts") }
        suggest("mechan", "Mechanical Engineering")
        // For a major only the parameter name is checked, not its value.
        handBack("major=", listOf("Harborview University")) { pick("Mechanical Engineering") }
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").removeHandler(searchLog)

        suggest("harbor", "Harborview University")
        // Picking a school suggestion opens that school's profile instead of searching.
        pick("Harborview University")
        waitFor("profile") { current() is SchoolProfile && view<TextView>(R.id.tv_school_title).text == "Harborview University" }

        // Back on the search screen from the profile, a change of the text sends one request (each shows the spinner).
        host.onBackPressed()
        idle()
        // Each true value of the view model's loading flag counts one request.
        var requests = 0
        ViewModelProvider(current()).get(SuggestSchoolsViewModel::class.java).loading.observeForever { if (it) requests++ }
        // observeForever delivers the current value at once, so the counter is reset after
        // registering.
        requests = 0
        view<EditText>(R.id.ed_search).setText("cedar")
        // One text change from the restored search screen must show the spinner exactly once.
        assertEquals(1, requests)
    }

    @Test
    fun filterAndSortChangeTheResults() {
        signIn()
        // The filter icon opens FilterBottomSheet as a child of SchoolsFragment; single() fails if
        // more than one is attached.
        view<View>(R.id.iv_filter_for_edit_text).performClick()
        idle()
        val sheet = current().childFragmentManager.fragments.filterIsInstance<FilterBottomSheet>().single().requireView()
        sheet.findViewById<View>(R.id.sort_AlphabeticalZA_rb).performClick()
        val types = sheet.findViewById<TagContainerLayout>(R.id.tag_school_type)
        // The tag views sit in the same order as the tags list, so the "Private" index finds its
        // view.
        types.getChildAt(types.tags.indexOf("Private")).performClick()
        sheet.findViewById<View>(R.id.apply).performClick()
        waitFor("filtered results") { view<View>(R.id.srl_schools).visibility == View.VISIBLE && results().isNotEmpty() }
        // Every result is expected to share ownership value 1 after the Private tag.
        assertTrue(results().all { it.ownership == 1 })
        // Twelve private schools in all, as counted in the header row.
        assertEquals("12 Schools", row(rv(R.id.rv_schools), 0).findViewById<TextView>(R.id.tv_schools_count).text.toString())
        // The Z to A sort must hold for the names as shown.
        assertEquals(names().sortedDescending(), names())

        // A major chosen in the sheet narrows the list to the schools that offer it.
        view<View>(R.id.iv_filter_for_edit_text).performClick()
        idle()
        // last() picks the sheet just opened, since the earlier one may still be listed.
        val again = current().childFragmentManager.fragments.filterIsInstance<FilterBottomSheet>().last()
        again.requireView().findViewById<View>(R.id.tv_search_majors).performClick()
        idle()
        // The majors search is a child of the filter sheet, not of the screen.
        val majors = again.childFragmentManager.fragments.filterIsInstance<SearchComponentBottomSheet>().single().requireView()
        val list = majors.findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out like row(), so the checkbox rows exist before one is picked by its
        // text.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (0 until list.childCount).map { list.getChildAt(it) }.single { it is CheckBox && it.text.toString() == "Nursing" }.performClick()
        // Backing out of the majors search returns to the filter sheet with Nursing still chosen.
        majors.findViewById<View>(R.id.iv_search_back).performClick()
        again.requireView().findViewById<View>(R.id.apply).performClick()
        waitFor("private schools offering nursing") {
            // Exact order here, since the Z to A sort from before still applies.
            names() == listOf("Pacific Crest University", "Evergreen Valley College", "Desert Bloom University")
        }

        // Recreated (a rotation) with the sheet and its majors search open, the screen comes back and both sheets,
        // whose callbacks are gone, close.
        view<View>(R.id.iv_filter_for_edit_text).performClick()
        idle()
        current().childFragmentManager.fragments.filterIsInstance<FilterBottomSheet>().last().requireView().findViewById<View>(R.id.tv_search_majors).performClick()
        idle()
        host = controller.recreate().get()
        idle()
        // isAdded false means the restored sheets were dismissed instead of being shown without
        // callbacks.
        assertTrue(current().childFragmentManager.fragments.none { it is FilterBottomSheet && it.isAdded })
    }

    @Test
    fun pageTwo() {
        signIn()
        browse("Schools with 4-year Programs")
        // Page one holds 10 schools, so position 11 (header plus 10 rows) is the "more results"
        // footer.
        assertEquals(10, results().size)
        val more = row(rv(R.id.rv_schools), 11).findViewById<TextView>(R.id.tv_more_results)
        (more.parent as View).performClick()
        waitFor("page two") { results().size == 20 }
        // Twenty distinct names show page two was appended without repeating page one.
        assertEquals(20, names().distinct().size)
        // With page two loaded the footer is expected to hide its text.
        assertEquals(View.GONE, more.visibility)
    }

    @Test
    fun openAProfile() {
        signIn()
        browse("Public Schools")
        openProfile("Harborview University")
        // Location is shown as city and state code.
        assertEquals("Boston, MA", view<TextView>(R.id.tv_school_location).text.toString())
        // The school's message fits in its three lines, so it offers no "Show more".
        assertEquals(View.GONE, view<View>(R.id.se_message).findViewById<View>(R.id.tv_show_more).visibility)
        // The backslash keeps Kotlin from reading $19 as a template, so the text compared starts
        // with a literal dollar sign.
        assertEquals("\$19,900", view<TextView>(R.id.tv_Tuition_out_of_state_value).text.toString())
        assertEquals("\$8,700", view<TextView>(R.id.tv_tuition_in_state_value).text.toString())
        assertTrue(view<android.view.ViewGroup>(R.id.ll_programs_majors_container).childCount > 0)
        // The school is not saved, so the categorize button stays hidden; unsaveFromTheProfile
        // expects it visible once the school is saved.
        assertEquals(View.GONE, view<View>(R.id.iv_more).visibility)
        view<View>(R.id.iv_school_cover).performClick()
        // Robolectric does not launch the gallery; the intent is taken from the host's shadow and
        // built into a GalleryActivity by hand, which should open at the first of three images.
        val intent = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        val gallery = Robolectric.buildActivity(com.fenvalia.student.tcf.discovery.schools.profile.gallery.GalleryActivity::class.java, intent).setup().get()
        assertEquals("1 / 3", gallery.findViewById<TextView>(R.id.tv_position).text.toString())

        view<View>(R.id.tv_school_location).performClick()
        // The location tap starts SchoolLocationActivity, which hosts a SupportMapFragment and
        // finishes on its close button.
        val map = Robolectric.buildActivity(SchoolLocationActivity::class.java, org.robolectric.Shadows.shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(map.supportFragmentManager.findFragmentById(R.id.map) is com.google.android.gms.maps.SupportMapFragment)
        map.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(map.isFinishing)

        // An info sheet comes back with its text when the screen is recreated (a rotation).
        view<View>(R.id.tv_Average_grades_and_test_scores).performClick()
        idle()
        host = controller.recreate().get()
        idle()
        // After recreate the InfoBottomSheet is restored as a child of the new current fragment
        // and must still show its title.
        val sheet = current().childFragmentManager.fragments.filterIsInstance<InfoBottomSheet>().single()
        assertEquals(host.getString(R.string.average_grades_and_test_scores), sheet.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun saveAndCategorizeFromTheList() {
        signIn()
        browse("Public Schools")
        // Plus 1 for the header row, as in openProfile.
        val position = 1 + results().indexOfFirst { it.name == "Harborview University" }
        row(rv(R.id.rv_schools), position).findViewById<View>(R.id.iv_favourite).performClick()
        // The save reaches the server asynchronously; the first category given is "Considering".
        waitFor("saved") { saved(liam, "100000") != null }
        assertEquals("Considering", saved(liam, "100000")!!.get("category").asString)
        // The list item itself must flip to saved, besides the server record.
        waitFor("saved state") { results()[position - 1].isSavedItem() }

        row(rv(R.id.rv_schools), position).findViewById<View>(R.id.iv_more).performClick()
        idle()
        // The categorize sheet opens as a child of the list fragment after idle.
        val sheet = current().childFragmentManager.fragments.filterIsInstance<SchoolCategorizationBottomSheet>().single().requireView()
        sheet.findViewById<View>(R.id.tv_reach).performClick()
        sheet.findViewById<View>(R.id.rb_applied).performClick()
        sheet.findViewById<EditText>(R.id.note).setText("Visit in spring")
        sheet.findViewById<View>(R.id.btn_save).performClick()
        // All three choices go in one save: category Reach, status Applied and the note text.
        waitFor("categorized") { saved(liam, "100000")!!.get("category").asString == "Reach" }
        val record = saved(liam, "100000")!!
        assertEquals("Applied", record.get("application_status").asString)
        assertEquals("Visit in spring", record.get("note").asString)

        // Recreated (a rotation) with the sheet and the saved popup open, the list comes back and both close.
        row(rv(R.id.rv_schools), position).findViewById<View>(R.id.iv_more).performClick()
        idle()
        // Opening the sheet again also brings up the saved popup, and both must be present before
        // the recreate.
        assertTrue(current().childFragmentManager.fragments.any { it is DiscoveryPopupSavedItem })
        host = controller.recreate().get()
        idle()
        // Neither fragment may still be added after the recreate.
        assertTrue(current().childFragmentManager.fragments.none { (it is SchoolCategorizationBottomSheet || it is DiscoveryPopupSavedItem) && it.isAdded })
    }

    @Test
    fun unsaveFromTheProfile() {
        // Saved in the store before signIn, so the profile loads the school as already saved.
        server.store().schools().save(liam, "100000", JsonObject())
        signIn()
        browse("Public Schools")
        openProfile("Harborview University")
        waitFor("saved badge") { view<View>(R.id.iv_more).visibility == View.VISIBLE }
        view<View>(R.id.iv_favourite).performClick()
        // The heart on a saved school deletes the record, and saved() then returns null.
        waitFor("unsaved") { saved(liam, "100000") == null }
        waitFor("unsaved state") { view<View>(R.id.iv_more).visibility == View.GONE }
    }

    @Test
    fun aSecondEnrolledStatusIsRefused() {
        // School 107920 already carries "Enrolled"; 100000 is saved with no status.
        server.store().schools().save(liam, "107920", JsonObject().apply { addProperty("application_status", "Enrolled") })
        server.store().schools().save(liam, "100000", JsonObject())
        signIn()
        browse("Public Schools")
        openProfile("Harborview University")
        waitFor("saved badge") { view<View>(R.id.iv_more).visibility == View.VISIBLE }
        view<View>(R.id.iv_more).performClick()
        idle()
        val sheet = current().childFragmentManager.fragments.filterIsInstance<SchoolCategorizationBottomSheet>().single().requireView()
        sheet.findViewById<View>(R.id.rb_enrolled).performClick()
        sheet.findViewById<View>(R.id.btn_save).performClick()
        // Choosing Enrolled for a second school must end in an AlertDialog whose title mentions
        // "enrolled".
        waitFor("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(org.robolectric.Shadows.shadowOf(ShadowDialog.getLatestDialog()).title.toString().contains("enrolled"))
        // The refused change leaves the stored status empty.
        assertEquals("", saved(liam, "100000")!!.get("application_status").asString)
    }

    @Test
    fun anIncompleteProfileCannotSave() {
        // parent = false leaves Maya's record unchanged, so her profile counts as incomplete.
        signIn(maya, "maya.reyes@student.example", parent = false)
        browse("Public Schools")
        val position = 1 + results().indexOfFirst { it.name == "Harborview University" }
        row(rv(R.id.rv_schools), position).findViewById<View>(R.id.iv_favourite).performClick()
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.layout_profile_not_complete).visibility)
        assertNull(saved(maya, "100000"))
        // Neither the server nor the list item shows the school as saved.
        assertFalse(results()[position - 1].isSavedItem())
    }
}
