package com.fenvalia.student.tcf.discovery.schools

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.School
import com.fenvalia.student.stub.StubServer
import com.fenvalia.student.tcf.discovery.schools.filter.SortingTypeOption
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolLocationActivity
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfileViewModel
import com.google.gson.JsonObject
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The schools jobs through their view models and the categorization sheet, against the stand-in server: browse a
 * type, search by text, filter and sort, page two, a school's profile, save and categorize, unsave, and the refused
 * second "Enrolled" status.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolsTest {
    /** A plain screen to show the sheet on, with the app's theme. */
    class SheetHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: StubServer
    private val liam = "c4e8b1d2-5a6f-4b7c-8d9e-0f1a2b3c4d5e"

    @Before
    fun signIn() {
        server = StubServer.start(0)
        System.setProperty("tcf.server", server.baseUrl())
        LocalDataManager.init(RuntimeEnvironment.getApplication())
        LocalDataManager.accessToken = server.store().issueStudentToken("liam.chen@student.example")
        LocalDataManager.userUuid = liam
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun <T> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The schools screen's view model with its filter loaded. */
    private fun schools() = SchoolsViewModel().apply {
        getSchoolsFilter()
        await<Any>("filter") { schoolsFilter.value }
    }

    private fun SchoolsViewModel.results(): List<School> = await("results") { schools.value }.items

    private fun SchoolsViewModel.browse(key: String) = apply {
        assertTrue(filter.handleSchoolType(SchoolTypesAdapter.schoolTypes.first { it.key == key }))
        searchSchools()
    }

    private fun saved(id: String): JsonObject? = runCatching { server.store().schools().savedSchool(liam, id) }.getOrNull()

    /** Shows the categorization sheet for [school] as the schools list does, and returns its view. */
    private fun sheet(school: School, onSaved: () -> Unit = {}): View {
        val host = Robolectric.buildActivity(SheetHost::class.java).setup().get()
        val sheet = SchoolCategorizationBottomSheet(school, SchoolCategorizationViewModel(), {}, onSaved)
        sheet.show(host.supportFragmentManager, "")
        ShadowLooper.idleMainLooper()
        return sheet.requireView()
    }

    @Test
    fun browseAType() {
        val names = schools().browse("2yr").results().map { it.name }
        assertEquals(
            listOf("Bayou Technical College", "Mesa Verde Community College", "Prairie Wind Community College", "Willow Creek Community College"),
            names.sorted()
        )
    }

    @Test
    fun searchByText() {
        val suggest = SuggestSchoolsViewModel()
        val vm = schools()
        suggest.setFilter(vm.schoolsFilter.value)
        suggest.suggestSchools("harbor")
        val suggestions = await("suggestions") { suggest.suggestSchools.value?.takeIf { it.isNotEmpty() } }
        assertEquals("Harborview University", suggestions.single { it.schoolId() != null }.title)

        vm.searchSchools("harbor")
        assertEquals(listOf("Harborview University"), vm.results().map { it.name })
    }

    @Test
    fun filterAndSortChangeTheResults() {
        val vm = schools()
        vm.searchSchools()
        assertEquals(24, vm.results().size.let { vm.schools.value!!.pagination.total_items })
        vm.filter.sortedBy = SortingTypeOption.AlphabeticalZA
        vm.filter.schoolType[vm.filter.filter.schoolType.queryKeys.indexOf("private")] = true
        vm.schools.value.let { before -> vm.refreshSearch(); await("new results") { vm.schools.value?.takeIf { it !== before } } }
        val results = vm.results()
        assertEquals(12, vm.schools.value!!.pagination.total_items)
        assertTrue(results.all { it.ownership == 1 })
        assertEquals(results.map { it.name }.sortedDescending(), results.map { it.name })
    }

    @Test
    fun pageTwo() {
        val vm = schools().browse("4yr")
        val first = vm.results()
        assertEquals(10, first.size)
        val pages = mutableListOf<List<School>>()
        vm.schoolsMore.observeForever { pages += it }
        vm.showMoreSchools()
        await("page two and the end") { pages.takeIf { it.size == 2 } }
        assertEquals(10, pages[0].size)
        assertTrue(pages[1].isEmpty())
        assertEquals(20, (first + pages[0]).map { it.unit_id }.distinct().size)
    }

    @Test
    fun openAProfile() {
        val vm = SchoolProfileViewModel()
        vm.getSchool("100000")
        val school: SchoolDetails = await("details") { vm.schoolDetails.value }
        assertEquals("Harborview University", school.name)
        assertEquals(8700, school.in_state_tuition_and_fees)
        assertEquals(19900, school.out_state_tuition_and_fees)
        assertTrue(school.majors.any { major -> major.degrees.any { it.masters } })
        assertFalse(school.isSavedItem())
    }

    @Test
    fun saveAndCategorize() {
        val vm = schools().browse("public")
        val school = vm.results().first { it.unit_id == "100000" }
        vm.handleSavedItem(school)
        await("saved") { vm.schoolUpdated.value }
        assertTrue(school.isSavedItem())
        assertEquals("Considering", saved("100000")!!.get("category").asString)

        var onSaved = 0
        val sheet = sheet(school) { onSaved++ }
        sheet.findViewById<View>(R.id.tv_reach).performClick()
        sheet.findViewById<View>(R.id.rb_applied).performClick()
        sheet.findViewById<EditText>(R.id.note).setText("Visit in spring")
        sheet.findViewById<View>(R.id.btn_save).performClick()
        await("categorized") { saved("100000")?.takeIf { it.get("category").asString == "Reach" } }
        await("sheet closed") { onSaved.takeIf { it == 1 } }
        val record = saved("100000")!!
        assertEquals("Applied", record.get("application_status").asString)
        assertEquals("Visit in spring", record.get("note").asString)
    }

    @Test
    fun unsave() {
        server.store().schools().save(liam, "100000", JsonObject())
        val vm = schools().browse("public")
        val school = vm.results().first { it.unit_id == "100000" }
        assertTrue(school.isSavedItem())
        vm.handleSavedItem(school)
        await("unsaved") { vm.schoolUpdated.value }
        assertNull(saved("100000"))
        assertFalse(school.isSavedItem())
    }

    @Test
    fun aSecondEnrolledStatusIsRefused() {
        server.store().schools().save(liam, "107920", JsonObject().apply { addProperty("application_status", "Enrolled") })
        server.store().schools().save(liam, "100000", JsonObject())
        val school = schools().browse("public").results().first { it.unit_id == "100000" }
        val sheet = sheet(school)
        sheet.findViewById<View>(R.id.rb_enrolled).performClick()
        sheet.findViewById<View>(R.id.btn_save).performClick()
        val dialog = await("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).title.toString().contains("enrolled"))
        assertEquals("", saved("100000")!!.get("application_status").asString)
    }

    @Test
    fun theSchoolMapOpensAndCloses() {
        val from = Robolectric.buildActivity(SheetHost::class.java).setup().get()
        SchoolLocationActivity.startActivity(from, "100 College Ave Boston MA")
        val intent = org.robolectric.Shadows.shadowOf(from).nextStartedActivity
        val map = Robolectric.buildActivity(SchoolLocationActivity::class.java, intent).setup().get()
        assertTrue(map.supportFragmentManager.findFragmentById(R.id.map) is com.google.android.gms.maps.SupportMapFragment)
        map.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(map.isFinishing)
    }
}
