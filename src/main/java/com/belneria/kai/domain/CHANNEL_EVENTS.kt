/*
 * Channel control events, named in lowercase so each name reads as-is.
 */
package com.belneria.kai.domain

/**
 *Channel events names
 */
internal enum class CHANNEL_EVENTS {
    phx_close,
    phx_open,
    phx_reply,
    phx_join,
    phx_leave,
    heartbeat
}
