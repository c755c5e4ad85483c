/*
 * Drives the Kai chat screen through its UI. Each test starts a chat server and an API server on
 * free local ports and puts the chat server's base URL in the ServerSettings system property.
 * open() builds the activity and fires onAvailable on every registered network callback, and
 * started() then presses Start and waits for the quick-reply prompt. Replies arrive
 * asynchronously, so shown() repeatedly lays out the list and searches the whole visible view tree
 * for an exact text, idling the main looper between tries. Every opened activity is kept in opened
 * and torn down in stop() before both servers shut down.
 */
package com.fenvalia.student.tcf.kai

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belneria.kai.R
import com.belneria.kai.adapters.KaiAdapter
import com.belneria.kai.model.ChatDate
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.ChatList
import com.belneria.kai.model.ChatPostback
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.model.ChatVideo
import com.fenvalia.student.chat.ChatServer
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.stub.StubServer
import com.me.baseAndroid.network.ServerSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

/**
 * Kai chat through ChatActivity, against the stand-in chat server (which passes other requests on to the stand-in
 * API server) on 127.0.0.1: the socket, history, info and Embedly previews all go through the one server setting.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    private lateinit var api: StubServer
    private lateinit var chat: ChatServer
    private val opened = mutableListOf<ActivityController<ChatActivity>>()

    @Before
    fun start() {
        // Port 0 asks for any free port. The chat server starts second because it is given the API
        // server's base URL.
        api = StubServer.start(0)
        chat = ChatServer.start(0, api.baseUrl())
        // Must be set before open() builds an activity, because the screen reads its server from
        // this property.
        System.setProperty(ServerSettings.PROPERTY, chat.baseUrl())
        LocalDataManager.init(RuntimeEnvironment.getApplication())
        LocalDataManager.accessToken = "seed-token-maya-reyes"
    }

    @After
    fun stop() {
        // Activities are destroyed before the servers stop, so no open socket or request outlives
        // its server.
        opened.forEach { it.pause().stop().destroy() }
        chat.stop()
        api.stop()
    }

    /** Opens the chat as Home does and reports the network as up, as Android does to a new callback. */
    private fun open(): ChatActivity {
        val controller = Robolectric.buildActivity(ChatActivity::class.java).setup()
        opened += controller
        val activity = controller.get()
        // ShadowNetwork.newInstance(1) builds a Network with id 1, which every callback registered
        // during setup receives.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java))
            .networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        return activity
    }

    private fun waitFor(what: String, done: () -> Boolean) = waitFor({ what }, done)

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms between checks so that
     * background replies can post their work. The message is built lazily, only on timeout,
     * because it may list every chat body.
     */
    private fun waitFor(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A final idle runs whatever the last successful check left queued.
        ShadowLooper.idleMainLooper()
    }

    private fun adapter(a: ChatActivity) = a.findViewById<RecyclerView>(R.id.rv_chat).adapter as KaiAdapter

    /**
     * The bodies are in adapter order, so index 1 is the second item listed.
     */
    private fun bodies(a: ChatActivity) = adapter(a).chatPayLoads.map { it.body }

    /** The shown TextView with exactly this text, inside [root]. */
    private fun text(root: View, text: String): TextView? = when {
        // A hidden view ends the search for its whole subtree; otherwise the first match in child
        // order wins.
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { text(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun shown(a: ChatActivity, s: String): TextView {
        waitFor({ "\"$s\" on screen among ${bodies(a)}" }) {
            // On each try the list is measured and laid out 1080 wide and 20000 tall, so rows
            // added since the last pass get bound and their text can be found.
            a.findViewById<RecyclerView>(R.id.rv_chat).apply { measure(0, 0); layout(0, 0, 1080, 20000) }
            text(a.window.decorView, s) != null
        }
        // Searched again after the wait to return the view that matched.
        return text(a.window.decorView, s)!!
    }

    /** Opens a chat never started and presses Start: Kai greets and offers quick replies. */
    private fun started(): ChatActivity {
        val a = open()
        waitFor("intro") { a.findViewById<View>(R.id.tv_kai_start).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.tv_kai_start).performClick()
        shown(a, "What would you like to do?")
        return a
    }

    private fun send(a: ChatActivity, message: String) {
        a.findViewById<TextView>(R.id.ed_message_box).text = message
        val send = a.findViewById<View>(R.id.btn_send_message)
        assertTrue(send.isEnabled)
        send.performClick()
    }

    @Test
    fun sendAMessageAndSeeTheReply() {
        val a = started()
        // One item comes before the greeting, so it sits at index 1.
        assertEquals("Hi, I'm Kai! I can help you explore careers and find schools.", bodies(a)[1])
        send(a, "Which college is right for me?")
        shown(a, "Which college is right for me?")
        // Kai shows it is typing while it composes, then answers and stops.
        val typing = a.findViewById<View>(R.id.ll_typing_indicator)
        waitFor("typing indicator") { typing.visibility == View.VISIBLE }
        shown(a, "Harborview University in Boston could be a good fit.")
        // The box is cleared once the message has gone out.
        assertEquals("", a.findViewById<TextView>(R.id.ed_message_box).text.toString())
        waitFor("typing indicator hidden") { typing.visibility == View.GONE }
    }

    @Test
    fun unknownTextGetsTheFallbackQuickReplies() {
        val a = started()
        send(a, "qwerty")
        shown(a, "Sorry, I didn't get that. I can help with these:")
        shown(a, "Scholarships")
    }

    @Test
    fun tapAQuickReply() {
        val a = started()
        // A quick reply is itself the TextView that gets clicked, while links, cards and list
        // items below are clicked through the text's parent view.
        shown(a, "Find a school").performClick()
        shown(a, "Harborview University in Boston could be a good fit.")
        // single() also fails if more than one quick-reply block is in the chat.
        val quickReply = adapter(a).chatPayLoads.filterIsInstance<ChatQuickReply>().single()
        assertEquals("Find a school", quickReply.selectedValue)
        // The tapped choice goes back to Kai as a postback with the same body.
        assertTrue(adapter(a).chatPayLoads.any { it is ChatPostback && it.body == "Find a school" })
    }

    @Test
    fun aLinkOpensTheSchoolProfile() {
        val a = started()
        send(a, "show me a school")
        (shown(a, "Harborview University").parent as View).performClick()
        // The link row opens SchoolProfileActivity and passes the school's id in the "id" extra.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals("com.fenvalia.student.tcf.discovery.schools.SchoolProfileActivity", intent.component!!.className)
        assertEquals("3f584ad4-2308-44d2-95ce-b3a10b3510b0", intent.getStringExtra("id"))

        shown(a, "All schools in Massachusetts").let { (it.parent as View).performClick() }
        val search = shadowOf(a).nextStartedActivity
        // The second link opens SchoolsActivity with its filter passed as a query string.
        assertEquals("com.fenvalia.student.tcf.discovery.schools.SchoolsActivity", search.component!!.className)
        assertEquals("state=MA", search.getStringExtra("filters"))
    }

    @Test
    fun carouselCardsOpenCareerDetailsOnHome() {
        val a = started()
        shown(a, "Explore careers").performClick()
        (shown(a, "Software Developer").parent as View).performClick()
        val intent = shadowOf(a).nextStartedActivity
        // The career card opens HomeActivity rather than a details screen, and passes what to run
        // and the card's id as two extras.
        assertEquals("com.fenvalia.student.tcf.home.HomeActivity", intent.component!!.className)
        assertEquals("ARG_RUN_OPEN_CAREERS", intent.getStringExtra("ARG_TO_RUN"))
        assertEquals("15-1252.00", intent.getStringExtra("ARG_EXTRA"))
    }

    @Test
    fun anOutsideLinkShowsItsEmbedlyPreview() {
        val a = started()
        send(a, "How do I pay for it?")
        shown(a, "Where to look for scholarships and how to apply.")
        val link = adapter(a).chatPayLoads.filterIsInstance<ChatLink>().single()
        // The preview title comes from the Embedly request, which goes to the same local server.
        assertEquals("How to find scholarships", link.embedlyResponse?.title)

        // The list that follows takes one choice, which Kai answers.
        shown(a, "Need-based").let { (it.parent as View).performClick() }
        shown(a, "Need-based aid starts with the FAFSA. Fill it in as early as you can.")
        assertEquals(listOf("Need-based"), adapter(a).chatPayLoads.filterIsInstance<ChatList>().single()
            .metadata?.chatListItems?.map { it.title })
    }

    @Test
    fun aVideoGoesFullScreenAndBack() {
        val a = started()
        send(a, "Can I see the campus?")
        shown(a, "The Harborview University campus")
        waitFor("video") { adapter(a).chatPayLoads.any { it is ChatVideo } }
        // The video row's WebView is reached through the view holder at the ChatVideo's adapter
        // position, so that row must already be bound.
        val player = a.findViewById<RecyclerView>(R.id.rv_chat).findViewHolderForAdapterPosition(
            adapter(a).chatPayLoads.indexOfFirst { it is ChatVideo })!!.itemView.findViewById<WebView>(R.id.chat_item_video_player)
        val fullScreen = a.findViewById<ViewGroup>(R.id.fl_video_player)
        val video = View(a)
        // The WebChromeClient is called directly, as a page would when entering full screen, with
        // an empty callback.
        shadowOf(player).webChromeClient.onShowCustomView(video) {}
        assertEquals(View.VISIBLE, fullScreen.visibility)
        assertEquals(video, fullScreen.getChildAt(0))
        shadowOf(player).webChromeClient.onHideCustomView()
        assertEquals(View.GONE, fullScreen.visibility)
        // Hiding must both remove the custom view and collapse the container.
        assertEquals(0, fullScreen.childCount)
    }

    @Test
    fun historyOnReopen() {
        val first = started()
        shown(first, "Find a school").performClick()
        shown(first, "Harborview University in Boston could be a good fit.")
        // Removed from opened before teardown, so stop() does not destroy it a second time.
        opened.removeAt(0).pause().stop().destroy()

        val again = open()
        shown(again, "Harborview University in Boston could be a good fit.")
        // With history present, the start layout stays hidden.
        assertEquals(View.GONE, again.findViewById<View>(R.id.start_kai_layout).visibility)
        assertTrue(bodies(again).contains("Hi, I'm Kai! I can help you explore careers and find schools."))
        // The postback that answered the quick reply marks its choice again.
        val quickReply = adapter(again).chatPayLoads.filterIsInstance<ChatQuickReply>().single()
        assertEquals("Find a school", quickReply.selectedValue)
    }

    @Test
    fun aSeededConversationShowsOnOpen() {
        // A different seeded account, one that already has a conversation.
        LocalDataManager.accessToken = "seed-token-liam-chen"
        val a = open()
        shown(a, "Nurses care for patients and teach them about health.")
        assertTrue(bodies(a).contains("What does a nurse do?"))
        // Yesterday's chat and today's message are parted by a date bubble.
        send(a, "hello")
        shown(a, "Hello! Ask me about careers, schools or scholarships.")
        assertTrue(adapter(a).chatPayLoads.any { it is ChatDate })
    }

    @Test
    fun withoutSignInNoChatOpens() {
        LocalDataManager.accessToken = null
        val a = open()
        // Nothing is expected to happen, so a fixed half-second wait and five idles replace
        // waiting on an event.
        Thread.sleep(500)
        repeat(5) { ShadowLooper.idleMainLooper() }
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_kai_start).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_messaging_panel).visibility)
        // Not even an intro or greeting row is added.
        assertEquals(0, adapter(a).itemCount)
    }

    @Test
    fun losingTheNetworkClosesTheChat() {
        val a = started()
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).apply {
            // Clearing the active network info makes later connectivity checks see no network, in
            // step with the onLost calls below.
            setActiveNetworkInfo(null)
            networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        }
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_disconnected).visibility)
        assertFalse(a.findViewById<View>(R.id.btn_send_message).isEnabled)
    }
}
