/*
 * Sent-message holders use this base, which adds nothing to the shared binding.
 */
package com.belneria.kai.viewHolders.base

import android.view.View
import com.belneria.kai.model.ChatPayload

abstract class BaseSenderViewHolder<T : ChatPayload>(itemView: View) :
    BaseChatMessageViewHolder<T>(itemView)
