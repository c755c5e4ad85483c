/*
 * Drives the help flow end to end. A tap on the "We're here." span of the options screen's help
 * text opens HelpActivity, and its form is then submitted three times. A malformed email gets an
 * inline error. A form without a message is refused and nothing reaches the server. A complete
 * form shows the thank-you InfoFragment and leaves exactly one stored help message carrying the
 * three typed fields. Last, a HelpActivity that is built and then recreated must hold a single
 * back-stack entry.
 */
package com.fenvalia.student.tcf.help

import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.auth.AuthenticationOptionsActivity
import com.fenvalia.student.tcf.common.InfoFragment
import com.me.baseAndroid.view.RegularInputText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpTest : ScreenTest() {

    @Test
    fun helpFromTheOptionsScreenChecksTheFormSendsTheMessageAndThanks() {
        val options = launch(AuthenticationOptionsActivity::class.java)
        waitFor("guest token") { LocalDataManager.guestAccessToken != null }
        clickSpan(options.findViewById(R.id.tv_help), "We're here.")
        val activity = follow(options)
        assertTrue(activity is HelpActivity)

        type(activity, R.id.email, "bad email")
        click(activity, R.id.btn_submit)
        assertTrue(activity.getString(R.string.email_not_valid) in texts(activity))
        assertTrue(activity.findViewById<RegularInputText>(R.id.email).hasError)

        type(activity, R.id.name, "Ana Lopez")
        type(activity, R.id.email, "ana.lopez@student.example")
        click(activity, R.id.btn_submit)
        assertTrue(activity.getString(R.string.please_include_required_information) in texts(activity))
        // This is checked right after the refused submit, so an empty store shows the missing
        // message stopped the request, not only that an error text appeared.
        assertTrue(server.store().helpMessages().isEmpty())

        type(activity, R.id.message, "I cannot find my school.")
        click(activity, R.id.btn_submit)
        waitFor("thank-you screen") { current(activity) is InfoFragment }
        assertTrue(activity.getString(R.string.thank_you_for_your_message) in texts(activity))
        // single() also fails if the form was sent twice, so this pins exactly one message.
        val sent = server.store().helpMessages().single()
        assertEquals("Ana Lopez", sent.get("user_name").asString)
        assertEquals("ana.lopez@student.example", sent.get("user_email").asString)
        assertEquals("I cannot find my school.", sent.get("message").asString)

        // Recreated (a rotation), the screen keeps one help form, so Back leaves it at once.
        val recreated = Robolectric.buildActivity(HelpActivity::class.java).setup().recreate().get()
        assertEquals(1, recreated.supportFragmentManager.backStackEntryCount)
    }
}
