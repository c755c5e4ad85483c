package com.fenvalia.student

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvalia.student.stub.StubServer
import com.fenvalia.student.tcf.AppState
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the screen tests: the stand-in API server on a free port of 127.0.0.1 (started before Robolectric creates the
 * app, with a fresh state for each test), the server setting pointed at it,
 * and small helpers to drive screens whose requests complete on other threads.
 */
abstract class ScreenTest {
    companion object {
        lateinit var server: StubServer

        // The setting must be in place before Robolectric creates the app (its analytics client reads it then).
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("tcf.server", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop() // the setting stays on this machine: the app's singletons keep it
        }
    }

    @Before
    fun freshServer() {
        // The app's singletons outlive each test's Application: start every test logged out, as a fresh install.
        AppState.clearSession()
        val port = server.port() // a fresh state for each test, on the same port
        server.stop()
        server = StubServer.start(port)
        System.setProperty("tcf.server", server.baseUrl())
        // Android creates the manifest's providers at start; Robolectric only on demand. Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    protected fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

    /** Launches the activity that [from] started last, with its intent, as Android would. */
    protected fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    protected fun idle() = repeat(3) { ShadowLooper.idleMainLooper() }

    /** Runs the main looper until [condition] holds (requests answer on other threads); fails after 10 s. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        idle()
    }

    protected fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        idle()
    }

    protected fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    protected fun current(activity: Activity): Fragment? = (activity as BaseSingleNavActivity).currentFragment

    /** The first TextView on the activity's window whose text contains [part]. */
    protected fun findText(activity: Activity, part: String): TextView {
        fun find(v: View): TextView? = when {
            v is TextView && v.text.contains(part) -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(activity.window.decorView) ?: error("no text with \"$part\"")
    }

    /** Taps the link (ClickableSpan) on [phrase] of [view]. */
    protected fun clickSpan(view: TextView, phrase: String) {
        val text = view.text as Spanned
        val at = text.indexOf(phrase)
        text.getSpans(at, at + phrase.length, ClickableSpan::class.java).single().onClick(view)
        idle()
    }

    /** Every text on the activity's window, cookie bars included. */
    protected fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
