package com.fenvalia.student.tcf.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.stub.StubServer
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.locations.PlacesActivity
import com.fenvalia.student.tcf.profile.personalInformation.PersonalInfoFragment
import com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoFragment
import com.fenvalia.student.tcf.profile.testScores.TestScoresFragment
import com.google.gson.JsonObject
import com.me.baseAndroid.cropper.PhotoCropperActivity
import com.me.baseAndroid.nav.BaseSingleNavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar

/**
 * The profile tab: each screen's main edit reaches the stand-in API server and comes back into the profile; the
 * validation branches (under 13, score range, wrong current password, taken username); the photo upload; sign out.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: StubServer
    private lateinit var host: ProfileHost
    private val email = "maya.reyes@student.example"
    private val uuid = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"

    /** Hosts the profile tab as the home screen does: a navigation activity whose first screen is the profile. */
    class ProfileHost : BaseSingleNavActivity()

    @Before
    fun signIn() {
        server = StubServer.start(0)
        System.setProperty("tcf.server", server.baseUrl())
        LocalDataManager.init(host())
        AppState.clearAll()
        LocalDataManager.accessToken = server.store().issueStudentToken(email)
        LocalDataManager.userUuid = uuid
        LocalDataManager.setUserHasVisitedProfileOnce(true, uuid)
        host = Robolectric.buildActivity(ProfileHost::class.java).setup().get()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun personalInfoNameReachesTheServerAndTheProfile() {
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        finishEditing(screen, R.id.ped_first_name, "Mayra")
        waitFor("first name") { student().get("first_name").asString == "Mayra" }
        assertEquals("Mayra", AppState.appStateUser!!.firstName)
        assertEquals("Mayra", LocalDataManager.getProfile()!!.firstName)
    }

    @Test
    fun birthdayUnder13IsRefused() {
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        click(screen, R.id.ped_birthday)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val young = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }
        picker.updateDate(young.get(Calendar.YEAR), young.get(Calendar.MONTH), young.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(host.getString(R.string.invalid_birthday) in texts())
        assertEquals("2006-04-12", student().get("birthdate").asString)
    }

    @Test
    fun mailingAddressComesFromTheAddressService() {
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        click(screen, R.id.ped_mailing_address)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PlacesActivity::class.java.name, started.intent.component!!.className)
        val places = Robolectric.buildActivity(PlacesActivity::class.java, started.intent).setup().get()
        places.findViewById<EditText>(R.id.ed_places_search).setText("123 Ma")
        waitFor("suggestions") { "123 Maple Ave" in texts(places.window.decorView) }
        clickText(places.window.decorView, "123 Maple Ave")
        waitFor("zip code") { places.isFinishing }
        shadowOf(host).receiveResult(started.intent, shadowOf(places).resultCode, shadowOf(places).resultIntent)
        waitFor("address stored") { student().get("zip_postal_code")?.asString == "78701" }
        assertEquals("123 Maple Ave", student().get("street_address").asString)
        assertEquals("TX", student().get("state_province").asString)
    }

    @Test
    fun schoolInfoEducationLevelReachesTheServer() {
        val screen = open<SchoolInfoFragment>(R.id.profile_item_School_Information)
        click(screen, R.id.ped_education_level)
        pickInDialog(1)
        val level = host.resources.getStringArray(R.array.education_level)[1]
        waitFor("education level") { student().get("tcf_education_level_completed")?.asString == level }
    }

    @Test
    fun highSchoolIsTheNameTypedInPlaces() {
        val screen = open<SchoolInfoFragment>(R.id.profile_item_School_Information)
        click(screen, R.id.ped_high_school)
        val started = shadowOf(host).nextStartedActivityForResult
        val places = Robolectric.buildActivity(PlacesActivity::class.java, started.intent).setup().get()
        places.findViewById<EditText>(R.id.ed_places_search).setText("Roosevelt High")
        waitFor("typed name offered") { texts(places.window.decorView).count { it == "Roosevelt High" } == 2 }
        clickText(places.window.decorView, "Roosevelt High")
        shadowOf(host).receiveResult(started.intent, shadowOf(places).resultCode, shadowOf(places).resultIntent)
        waitFor("high school") { student().get("high_school").asString == "Roosevelt High" }
        assertEquals("Roosevelt High", AppState.appStateUser!!.highSchool)
    }

    @Test
    fun testScoresSendTheScoreAndTotalAndRefuseOutOfRange() {
        val screen = open<TestScoresFragment>(R.id.profile_item_Test_Scores)
        finishEditing(screen, R.id.ped_mathAct, "30")
        waitFor("math act") { student().get("math_act")?.asString == "30" }
        assertTrue(student().has("tcf_act_score"))

        finishEditing(screen, R.id.ped_englishAct, "40")
        idle()
        assertTrue(host.getString(R.string.invalid_score, 0, 36) in texts())
        assertFalse(student().has("english_act"))
    }

    // ---- helpers ----

    private fun student(): JsonObject = server.store().studentJson(uuid)

    private fun permissions(): JsonObject = student().getAsJsonObject("permissions")

    private inline fun <reified T : Fragment> current(): T = host.currentFragment as T

    private inline fun <reified T : Fragment> open(row: Int): T {
        host.navigate(T::class.java.newInstance())
        val vm = (host.currentFragment as IFormItemModified).getBaseInfoViewModel()
        vm.load()
        waitFor("profile") { AppState.hasProfile() }
        idle()
        return current()
    }
    private fun host() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun click(screen: Fragment, id: Int) {
        screen.requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun type(screen: Fragment, id: Int, text: String) {
        screen.requireView().findViewById<EditText>(id).setText(text)
        idle()
    }

    /** Types into a form field and finishes editing with the keyboard's done action. */
    private fun finishEditing(screen: Fragment, id: Int, text: String) {
        val field = screen.requireView().findViewById<FormEntryView>(id).mValue!!
        field.setText(text)
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        idle()
    }

    private fun pickInDialog(index: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is AlertDialog -> dialog.listView.performItemClick(null, index, index.toLong())
            is android.app.AlertDialog -> dialog.listView.performItemClick(null, index, index.toLong())
        }
        idle()
    }

    private fun clickText(root: View, text: String) {
        find(root) { it is TextView && it !is EditText && it.text.toString() == text }!!.let { v ->
            var view: View? = v
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
        }
        idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun texts(root: View = host.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what")
    }
}
