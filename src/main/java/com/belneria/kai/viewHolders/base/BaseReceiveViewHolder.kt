/*
 * Base for received-message holders. It adds the avatar, whose visibility comes from the neighbour
 * and quick-reply flags set in the parent class.
 */
package com.belneria.kai.viewHolders.base

import android.view.View
import com.belneria.kai.R
import com.belneria.kai.model.ChatPayload

abstract class BaseReceiveViewHolder<T : ChatPayload>(itemView: View) :
    BaseChatMessageViewHolder<T>(itemView) {

    private val ivKaiAvatar: View

    init {
        ivKaiAvatar = itemView.findViewById(R.id.iv_kai_avatar)
    }

    fun handleKaiAvatar() {
        // A next quick reply forces VISIBLE; a same-sender follower gives INVISIBLE, which keeps
        // the space; a body-less quick reply gives GONE.
        val shouldShowAvatar =
            isNextItemHasQuickReply || (!itemIsSameWithNext && !isCurrentItemHasQuickReplyWithoutBody)
        if (shouldShowAvatar) {
            ivKaiAvatar.visibility = View.VISIBLE
        } else {
            if (isCurrentItemHasQuickReplyWithoutBody) {
                ivKaiAvatar.visibility = View.GONE
            } else {
                ivKaiAvatar.visibility = View.INVISIBLE
            }
        }
    }
}
