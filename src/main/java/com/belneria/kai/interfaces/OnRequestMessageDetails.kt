/*
 * Callback to fetch details for a link, handing back a possibly null result through onSuccess
 * instead of a return value.
 */
package com.belneria.kai.interfaces

import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.EmbedlyResponse

interface OnRequestMessageDetails {
    fun requestMessage(chatLink: ChatLink, onSuccess: (EmbedlyResponse?) -> Unit)
}
