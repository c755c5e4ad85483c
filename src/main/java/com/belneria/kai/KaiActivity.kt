/*
 * Hosts a chat screen whose data comes from a view model that talks over a socket, with subclasses
 * supplying the configuration through kaiConfig(). onCreate hands the config to the view model,
 * builds the views and adapter, then observes four LiveData streams: chat info, history pages,
 * typing state and incoming bubbles. Every user action (start tap, typed text, quick reply, list
 * item) becomes a PushItem passed to fireToSocket. Connection callbacks and onStop close or reopen
 * the socket and swap the chat list for a disconnected banner. initViews must run before the
 * observers, because they use the lateinit adapter.
 */
package com.belneria.kai

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.me.baseAndroid.nav.ToolbarConnectifyActivity
import com.me.baseAndroid.view.getViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.belneria.kai.adapters.KaiAdapter
import com.belneria.kai.config.IKai
import com.belneria.kai.interfaces.KaiListener
import com.belneria.kai.model.ChatImage
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.ChatList
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.model.ChatVideo
import com.belneria.kai.model.EmbedlyResponse
import com.belneria.kai.model.PushItem
import kotlinx.android.synthetic.main.kai_activity_kai.*

abstract class KaiActivity : ToolbarConnectifyActivity(), IKai {

    override val layoutId = R.layout.kai_activity_kai
    private val viewModel by lazy { getViewModel(KaiViewModel::class.java) }
    private lateinit var mKaiAdapter: KaiAdapter
    // True while an older history page is being fetched; it stops the scroll listener from asking
    // again and tells the history observer to keep the scroll position rather than jump to the
    // bottom.
    private var isLoadingPreviousHistory = false
    private lateinit var kaiListener: KaiListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setConfig(kaiConfig())

        initViews()

        // A started chat shows the panel and loads history, while a new chat shows the intro and
        // start button. Either way, any message passed through startKai is then sent once.
        viewModel.chatInfo.observe(this, Observer {
            if (it.isChatStarted) {
                ll_messaging_panel.visibility = View.VISIBLE
                rv_chat.visibility = View.VISIBLE
                viewModel.getChatHistory(it.chatRoomUuid ?: "")
            } else {
                enableControls(true)
            }

            // Here `it` is the extra string, sent as the postback intent with no message text; the
            // extra is removed afterwards so later chatInfo emissions do not send it again.
            intent.getStringExtra(ARG_FIRE_MSG)?.let {
                hideKeyboard()
                // Does what a start tap does, except that no welcome message is sent.
                if (tv_kai_start.visibility == View.VISIBLE) {
                    hideWelcome()
                    enableControls(false)

                    ll_messaging_panel.visibility = View.VISIBLE
                    rv_chat.visibility = View.VISIBLE
                }
                viewModel.fireToSocket(PushItem(message = null, type = "postback", intent = it))
                intent.removeExtra(ARG_FIRE_MSG)
            }
        })

        viewModel.history.observe(this, Observer {

            hideWelcome()

            // Each page is prepended. On a first load the view jumps to the newest message; while
            // paging it stays at the old top. Example: 10 shown plus 20 older gives 30, and 30 >
            // 21 scrolls to 21.
            if (it.size > 0) {
                mKaiAdapter.appendMessageToStart(it)
                if (!isLoadingPreviousHistory) {
                    rv_chat.scrollToPosition(mKaiAdapter.itemCount - 1)
                } else if (mKaiAdapter.itemCount > it.size + 1) {
                    // keep the view just past the prepended older messages
                    rv_chat.scrollToPosition(it.size + 1)
                }
                else if (mKaiAdapter.itemCount > it.size) {
                    // Reached only when the item count is exactly it.size + 1. For 5 new plus 1
                    // old, that is 6 items, so it scrolls to 5.
                    rv_chat.scrollToPosition(it.size)
                }
                // Cleared only when a non-empty page arrives, which lets the scroll listener
                // request the next page.
                isLoadingPreviousHistory = false
            }

        })

        viewModel.showTyping.observe(this, Observer {
            ll_typing_indicator.visibility = if (it) View.VISIBLE else View.GONE
            if (mKaiAdapter.itemCount > 0) {
                rv_chat.scrollToPosition(mKaiAdapter.itemCount - 1)
            }
        })

        // A live message goes at the end, so the list follows it to the bottom.
        viewModel.chatBubbleReceived.observe(this, Observer {
            mKaiAdapter.appendMessage(it)
            rv_chat.scrollToPosition(mKaiAdapter.itemCount - 1)
        })
    }

    private fun initChatAdapter() {
        initKaiListener()
        mKaiAdapter = KaiAdapter(kaiConfig(), this, kaiListener)

        rv_chat.adapter = mKaiAdapter
        rv_chat.addItemDecoration(SpacingItemDecoration(0, 15))
        rv_chat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(-1) is false once the top is reached. The flag is set before
                // the request, so further scroll events do not send duplicates. Nothing is
                // requested until a room uuid exists.
                if (!isLoadingPreviousHistory && !rv_chat.canScrollVertically(-1)) {
                    val roomUuid = viewModel.chatInfo.value?.chatRoomUuid ?: return

                    isLoadingPreviousHistory = true
                    // Asks for messages older than the timestamp of the first loaded payload.
                    viewModel.getChatHistory(
                        roomUuid,
                        mKaiAdapter.firstChatPayload.timestamp
                    )
                }

            }
        })
    }

    private fun initKaiListener() {
        // Links adapter callbacks to this screen: full-screen video views go into fl_video_player,
        // quick replies and list items send their title as the message and their payload as the
        // intent, and media clicks open the metadata url.
        kaiListener = object : KaiListener {
            override fun onShowFullScreen(view: View) {
                fl_video_player.addView(view)
                fl_video_player.visibility = View.VISIBLE
            }

            override fun onHideFullScreen(view: View) {
                fl_video_player.removeView(view)
                fl_video_player.visibility = View.GONE
            }

            override fun onQuickReplyItemClicked(
                chatQuickReplyItem: ChatQuickReply.ChatQuickReplyItem,
                position: Int
            ) {
                hideKeyboard()
                viewModel.fireToSocket(
                    PushItem(
                        message = chatQuickReplyItem.title ?: "",
                        type = "postback",
                        intent = chatQuickReplyItem.payload ?: ""
                    )
                )
            }

            override fun onListItemClicked(chatListItem: ChatList.ChatListItem, position: Int) {
                hideKeyboard()
                viewModel.fireToSocket(
                    PushItem(
                        message = chatListItem.title ?: "",
                        type = "postback",
                        intent = chatListItem.payload ?: ""
                    )
                )
            }

            override fun onImageClicked(chatImage: ChatImage) {
                showWebBrowserIntent(chatImage.metadata?.url ?: "")
            }

            override fun onVideoClicked(chatVideo: ChatVideo) {
                showWebBrowserIntent(chatVideo.metadata?.url ?: "")
            }

            override fun requestMessage(
                chatLink: ChatLink,
                onSuccess: ((EmbedlyResponse?) -> Unit)
            ) {
                viewModel.requestMessageDetails(chatLink, onSuccess)
            }

        }

    }

    private fun initViews() {
        initChatAdapter()

        // Opens a new chat by sending the bot's welcome message with its trigger as the intent,
        // using empty strings while chat info is missing.
        tv_kai_start.setOnClickListener {
            hideWelcome()
            enableControls(false)

            ll_messaging_panel.visibility = View.VISIBLE
            rv_chat.visibility = View.VISIBLE

            viewModel.fireToSocket(
                PushItem(
                    message = viewModel.chatInfo.value?.chatBot?.chatWelcomeMessage ?: "",
                    type = "postback",
                    intent = viewModel.chatInfo.value?.chatBot?.chatTrigger ?: ""
                )
            )
        }

        btn_send_message.setOnClickListener {
            hideKeyboard()
            // The subclass hook and the socket both get the same trimmed text; the box is cleared
            // only after both.
            onMessageSend(ed_message_box.text.toString().trim())
            viewModel.fireToSocket(PushItem(message = ed_message_box.text.toString().trim()))
            ed_message_box.setText("")
        }

        ed_message_box.afterTextChanged {
            // Sending stays disabled while offline or while the box is blank.
            btn_send_message.isEnabled = hasInternet && !it.isBlank()
        }
    }

    private fun enableControls(enable: Boolean) {
        tv_kai_intro.visibility = if (enable) View.VISIBLE else View.GONE
        tv_kai_start.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun hideWelcome() {
        start_kai_layout.makeGone()
    }

    private fun showWebBrowserIntent(url: String) {
        // A missing url becomes "" above, and it is dropped here instead of firing an empty view
        // intent.
        if (url.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Handle network
     */
    private var hasInternet: Boolean = true

    override fun onConnected() {
        hasInternet = true

        // UI changes and the socket restart run on the main thread, whichever thread delivered the
        // callback. In this class, the socket is reopened only here.
        runOnUiThread {
            btn_send_message.isEnabled = !ed_message_box.text.isBlank()
            cl_disconnected.makeGone()
            rv_chat.makeVisible()

            viewModel.initSocket()
        }
    }

    override fun onDisconnected() {
        hasInternet = false
        closeSocketConnection()
    }

    /**
     * Handle socket connection
     */
    override fun onStop() {
        super.onStop()
        // Leaving the screen drops the socket, and the disconnected banner stays until onConnected
        // runs again.
        closeSocketConnection()
    }

    private fun closeSocketConnection() {
        runOnUiThread {
            viewModel.closeSocket()

            btn_send_message.isEnabled = false
            cl_disconnected.makeVisible()
            rv_chat.makeGone()
        }
    }

    companion object {
        const val ARG_FIRE_MSG = "msgToFire"

        /**
         * kaiActivityImpl must be a concrete subclass, since this class is abstract. A non-null
         * msgToFire rides along as an extra and is sent as a postback once chat info arrives.
         */
        fun startKai(context: Context, kaiActivityImpl: Class<*>, msgToFire: String? = null) {
            val intent = Intent(context, kaiActivityImpl)

            msgToFire?.let {
                intent.putExtra(ARG_FIRE_MSG, msgToFire)
            }

            context.startActivity(intent)
        }
    }
}
