package com.fenvalia.student

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvalia.student.chat.ChatServer
import com.fenvalia.student.stub.StubServer
import com.me.baseAndroid.network.ServerSettings
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (see README): the Application is created by Robolectric from the manifest, the manifest's
 * launcher activity is launched as Android would, and each screen it routes to is followed; what the screen shows
 * is printed. The stand-in API server and the stand-in chat server in front of it run in-process on free ports of
 * 127.0.0.1, and the server setting points every base URL at the chat server before the Application is created.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    companion object {
        private var server: StubServer? = null
        private var chat: ChatServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            // The chat server takes the socket, Kai's and Embedly's requests and passes the rest on to the API server.
            chat = ChatServer.start(0, server!!.baseUrl()).also { System.setProperty(ServerSettings.PROPERTY, it.baseUrl()) }
            println("Stand-in API server on ${server!!.baseUrl()}, chat server (in front of it) on ${chat!!.baseUrl()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            chat?.stop()
            server?.stop()
            System.clearProperty(ServerSettings.PROPERTY)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var hops = 0
        while (intent != null && hops++ < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
            println("=== ${type.simpleName}")
            printTexts(activity.window.decorView)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
