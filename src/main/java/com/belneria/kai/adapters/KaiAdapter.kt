/*
 * Backs the chat RecyclerView with a single LinkedList of ChatPayload items, to which live
 * messages are appended at the end and loaded history is prepended at the front. Before an item
 * goes into a non-empty list, it is compared with the neighbour at that end, and a ChatDate or
 * ChatTime separator item is inserted when the date differs or, for items fired today, the time
 * differs. getItemViewType maps each payload class to a view type constant, onCreateViewHolder
 * picks the layout and holder for that constant, and onBindViewHolder binds the payload, then
 * styles the bubble against its previous and next items and sets timestamp visibility. The adapter
 * also implements the quick reply, list and timestamp listener interfaces and passes itself to the
 * holders it creates, updating the clicked payload before forwarding clicks to the KaiListener.
 */
package com.belneria.kai.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.convertTimestampToDateOnly
import com.belneria.kai.convertTimestampToTimeOnly
import com.belneria.kai.config.IKai
import com.belneria.kai.config.KaiConfig
import com.belneria.kai.interfaces.KaiListener
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.interfaces.OnListListener
import com.belneria.kai.interfaces.OnQuickReplyListener
import com.belneria.kai.interfaces.OnRequestMessageDetails
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatCarousel
import com.belneria.kai.model.ChatDate
import com.belneria.kai.model.ChatImage
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.ChatList
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatPostback
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.model.ChatText
import com.belneria.kai.model.ChatTime
import com.belneria.kai.model.ChatVideo
import com.belneria.kai.viewHolders.DateViewHolder
import com.belneria.kai.viewHolders.ImageViewHolder
import com.belneria.kai.viewHolders.LinkViewHolder
import com.belneria.kai.viewHolders.PostbackViewHolder
import com.belneria.kai.viewHolders.SenderMessageViewHolder
import com.belneria.kai.viewHolders.TextViewHolder
import com.belneria.kai.viewHolders.TimeViewHolder
import com.belneria.kai.viewHolders.VideoViewHolder
import com.belneria.kai.viewHolders.base.BaseChatMessageViewHolder
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder
import com.belneria.kai.viewHolders.carousel.CarouselViewHolder
import com.belneria.kai.viewHolders.list.ListViewHolder
import com.belneria.kai.viewHolders.quickReply.QuickReplyViewHolder

import java.util.LinkedList

/**
 * Custom RecyclerView.Adapter to show different ViewHolders
 * For instance:
 * Showing different chat bubbles in the RecyclerView
 * Check getItemViewType() to see applicable ViewHolders.
 */
class KaiAdapter(
    private val kaiConfig: KaiConfig,
    private val IKai: IKai,
    private val kaiListener: KaiListener,
) :
    RecyclerView.Adapter<BaseChatMessageViewHolder<*>>(), OnQuickReplyListener,
    OnListListener, OnTimestampListener {
    /**
     * A custom list of ChatPayload
     * We're using LinkedList here,
     * as we can add new items at the front and end of the list
     */
    private val mChatPayloads = LinkedList<ChatPayload>()

    /**
     * Exposes the live list itself rather than a copy, so callers that change it must notify the
     * adapter themselves.
     */
    val chatPayLoads: LinkedList<ChatPayload>
        get() = mChatPayloads

    /**
     * Reads the head through LinkedList.getFirst, which throws NoSuchElementException when the
     * list is empty.
     */
    val firstChatPayload: ChatPayload
        get() = mChatPayloads.first

    /**
     * Appends a single message to the end of RecyclerView.
     * Adds auto generated "Date" and "Time" bubbles if needed.
     *
     * @param chatPayload
     */
    fun appendMessage(chatPayload: ChatPayload) {
        // Separators are only considered when there is an earlier item to compare with, so the
        // first message added gets no date or time bubble.
        if (mChatPayloads.size > 0) {
            // The date is checked before the time. If a ChatDate was just appended, the last item
            // is now a separator and addMinuteForNewBubble adds nothing, so a day change yields
            // one date bubble and no time bubble.
            addDateForNewBubble(chatPayload)
            addMinuteForNewBubble(chatPayload)
        }
        mChatPayloads.add(chatPayload)
        // One call can add up to three items (date, time, message), and the whole list is
        // refreshed rather than a ranged insert.
        notifyDataSetChanged()
    }

    /**
     * Appends messages to start of RecyclerView.
     *
     * @param chatPayloads
     */
    fun appendMessageToStart(chatPayloads: ArrayList<ChatPayload>) {
        // Each payload is inserted at index 0 in turn, so the last element of chatPayloads ends up
        // on top: passing [m3, m2, m1] leaves m1 first. Each separator check compares the incoming
        // payload with whatever is at the front at that moment, which is either the payload
        // inserted just before it or a separator added for it.
        chatPayloads
                .forEach { chatPayload ->
                    if (mChatPayloads.size > 0) {
                        addDateForHistoryBubble(chatPayload)
                        addMinuteForHistoryBubble(chatPayload)
                    }
                    mChatPayloads.add(0, chatPayload)
                    // Runs after the insertion, so the front item it inspects is the payload just
                    // added.
                    highlightSelectedItemAutomatically(chatPayload)
                }
        notifyDataSetChanged()
    }

    /**
     * When the front item is a quick reply or list, a ChatPostback directly below it is taken as
     * the answer, and its body is stored as the selected value. The postback may also sit one
     * further down, past a single date or time separator. Example: [quickReply, ChatTime, postback
     * "Yes", ...] marks "Yes" as selected on the quick reply.
     */
    private fun highlightSelectedItemAutomatically(chatPayload: ChatPayload) {
        if (mChatPayloads.first is ChatQuickReply || mChatPayloads.first is ChatList) {
            if (isDateInstance(1)) {
                if (isPostbackInstance(2)) {
                    chatPayload.setSelectedPostbackValue(mChatPayloads[2].body)
                    mChatPayloads[0] = chatPayload
                }
            } else if (isPostbackInstance(1)) {
                chatPayload.setSelectedPostbackValue(mChatPayloads[1].body)
                mChatPayloads[0] = chatPayload
            }
        }
    }

    /**
     * Returns true when position holds a ChatDate or ChatTime separator, and false whenever the
     * list has fewer than two items.
     */
    private fun isDateInstance(position: Int): Boolean {
        return mChatPayloads.size > 1 &&
                (mChatPayloads[position] is ChatDate || mChatPayloads[position] is ChatTime)
    }

    private fun isPostbackInstance(position: Int): Boolean {
        return mChatPayloads.size > 1 && mChatPayloads[position] is ChatPostback
    }

    /**
     * The front item and the incoming older payload are compared by their date-only text. When the
     * dates differ and the front is not already a separator, a ChatDate carrying the front item's
     * timestamp goes above it. Example: with m3 on day 2 at the front and m2 on day 1 arriving,
     * the list becomes m2, ChatDate(m3), m3.
     */
    private fun addDateForHistoryBubble(chatPayload: ChatPayload) {
        if (!(mChatPayloads.first is ChatDate)
                && !(mChatPayloads.first is ChatTime)
                && !convertTimestampToDateOnly(mChatPayloads
                .first
                .timestamp)
                .equals(convertTimestampToDateOnly(chatPayload.timestamp), ignoreCase = true)) {
            mChatPayloads.add(0, ChatDate(mChatPayloads.first.timestamp))
        }
    }

    /**
     * Works like the date check but compares time-only text, and only when the front item was
     * fired today. If a ChatDate was just inserted, the front is a separator and this adds
     * nothing.
     */
    private fun addMinuteForHistoryBubble(chatPayload: ChatPayload) {
        if (!(mChatPayloads.first is ChatDate)
                && !(mChatPayloads.first is ChatTime)
                && mChatPayloads
                .first
                .wasFiredToday
                && !convertTimestampToTimeOnly(mChatPayloads.first
                .timestamp)
                .equals(convertTimestampToTimeOnly(chatPayload.timestamp), ignoreCase = true)) {
            mChatPayloads.add(0, ChatTime(mChatPayloads.first.timestamp))
        }
    }

    /**
     * For new messages, the separator takes the incoming payload's timestamp and sits directly
     * before it, so it labels the message that follows. For history, the label uses the timestamp
     * of the item below it instead.
     */
    private fun addDateForNewBubble(chatPayload: ChatPayload) {
        if (!(mChatPayloads.last is ChatDate)
                && !(mChatPayloads.last is ChatTime)
                && !convertTimestampToDateOnly(mChatPayloads.last.timestamp)
                .equals(convertTimestampToDateOnly(chatPayload.timestamp), ignoreCase = true)) {
            mChatPayloads.add(ChatDate(chatPayload.timestamp))
        }
    }

    /**
     * A time bubble is appended only when the last item's wasFiredToday is true and its time text
     * differs from the new payload's. The bubble carries the new payload's timestamp.
     */
    private fun addMinuteForNewBubble(chatPayload: ChatPayload) {
        if (!(mChatPayloads.last is ChatDate)
                && !(mChatPayloads.last is ChatTime)
                && mChatPayloads.last.wasFiredToday
                && !convertTimestampToTimeOnly(mChatPayloads.last.timestamp)
                .equals(convertTimestampToTimeOnly(chatPayload.timestamp), ignoreCase = true)) {
            mChatPayloads.add(ChatTime(chatPayload.timestamp))
        }
    }

    /**
     * Maps each payload type to its view type.
     * Any payload not matched below is shown as a sender message.
     */
    override fun getItemViewType(position: Int): Int {
        val chatPayload = mChatPayloads[position]
        // Branches are tested top to bottom, so a payload that matches more than one of these
        // classes gets the earliest type.
        return when {
            chatPayload is ChatText -> {
                TYPE_MESSAGE_TEXT
            }
            chatPayload is ChatImage -> {
                TYPE_MESSAGE_IMAGE
            }
            chatPayload is ChatVideo -> {
                TYPE_MESSAGE_VIDEO
            }
            chatPayload is ChatLink -> {
                TYPE_MESSAGE_LINK
            }
            chatPayload is ChatList -> {
                TYPE_MESSAGE_LIST
            }
            chatPayload is ChatQuickReply -> {
                TYPE_MESSAGE_QUICK_REPLY
            }
            chatPayload is ChatCarousel -> {
                TYPE_MESSAGE_CAROUSEL
            }
            chatPayload is ChatDate -> {
                TYPE_MESSAGE_DATE
            }
            chatPayload is ChatTime -> {
                TYPE_MESSAGE_TIME
            }
            chatPayload is ChatPostback -> {
                TYPE_MESSAGE_POSTBACK
            }
            else -> {
                TYPE_MESSAGE_SENDER_MESSAGE
            }
        }
    }

    /**
     * With attachToRoot false, the RecyclerView attaches the holder's view itself, and parent only
     * supplies layout params.
     */
    private fun inflateLayout(layoutId: Int, parent: ViewGroup): View {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutId,
                        parent, false)

        return itemView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseChatMessageViewHolder<*> {
        // Every constant returned by getItemViewType needs a branch here. Holders that take a
        // click or timestamp listener receive this adapter.
        return when (viewType) {
            TYPE_MESSAGE_TEXT -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_text, parent)
                TextViewHolder(itemView, this)
            }
            TYPE_MESSAGE_IMAGE -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_image, parent)
                ImageViewHolder(itemView, this)
            }
            TYPE_MESSAGE_VIDEO -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_video, parent)
                // kaiListener is cast to OnFullScreenToggleListener here, and for links also to
                // OnRequestMessageDetails. The constructor's listener must implement those
                // interfaces, or creating these holders throws ClassCastException.
                VideoViewHolder(
                    itemView,
                    kaiListener as OnFullScreenToggleListener,
                    this
                )
            }

            TYPE_MESSAGE_LINK -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_link, parent)
                LinkViewHolder(
                    itemView,
                    kaiListener as OnFullScreenToggleListener,
                    this,
                    IKai, kaiConfig, kaiListener as OnRequestMessageDetails
                )
            }

            TYPE_MESSAGE_CAROUSEL -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_carousel, parent)
                CarouselViewHolder(
                    itemView,
                    kaiListener as OnFullScreenToggleListener, IKai
                )
            }

            TYPE_MESSAGE_QUICK_REPLY -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_quick_reply, parent)
                QuickReplyViewHolder(itemView, this, this)
            }

            TYPE_MESSAGE_LIST -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_list, parent)
                ListViewHolder(itemView, this, this)
            }
            TYPE_MESSAGE_SENDER_MESSAGE -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_sender_message, parent)
                SenderMessageViewHolder(itemView, this)
            }
            TYPE_MESSAGE_DATE -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_date, parent)
                DateViewHolder(itemView)
            }

            TYPE_MESSAGE_TIME -> {
                // Time separators reuse the date layout; only the holder class differs.
                val itemView = inflateLayout(R.layout.kai_layout_chat_date, parent)
                TimeViewHolder(itemView)
            }
            TYPE_MESSAGE_POSTBACK -> {
                val itemView = inflateLayout(R.layout.kai_layout_chat_postback, parent)
                PostbackViewHolder(itemView)
            }
            //Should Never Happen
            //But in case it does. This is the fallback
            else -> {
                object : BaseChatMessageViewHolder<ChatPayload>(inflateLayout(0, parent)) {
                    override fun onBind(pyload: ChatPayload) {
                        //Do Nothing
                    }

                    override fun showOrHideTimestamp(chatPayload: ChatPayload) {
                        //Do Nothing
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        if (holder != null) {
            // The star-projected holder is cast so the payload can be passed to onBind. The
            // pairing stays consistent because the holder was created for the view type that
            // getItemViewType chose from the payload at this position.
            @Suppress("UNCHECKED_CAST")
            val viewHolder = holder as BaseChatMessageViewHolder<ChatPayload>
            viewHolder.onBind(mChatPayloads[position])
        }
        // Background and avatar handling run after onBind, and timestamp visibility is set last,
        // all for the same position.
        setBubbleBackground(holder, position)
        holder.showOrHideTimestamp(
            mChatPayloads[position]
        )
    }

    private fun setBubbleBackground(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        // On every bind the steps run in this order: compare with the previous item, check the
        // current one, compare with the next, handle the avatar, then call resetCorners.
        setBackgroundBasedOnPreviousIndex(holder, position)
        setBackgroundBasedOnCurrentIndex(holder, position)
        setBackgroundBasedOnNextIndex(holder, position)
        showChatAvatarForLastBubbleInGroup(holder, position)
        resetCornersForRecyclerViewUse(holder)
    }

    /**
     * Reset corners for RecyclerView use.
     */
    private fun resetCornersForRecyclerViewUse(holder: BaseChatMessageViewHolder<*>) {
        holder.resetCorners()
    }

    private fun showChatAvatarForLastBubbleInGroup(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        val chatPayload = mChatPayloads[position]
        // Only payloads whose sender role equals "chatbot", ignoring case, reach the cast. The
        // holder for such a payload has to be a BaseReceiveViewHolder, or the cast throws
        // ClassCastException.
        if (chatPayload.chatSender != null
                && chatPayload.chatSender!!.role != null
                && chatPayload.chatSender!!.role.equals(CHATBOT, ignoreCase = true)
        ) {
            (holder as BaseReceiveViewHolder<*>).handleKaiAvatar()
        }
    }

    /**
     * Checks the item state and adjusts background accordingly
     */
    private fun setBackgroundBasedOnCurrentIndex(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        val chatPayload = mChatPayloads[position]
        holder.checkCurrentBubble(chatPayload)
    }

    /**
     * Checks the current and next payloads and chooses background accordingly
     */
    private fun setBackgroundBasedOnNextIndex(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        // The last item has no next neighbour, so checkBubbleWithNext is skipped for it.
        if (position + 1 < itemCount) {
            val chatPayload = mChatPayloads[position]
            val nextChatPayload = mChatPayloads[position + 1]
            holder.checkBubbleWithNext(chatPayload, nextChatPayload)
        }
    }

    /**
     * Checks the current and previous payloads and chooses background accordingly
     */
    private fun setBackgroundBasedOnPreviousIndex(
        holder: BaseChatMessageViewHolder<*>,
        position: Int
    ) {
        // The first item has no previous neighbour, so checkBubbleWithPrevious is skipped for it.
        if (position > 0) {
            val chatPayload = mChatPayloads[position]
            val previousChatPayload = mChatPayloads[position - 1]
            holder.checkBubbleWithPrevious(chatPayload, previousChatPayload)
        }
    }

    override fun getItemCount(): Int {
        return mChatPayloads.size
    }

    /**
     * Marks the clicked reply as selected on a QuickReply view.
     * Only runs for the last item in the RecyclerView
     * @param position
     */
    override fun onQuickReplyItemClicked(
        chatQuickReplyItem: ChatQuickReply.ChatQuickReplyItem,
        position: Int
    ) {
        // Clicks are ignored at every position except the last index, so only the newest quick
        // reply can be answered. For example, with 5 items only position 4 gets through.
        if (position < mChatPayloads.size - 1) {
            return
        }

        val payload = mChatPayloads[position]
        if (payload is ChatQuickReply) {
            // The selection is stored on the payload before the refresh so the rebound view
            // reflects it, and only then is the click passed on to the KaiListener.
            payload.setSelectedPostbackValue(chatQuickReplyItem.title)
            notifyDataSetChanged()
            kaiListener.onQuickReplyItemClicked(chatQuickReplyItem, position)
        }
    }

    override fun onListItemClicked(
        chatListItem: ChatList.ChatListItem,
        position: Int
    ) {
        // The same rule as for quick replies applies: only a list at the last index accepts a
        // click.
        if (position < mChatPayloads.size - 1) {
            return
        }

        //Selecting only one Button
        chatListItem.isSelected = true

        val payload = mChatPayloads[position]
        if (payload is ChatList) {
            // The payload's item list is replaced by the clicked item alone, so only the chosen
            // option remains. When metadata or its item list is null, nothing changes.
            payload.metadata?.chatListItems?.clear()
            payload.metadata?.chatListItems?.add(chatListItem)
            notifyDataSetChanged()
            kaiListener.onListItemClicked(chatListItem, position)
        }
    }

    /**
     * IDs equal positions, so an item's ID changes whenever something is prepended above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onTimestampClicked(position: Int) {
        // The default is true, so position 0, or a list of one item, is treated as having a
        // separator directly above.
        var isPevPayloadTimeOrDate = true
        if (mChatPayloads.size > 1 && position > 0) {
            val previousPayload = mChatPayloads[position - 1]
            isPevPayloadTimeOrDate =
                previousPayload is ChatDate || previousPayload is ChatTime
        }
        // With a date or time separator directly above, the payload's isTimestampShown flag is
        // cleared and no change is notified. Otherwise the item at position is rebound.
        if (isPevPayloadTimeOrDate) {
            mChatPayloads[position].isTimestampShown = false
        } else {
            notifyItemChanged(position)
        }
    }

    /**
     * onCreateViewHolder dispatches on these view type codes, so they must stay distinct. CHATBOT
     * is the sender role that triggers avatar handling during binding.
     */
    private companion object {
        const val TYPE_MESSAGE_TEXT = 100
        const val TYPE_MESSAGE_IMAGE = 101
        const val TYPE_MESSAGE_VIDEO = 102
        const val TYPE_MESSAGE_LINK = 103
        const val TYPE_MESSAGE_CAROUSEL = 104
        const val TYPE_MESSAGE_QUICK_REPLY = 105
        const val TYPE_MESSAGE_LIST = 106
        const val TYPE_MESSAGE_SENDER_MESSAGE = 107
        const val TYPE_MESSAGE_DATE = 108
        const val TYPE_MESSAGE_TIME = 109
        const val TYPE_MESSAGE_POSTBACK = 110

        const val CHATBOT = "chatbot"
    }
}
