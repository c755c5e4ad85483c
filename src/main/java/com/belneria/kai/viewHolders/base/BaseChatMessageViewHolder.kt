/*
 * Base class for every chat row holder; it keeps the timestamp view and four layout flags that
 * subclasses read when deciding how a bubble looks. Callers set the flags through
 * checkBubbleWithPrevious, checkBubbleWithNext and checkCurrentBubble before the subclass reads
 * them, because nothing recomputes them on bind. The click helpers flip the payload's own
 * timestamp flag and report the row position, so the listener can refresh that row.
 */
package com.belneria.kai.viewHolders.base

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.belneria.kai.R
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatQuickReply

abstract class BaseChatMessageViewHolder<T : ChatPayload> protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Every layout used with a subclass must contain tv_timestamp; otherwise assigning null to
     * this non-null field fails at construction.
     */
    var tvTimestamp: TextView = itemView.findViewById(R.id.tv_timestamp)
    protected var itemIsSameWithPrevious: Boolean = false
    protected var itemIsSameWithNext: Boolean = false
    protected var isNextItemHasQuickReply: Boolean = false
    protected var isCurrentItemHasQuickReplyWithoutBody: Boolean = false

    abstract fun onBind(load: T)

    fun checkBubbleWithPrevious(
        currentPayload: ChatPayload,
        previousPayload: ChatPayload
    ) {
        val previousItemSender =
            previousPayload.chatSender?.role
        val currentItemSender =
            currentPayload.chatSender?.role
        // Same sender only when both roles are present and equal ignoring case; "Bot" against
        // "bot" gives true, a missing role on either side gives false.
        itemIsSameWithPrevious = previousItemSender != null && currentItemSender != null &&
                currentItemSender.equals(previousItemSender, ignoreCase = true)
    }

    open fun checkBubbleWithNext(currentPayload: ChatPayload, nextPayload: ChatPayload) {
        // Set from the next item's type alone, before and regardless of the sender comparison.
        isNextItemHasQuickReply = nextPayload is ChatQuickReply
        val nextItemSender =
            nextPayload.chatSender?.role
        val currentItemSender =
            currentPayload.chatSender?.role
        itemIsSameWithNext = nextItemSender != null && currentItemSender != null &&
                currentItemSender.equals(nextItemSender, ignoreCase = true)
    }

    fun checkCurrentBubble(currentPayload: ChatPayload) {
        isCurrentItemHasQuickReplyWithoutBody =
            currentPayload is ChatQuickReply && currentPayload.body.isNullOrEmpty()
    }

    open fun showOrHideTimestamp(chatPayload: ChatPayload) {
        // Compared with true so that a null flag hides the timestamp.
        if (chatPayload.isTimestampShown == true)
            tvTimestamp.makeVisible()
        else
            tvTimestamp.makeGone()
    }

    /**
     * Leaves both quick-reply flags as they were.
     */
    fun resetCorners() {
        itemIsSameWithPrevious = false
        itemIsSameWithNext = false
    }

    private fun handleMessageClick(
        chatPayload: ChatPayload,
        timeStampListener: OnTimestampListener
    ) {
        chatPayload.revertTimeStampVisibility()
        timeStampListener.onTimestampClicked(adapterPosition)
    }

    fun addMessageLongClickListener(
        clickableView: View,
        timeStampListener: OnTimestampListener,
        chatPayload: ChatPayload
    ) {
        // Returning true consumes the long press, so no ordinary click follows it.
        clickableView.setOnLongClickListener {
            handleMessageClick(chatPayload, timeStampListener)
            true
        }
    }

    fun addMessageClickListener(
        clickableView: View,
        timeStampListener: OnTimestampListener,
        chatPayload: ChatPayload
    ) {
        clickableView.setOnClickListener {
            handleMessageClick(chatPayload, timeStampListener)
        }
    }
}
