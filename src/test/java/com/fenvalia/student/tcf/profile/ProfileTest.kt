/*
 * Robolectric tests of the profile screens. They are hosted by ProfileHostActivity, a navigation
 * stack that starts on ProfileFragment. Before each test, the user is signed in with a token
 * issued by the server store, the host is launched, and the test waits until the profile,
 * permissions and user types are in AppState. Each test opens a screen by tapping a profile row
 * and drives views through helpers that idle the main looper after every action. Results are
 * checked against the server's student JSON and AppState. Activities started for a result are
 * built by hand from the intent the host recorded, and their result is passed back with
 * receiveResult.
 */
package com.fenvalia.student.tcf.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.auth.AuthenticationOptionsActivity
import com.fenvalia.student.tcf.common.InfoFragment
import com.fenvalia.student.tcf.common.fetchUserInfo
import com.fenvalia.student.tcf.locations.PlacesActivity
import com.fenvalia.student.tcf.profile.accountInformation.AccountInfoFragment
import com.fenvalia.student.tcf.profile.changeEmail.ChangeEmailFragment
import com.fenvalia.student.tcf.profile.changePassword.ChangePasswordFragment
import com.fenvalia.student.tcf.profile.personalInformation.PersonalInfoFragment
import com.fenvalia.student.tcf.profile.profile.ProfileFragment
import com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoFragment
import com.fenvalia.student.tcf.profile.schoolInformation.SuggestionActivity
import com.fenvalia.student.tcf.profile.settings.SettingsFragment
import com.fenvalia.student.tcf.profile.testScores.TestScoresFragment
import com.fenvalia.student.tcf.profile.testScores.TotalScoreUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.me.baseAndroid.cropper.PhotoCropperActivity
import com.me.baseAndroid.nav.BaseSingleNavActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** A plain host for the Profile tab, as HomeActivity hosts it: a navigation stack whose first screen is the profile. */
class ProfileHostActivity : BaseSingleNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The profile is navigated to only on first creation; after recreation, the restored stack
        // already holds it.
        if (savedInstanceState == null) navigate(ProfileFragment())
    }
}

/**
 * The Profile tab of the home screen, signed in as the seed's Maya, against the stand-in API server: each screen's
 * main edit reaches the server and comes back into the profile; the validation branches (under 13, score range,
 * wrong current password, taken username); the photo upload and removal; sign out.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : ScreenTest() {
    private lateinit var home: ProfileHostActivity
    /**
     * This email is used both to issue the sign-in token and to check passwords in the store.
     */
    private val email = "maya.reyes@student.example"
    private val uuid = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"

    @Before
    fun openProfileTab() {
        // The token is issued by the store for this email, while the uuid set next identifies the
        // same student's record.
        LocalDataManager.accessToken = server.store().issueStudentToken(email)
        LocalDataManager.userUuid = uuid
        LocalDataManager.setTermsAndPrivacyPolicyAgreed(true)
        LocalDataManager.setUserHasVisitedProfileOnce(true, uuid)
        home = launch(ProfileHostActivity::class.java)
        // Both conditions are needed: the profile screen is on top, and AppState holds the fetched
        // profile.
        waitFor("profile") { home.currentFragment is ProfileFragment && AppState.hasProfile() }
        // What the start screen fetches besides the profile (permissions, user types)
        BaseInfoViewModel().fetchUserInfo()
        // These two fields are what later tests rely on, such as the notification permission and
        // the user-type picker.
        waitFor("permissions") { AppState.appStateUser?.permissions != null && AppState.userTypes != null }
    }

    @Test
    fun personalInfoNameReachesTheServerAndTheProfile() {
        // Finishing the edit with the done action is what sends the change; the test first waits
        // for the server, then goes back to the profile.
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        finishEditing(screen, R.id.ped_first_name, "Mayra")
        waitFor("first name") { student().get("first_name").asString == "Mayra" }
        home.onBackPressed()
        waitFor("profile name") { "Mayra Reyes" in texts(home) }
        // The locally cached profile is updated as well, not just the screen and the server.
        assertEquals("Mayra", LocalDataManager.getProfile()!!.firstName)
    }

    @Test
    fun birthdayUnder13IsRefused() {
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        tap(screen, R.id.ped_birthday)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The date is taken relative to today, so it stays under 13 whatever day the test runs.
        val young = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }
        picker.updateDate(young.get(Calendar.YEAR), young.get(Calendar.MONTH), young.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(home.getString(R.string.invalid_birthday) in texts(home))
        assertEquals("2006-04-12", student().get("birthdate").asString)
    }

    @Test
    fun mailingAddressComesFromTheAddressService() {
        // The stored address has the same street in another city, which the pick still replaces.
        server.store().updateStudent(uuid, JsonObject().apply {
            addProperty("street_address", "123 Maple Ave"); addProperty("city", "Dallas"); addProperty("state_province", "TX"); addProperty("zip_postal_code", "75201")
        })
        // AppState is refreshed from the server after the direct edit because the screen fills its
        // fields from AppState.
        AppState.updateStudent(Gson().fromJson(student(), User::class.java))
        val screen = open<PersonalInfoFragment>(R.id.profile_item_Personal_Information)
        val places = startPlaces(screen, R.id.ped_mailing_address, "123 Ma", "123 Maple Ave")
        // PlacesActivity finishes itself after a pick; its result still has to be handed to the
        // host by returnResult.
        waitFor("zip code") { places.isFinishing }
        returnResult(places)
        // The zip code and city come from the service's details for the picked place. They replace
        // the stored ones even though the street is the same.
        waitFor("address stored") { student().get("zip_postal_code")?.asString == "78701" && AppState.appStateUser?.state == "TX" }
        assertEquals("123 Maple Ave", student().get("street_address").asString)
        assertEquals("Austin", student().get("city").asString)
    }

    @Test
    fun schoolInfoEducationLevelAndHighSchoolReachTheServer() {
        val screen = open<SchoolInfoFragment>(R.id.profile_item_School_Information)
        tap(screen, R.id.ped_education_level)
        // This picks the second entry of the dialog, which must match index 1 of the
        // education_level array.
        pickInDialog(1)
        val level = home.resources.getStringArray(R.array.education_level)[1]
        waitFor("education level") { student().get("tcf_education_level_completed")?.asString == level }

        // The high school goes through the same places search, with the query and the pick being
        // the same text.
        returnResult(startPlaces(screen, R.id.ped_high_school, "Roosevelt High", "Roosevelt High"))
        waitFor("high school") { student().get("high_school").asString == "Roosevelt High" && AppState.appStateUser?.highSchool == "Roosevelt High" }
    }

    @Test
    fun collegeIsPickedFromTheSchoolSuggestions() {
        val screen = open<SchoolInfoFragment>(R.id.profile_item_School_Information)
        tap(screen, R.id.ped_college)
        // nextStartedActivityForResult consumes the recorded start; its intent builds the
        // SuggestionActivity, and the same intent is used again when receiveResult passes the
        // result back.
        val started = shadowOf(home).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SuggestionActivity::class.java, started.intent).setup().get()
        search.findViewById<EditText>(R.id.ed_search).apply { performClick(); setText("Harborview") }
        waitFor("school suggestion") { suggestion(search, "Harborview University") != null }
        suggestion(search, "Harborview University")!!.performClick()
        shadowOf(home).receiveResult(started.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor("college") { student().get("college")?.asString == "3f584ad4-2308-44d2-95ce-b3a10b3510b0" }
        // Picking the college also stores not_listed_major as true.
        assertEquals(true, student().get("not_listed_major")?.asBoolean)

        // The majors search, restored from its intent after the college search was opened again, stays the majors search.
        tap(screen, R.id.ped_major)
        // The majors search intent is taken before the college search is started again. Building
        // from that intent must still give the majors header, so the mode comes from the intent
        // rather than from the later start.
        val majors = shadowOf(home).nextStartedActivityForResult
        tap(screen, R.id.ped_college)
        val restored = Robolectric.buildActivity(SuggestionActivity::class.java, majors.intent).setup().get()
        assertEquals(home.getString(R.string.major), restored.findViewById<TextView>(R.id.tv_header).text.toString())
    }

    @Test
    fun testScoresSendTheScoreAndTotalAndRefuseOutOfRange() {
        val screen = open<TestScoresFragment>(R.id.profile_item_Test_Scores)
        finishEditing(screen, R.id.ped_mathAct, "30")
        waitFor("math act") { student().get("math_act")?.asString == "30" }
        // Sending one ACT part is enough for the total score key to appear.
        assertTrue(student().has("tcf_act_score"))

        finishEditing(screen, R.id.ped_englishAct, "40")
        assertTrue(home.getString(R.string.invalid_score, 0, 36) in texts(home))
        // Only the out-of-range English score is checked as absent from the server; the earlier
        // math score stays.
        assertFalse(student().has("english_act"))

        // Rounding reads its own output back, also where the decimal separator is a comma.
        val locale = Locale.getDefault()
        // The German locale formats decimals with a comma. 3.21 must still come back as exactly
        // 3.3, and finally restores the default locale so other tests are not affected.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(3.3, TotalScoreUtil.handleScoreRounding("3.21"), 0.0)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun settingsPushSwitchAndSharingReachTheServer() {
        val screen = open<SettingsFragment>(R.id.profile_item_Settings_and_Privacy)
        val switch = screen.requireView().findViewById<Switch>(R.id.sw_enable_push_notification)
        // The switch starts checked, which reflects the seeded notification permission.
        assertTrue(switch.isChecked)
        switch.performClick()
        waitFor("notification permission off") { !student().getAsJsonObject("permissions").get("notification").asBoolean }
        // Turning pushes off also clears the stored android key to an empty string.
        waitFor("android key cleared") { student().get("android_key")?.asString == "" }

        screen.requireView().findViewById<RadioButton>(R.id.rb_allow_no).performClick()
        waitFor("profile hidden") { student().get("tcf_hide_profile")?.asBoolean == true }
    }

    @Test
    fun accountUsernameChangesAndATakenOneIsRefused() {
        val screen = open<AccountInfoFragment>(R.id.profile_item_Account_Information)
        finishEditing(screen, R.id.ped_user_name, "maya_r")
        waitFor("username") { student().get("username").asString == "maya_r" }

        finishEditing(screen, R.id.ped_user_name, "liam.chen")
        waitFor("taken message") { home.getString(R.string.error_username_already_taken) in texts(home) }
        assertEquals("maya_r", student().get("username").asString)

        // Opened before the user types have loaded, the picker offers them once they arrive.
        home.onBackPressed()
        idle()
        // Clearing the user types before reopening means the screen opens without them, so the
        // picker can only fill once the fetch completes.
        AppState.userTypes = null
        val again = open<AccountInfoFragment>(R.id.profile_item_Account_Information)
        waitFor("user types") { AppState.userTypes != null }
        tap(again, R.id.ped_best_describe)
        // count > 0 means the best-describe picker lists the loaded user types.
        assertTrue((find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView).count > 0)
    }

    @Test
    fun changeEmailEndsOnItsInfoScreen() {
        tap(open<AccountInfoFragment>(R.id.profile_item_Account_Information), R.id.ped_email)
        val screen = home.currentFragment as ChangeEmailFragment
        typeIn(screen, R.id.email, "maya.new@student.example")
        typeIn(screen, R.id.password, "Passw0rd!")
        tap(screen, R.id.bt_save)
        waitFor("info screen") { home.currentFragment is InfoFragment }
        assertEquals("maya.new@student.example", student().get("email").asString)
        assertEquals("maya.new@student.example", AppState.appStateUser!!.email)
    }

    @Test
    fun changePasswordRefusesAWrongCurrentPasswordThenChangesIt() {
        tap(open<AccountInfoFragment>(R.id.profile_item_Account_Information), R.id.piv_change_password)
        val screen = home.currentFragment as ChangePasswordFragment
        typeIn(screen, R.id.password, "Wrong#pass1")
        typeIn(screen, R.id.newPassword, "N3w#password")
        typeIn(screen, R.id.newPasswordConfirm, "N3w#password")
        tap(screen, R.id.bt_save)
        waitFor("wrong password message") { home.getString(R.string.current_password_is_incorrect) in texts(home) }
        assertTrue(server.store().passwordMatches(email, "Passw0rd!"))

        typeIn(screen, R.id.password, "Passw0rd!")
        tap(screen, R.id.bt_save)
        waitFor("info screen") { home.currentFragment is InfoFragment }
        assertTrue(server.store().passwordMatches(email, "N3w#password"))
    }

    // Real pixels: the picture is read back from the profile's image.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun photoIsCroppedUploadedAndThenRemoved() {
        val profile = home.currentFragment as ProfileFragment
        uploadPhoto(profile, Color.RED)
        val first = student().get("photo_url").asString
        // The stored file key is the part of the URL after /uploads/, and its bytes must be
        // non-empty.
        assertTrue(server.store().upload(first.substringAfter("/uploads/"))!!.isNotEmpty())
        waitFor("profile has the photo") { AppState.appStateUser?.hasProfilePicture() == true }
        waitFor("the photo shown") { shows(profile, Color.RED) }

        uploadPhoto(profile, Color.BLUE)
        // A second upload must produce a different URL, and the image shown switches to blue.
        waitFor("second photo url") { student().get("photo_url").asString != first }
        waitFor("the second photo shown") { shows(profile, Color.BLUE) }

        tap(profile, R.id.iv_profileImg)
        // The third entry in the photo dialog removes the picture, leaving photo_url null or
        // empty.
        pickInDialog(2)
        waitFor("photo removed") { student().get("photo_url")?.asString.isNullOrEmpty() }
    }

    @Test
    fun signOutReturnsToTheOptionsScreen() {
        // Sign out starts the options screen through the application, finishes the host and clears
        // the stored token.
        tap(home.currentFragment!!, R.id.tv_signout)
        val next = shadowOf(home.application).nextStartedActivity
        assertEquals(AuthenticationOptionsActivity::class.java.name, next.component!!.className)
        assertTrue(home.isFinishing)
        assertNull(LocalDataManager.accessToken)
    }

    // ---- helpers ----

    /** Chooses a picture of one [color] from the library, crops it and saves it, as the profile photo. */
    private fun uploadPhoto(profile: ProfileFragment, color: Int) {
        // The second dialog entry starts the cropper for a result. The cropper in turn asks for a
        // picture, which is answered with a 40 by 30 single-colour PNG written to the cache.
        // Saving the cropper passes its result to the host, and the helper then waits for the
        // uploaded URL.
        tap(profile, R.id.iv_profileImg)
        pickInDialog(1)
        val cropStart = shadowOf(home).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(PhotoCropperActivity::class.java, cropStart.intent).setup().get()
        val picked = File(home.cacheDir, "picked.png").apply {
            outputStream().use {
                // PNG is lossless, so the quality argument of 100 does not change the written
                // pixels.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        val pick = shadowOf(cropper).nextStartedActivityForResult
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        cropper.findViewById<View>(com.me.baseAndroid.R.id.base_arch_module_cropper_save).performClick()
        shadowOf(home).receiveResult(cropStart.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor("photo url") { student().get("photo_url")?.asString?.contains("/uploads/") == true }
    }

    /** Whether the profile's image is a picture whose centre is [color] (within JPEG's error). */
    private fun shows(profile: ProfileFragment, color: Int): Boolean {
        // Picasso's dispatcher hands finished loads to the main thread in batches 200 ms apart, on Robolectric's
        // clock, which moves only when the test moves it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // A drawable that is not yet a BitmapDrawable counts as not showing the colour.
        val bitmap = (profile.requireView().findViewById<ImageView>(R.id.iv_profileImg).drawable as? BitmapDrawable)?.bitmap ?: return false
        val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // Shifts of 16, 8 and 0 compare red, green and blue, and alpha is ignored. For example, a
        // red channel read back as 0xF4 against 0xFF differs by 11 and passes, while a difference
        // of 16 fails.
        return listOf(16, 8, 0).all { Math.abs((pixel shr it and 0xff) - (color shr it and 0xff)) < 16 }
    }

    /**
     * The student record is read fresh from the store on every call, so waitFor conditions see
     * each new server state.
     */
    private fun student(): JsonObject = server.store().studentJson(uuid)

    /** Taps a row of the profile and returns the screen it opens. */
    private inline fun <reified T : Fragment> open(row: Int): T {
        // After the tap and idle, the opened screen is the current fragment. The cast throws if
        // the row opened a screen of a different type.
        tap(home.currentFragment!!, row)
        return home.currentFragment as T
    }

    private fun tap(screen: Fragment, id: Int) {
        screen.requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun typeIn(screen: Fragment, id: Int, text: String) {
        screen.requireView().findViewById<EditText>(id).setText(text)
        idle()
    }

    /** Types into a form field and finishes editing with the keyboard's done action. */
    private fun finishEditing(screen: Fragment, id: Int, text: String) {
        // The typed text goes into FormEntryView's inner mValue field. Sending IME_ACTION_DONE to
        // it is what finishes the edit.
        val field = screen.requireView().findViewById<FormEntryView>(id).mValue!!
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    private fun pickInDialog(index: Int) {
        // This uses the first ListView found in the latest dialog. getChildAt(index) returns only
        // a row that has been laid out.
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is ListView } as ListView
        list.performItemClick(list.getChildAt(index), index, index.toLong())
        idle()
    }

    /** Taps a place field, searches [query] in the PlacesActivity it starts and picks [pick]. */
    private fun startPlaces(screen: Fragment, field: Int, query: String, pick: String): PlacesActivity {
        tap(screen, field)
        // Peeking leaves the recorded start in place, so returnResult can consume it later with
        // nextStartedActivityForResult.
        val started = shadowOf(home).peekNextStartedActivityForResult()
        assertEquals(PlacesActivity::class.java.name, started.intent.component!!.className)
        val places = Robolectric.buildActivity(PlacesActivity::class.java, started.intent).setup().get()
        places.findViewById<EditText>(R.id.ed_places_search).setText(query)
        waitFor("suggestion $pick") { suggestion(places, pick) != null }
        suggestion(places, pick)!!.performClick()
        idle()
        return places
    }

    /**
     * The parent of the matching text is returned as the row to click. Excluding EditText matters
     * when the query equals the pick, as with Roosevelt High, since the search box would otherwise
     * match itself.
     */
    private fun suggestion(places: Activity, text: String): View? =
        find(places.window.decorView) { it is TextView && it !is EditText && it.text.toString() == text }
            ?.let { it.parent as View }

    private fun returnResult(places: Activity) {
        val started = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(started.intent, shadowOf(places).resultCode, shadowOf(places).resultIntent)
        idle()
    }

    /**
     * The search is depth-first with the parent before its children. It returns the first view
     * that matches, or null if none does.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
