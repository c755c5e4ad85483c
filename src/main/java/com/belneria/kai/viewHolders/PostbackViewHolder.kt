/*
 * Hides postback messages: binding sets the whole item view to GONE, so they take no space in the
 * list.
 */
package com.belneria.kai.viewHolders

import android.view.View
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.viewHolders.base.BaseSenderViewHolder

internal class PostbackViewHolder(itemView: View) :
    BaseSenderViewHolder<ChatPayload>(itemView) {

    override fun onBind(payload: ChatPayload) {
        itemView.visibility = View.GONE
    }

}
