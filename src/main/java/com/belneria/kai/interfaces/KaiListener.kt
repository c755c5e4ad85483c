/*
 * Combines the full-screen, list, quick-reply and message-details callbacks with image and video
 * click handlers in one listener.
 */
package com.belneria.kai.interfaces

import com.belneria.kai.model.ChatImage
import com.belneria.kai.model.ChatVideo

interface KaiListener : OnFullScreenToggleListener, OnListListener, OnQuickReplyListener, OnRequestMessageDetails {
    fun onImageClicked(chatImage: ChatImage)
    fun onVideoClicked(chatVideo: ChatVideo)
}
