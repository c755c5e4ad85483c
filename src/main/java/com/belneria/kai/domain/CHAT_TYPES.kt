/*
 * Message kinds; the plain and postback entries match the PLAIN and POST_BACK strings.
 */
package com.belneria.kai.domain

/**
 * Chat types
 */
internal enum class CHAT_TYPES {
    plain,
    postback,
    image,
    video,
    link,
    carousel,
    quick_reply,
    list,
    sender,
}
