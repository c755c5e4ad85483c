package com.fenvalia.student.tcf.auth

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordFragment
import com.fenvalia.student.tcf.auth.registration.EnterBirthdayFragment
import com.fenvalia.student.tcf.auth.registration.EnterEmailFragment
import com.fenvalia.student.tcf.auth.registration.EnterPasswordFragment
import com.fenvalia.student.tcf.auth.registration.EnterUserDescriptionFragment
import com.fenvalia.student.tcf.auth.registration.EnterUsernameFragment
import com.fenvalia.student.tcf.auth.registration.RegistrationConfirmationFragment
import com.fenvalia.student.tcf.auth.registration.SignUpActivity
import com.fenvalia.student.tcf.common.InfoFragment
import com.fenvalia.student.tcf.help.HelpFragment
import com.fenvalia.student.tcf.home.HomeActivity
import com.me.baseAndroid.view.RegularInputText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Guest access, log in, sign up and forgot password, through the activities as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class AuthTest : ScreenTest() {
    private val maya = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"

    /** The options screen, as the splash opens it for a logged-out user, once the guest is authorized. */
    private fun options(): Activity = launch(AuthenticationOptionsActivity::class.java).also {
        waitFor("guest token") { LocalDataManager.guestAccessToken != null }
    }

    @Test
    fun optionsScreenAuthorizesAGuestOnceAndOpensLogInAndSignUp() {
        val activity = options()
        val guest = LocalDataManager.guestAccessToken
        assertTrue(server.store().session(guest)!!.guest())
        click(activity, R.id.bt_login)
        assertTrue(follow(activity) is LoginFormActivity)
        click(activity, R.id.bt_registration)
        assertTrue(follow(activity) is SignUpActivity)
        options()
        assertEquals(guest, LocalDataManager.guestAccessToken)
    }

    @Test
    fun logInStoresTheSessionAndOpensHome() {
        val options = options()
        click(options, R.id.bt_login)
        val activity = follow(options)
        repeat(2) { // the form shown again keeps one set of observers
            click(activity, R.id.tvForgotPassword)
            activity.onBackPressed()
            idle()
        }
        type(activity, R.id.et_email, "maya.reyes@student.example")
        type(activity, R.id.et_password, "Passw0rd!")
        click(activity, R.id.btn_login)

        waitFor("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
        assertEquals(maya, server.store().session(LocalDataManager.accessToken)!!.uuid())
        assertEquals(maya, LocalDataManager.userUuid)
        assertTrue(LocalDataManager.isTermsAndPrivacyPolicyAgreed())
    }

    @Test
    fun logInWithAWrongPasswordShowsTheError() {
        val activity = launch(LoginFormActivity::class.java)
        type(activity, R.id.et_email, "maya.reyes@student.example")
        type(activity, R.id.et_password, "Wrong#pass1")
        click(activity, R.id.btn_login)

        val message = activity.getString(R.string.login_error_message)
        waitFor("error message") { message in texts(activity) }
        assertTrue(activity.findViewById<RegularInputText>(R.id.et_email).hasError)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(LocalDataManager.accessToken)
    }

    @Test
    fun logInChecksEmailAndPasswordBeforeAsking() {
        val activity = launch(LoginFormActivity::class.java)
        type(activity, R.id.et_email, "not-an-email")
        type(activity, R.id.et_password, "short")
        click(activity, R.id.btn_login)

        assertTrue(activity.getString(R.string.login_error_message) in texts(activity))
        assertTrue(activity.findViewById<RegularInputText>(R.id.et_password).hasError)
        assertFalse(activity.findViewById<View>(R.id.btn_login).isEnabled)
    }

    @Test
    fun signUpCreatesTheAccountSetsUsernameAndUserTypeThenGoesHome() {
        val options = options()
        click(options, R.id.bt_registration)
        val activity = follow(options)
        type(activity, R.id.et_first_name, "Ana")
        type(activity, R.id.et_last_name, "Lopez")
        next(activity, R.id.btn_next, EnterEmailFragment::class.java)
        assertTrue(activity.getString(R.string.great_to_meet_you_friend, "Ana") in texts(activity))
        type(activity, R.id.et_email, "ana.lopez@student.example")
        next(activity, R.id.btn_next, EnterPasswordFragment::class.java)
        type(activity, R.id.et_password, "Str0ng#pass")
        next(activity, R.id.btn_next, EnterBirthdayFragment::class.java)
        pickBirthday(activity, yearsAgo = 17)
        next(activity, R.id.btn_create_account, EnterUsernameFragment::class.java)
        assertNotNull(server.store().session(LocalDataManager.accessToken))
        type(activity, R.id.et_username, "ana_lopez")
        next(activity, R.id.btn_next, EnterUserDescriptionFragment::class.java)
        waitFor("user types") { pickUserType(activity, 0) }
        next(activity, R.id.btn_get_started, RegistrationConfirmationFragment::class.java)

        val student = server.store().studentByEmail("ana.lopez@student.example")
        assertEquals("Lopez", student.get("last_name").asString)
        assertEquals("ana_lopez", student.get("username").asString)
        assertEquals("1", student.get("cc_user_description_id").asString)
        click(activity, R.id.tv_maybe_later)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signUpRefusesATakenEmailAWeakPasswordAnUnder13BirthdayAndATakenUsername() {
        val options = options()
        click(options, R.id.bt_registration)
        val activity = follow(options)
        type(activity, R.id.et_first_name, "Ana")
        type(activity, R.id.et_last_name, "Lopez")
        next(activity, R.id.btn_next, EnterEmailFragment::class.java)

        type(activity, R.id.et_email, "Maya.Reyes@student.example")
        click(activity, R.id.btn_next)
        val taken = activity.getString(R.string.email_is_associated_another_account)
        waitFor("taken email") { taken in texts(activity) }
        assertTrue(current(activity) is EnterEmailFragment)

        type(activity, R.id.et_email, "ana.lopez@student.example")
        next(activity, R.id.btn_next, EnterPasswordFragment::class.java)
        type(activity, R.id.et_password, "password")
        click(activity, R.id.btn_next)
        assertTrue(activity.getString(R.string.password_not_valid) in texts(activity))
        assertTrue(current(activity) is EnterPasswordFragment)
        type(activity, R.id.et_password, "Str0ng#pass")
        next(activity, R.id.btn_next, EnterBirthdayFragment::class.java)

        pickBirthday(activity, yearsAgo = 10)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_need_approval).visibility)
        assertFalse(activity.findViewById<View>(R.id.btn_create_account).isEnabled)
        pickBirthday(activity, yearsAgo = 14)
        next(activity, R.id.btn_create_account, EnterUsernameFragment::class.java)

        type(activity, R.id.et_username, "maya_reyes")
        click(activity, R.id.btn_next)
        val usernameError = activity.getString(R.string.username_error)
        waitFor("taken username") { usernameError in texts(activity) }
        assertTrue(current(activity) is EnterUsernameFragment)
    }

    @Test
    fun forgotPasswordSendsTheResetOrOffersHelpForAnUnknownEmail() {
        val options = options()
        click(options, R.id.bt_login)
        val login = Robolectric.buildActivity(LoginFormActivity::class.java, shadowOf(options).nextStartedActivity).setup()
        var activity: Activity = login.get()
        idle()
        click(activity, R.id.tvForgotPassword)
        assertTrue(current(activity) is ForgetPasswordFragment)

        type(activity, R.id.email, "nobody@student.example")
        click(activity, R.id.send)
        val link = activity.getString(R.string.we_are_here)
        waitFor("reset failure") { texts(activity).any { it.contains(link) } }
        assertTrue(server.store().passwordResets().isEmpty())
        clickSpan(findText(activity, link), link)
        assertTrue(current(activity) is HelpFragment)
        activity.onBackPressed()
        idle()
        assertTrue(current(activity) is ForgetPasswordFragment)

        // Recreated (a rotation), the screen stays in the login flow and its result returns to login.
        activity = login.recreate().get()
        idle()
        type(activity, R.id.email, "liam.chen@student.example")
        click(activity, R.id.send)
        waitFor("result screen") { current(activity) is InfoFragment }
        assertTrue(activity.getString(R.string.check_your_email_for_assword_reset_instructions) in texts(activity))
        assertTrue(activity.getString(R.string.return_to_login) in texts(activity))
        assertEquals("liam.chen@student.example", server.store().passwordResets().single().get("email").asString)
    }

    private fun next(activity: Activity, button: Int, step: Class<out Fragment>) {
        click(activity, button)
        waitFor(step.simpleName) { step.isInstance(current(activity)) }
    }

    private fun pickBirthday(activity: Activity, yearsAgo: Int) {
        click(activity, R.id.et_birthday)
        val date = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo) }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Opens the user-type dialog and picks an entry; false while the types are not loaded yet. */
    private fun pickUserType(activity: Activity, index: Int): Boolean {
        click(activity, R.id.et_user_description)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        if (list.adapter.count <= index) {
            dialog.cancel()
            return false
        }
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        idle()
        return true
    }
}
