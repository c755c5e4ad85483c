/*
 * Shared JSON keys, error texts, chat view-type codes and date patterns for the chat domain; only
 * the three user role values are public, and all the rest are internal.
 */
package com.belneria.kai.domain

internal const val message_new = "message:new"

internal const val SUBSCRIPTION_MESSAGE  = "SUBSCRIPTION_MESSAGE"

internal const val event_typing = "event:typing"

internal const val CHAT_PAYLOAD = "payload"

internal const val CHAT_EVENT = "event"

internal const val CHAT_METADATA = "metadata"

internal const val CHAT_ROLE = "role"

internal const val CHAT_TYPE = "type"

internal const val CHAT_DATA = "data"

internal const val CHAT_SENDER_KEY = "sender"

internal const val CHANNEL_NOT_FOUND = "Please initialize channel first !"

internal const val SOCKET_NOT_INITIALIZED = "Please initialize socket first !"

internal const val MALFORMED_SOCKET = "Malformatted socket URL !"

internal const val ALREADY_CONNECTED = "Socket already initialized !"

internal const val SOCKET_INITIALS = "ws"

internal const val PHOENIX = "phoenix"

internal const val SECURE_SOCKET_INITIALS = "wss"

/**
 * Query prefix meant to have a value appended to it, e.g. TOKEN + "abc" gives "?token=abc".
 */
internal const val TOKEN = "?token="

internal const val PLAIN = "plain"

internal const val POST_BACK = "postback"

// System = received messages from system
const val USER_SYSTEM = "system"

// User = send by login user
const val USER_STUDENT = "student"

// Kai = received messages from Kai
const val USER_KAI = "chatbot"

/**
 * Path starting with a slash, so it can be joined after a host without adding a separator.
 */
internal const val PHEONIX_PARAMS = "/socket/websocket"

/**
 * View-type codes run from 100 to 110 and each is used once; a new code needs a value outside this
 * range to avoid a clash.
 */
internal const val CHAT_TEXT = 100

internal const val CHAT_LINK = 103

internal const val CHAT_VIDEO = 102

internal const val CHAT_IMAGE = 101

internal const val CHAT_CAROUSEL = 104

internal const val CHAT_QUICK = 105

internal const val CHAT_LIST = 106

internal const val CHAT_SENDER = 107

internal const val CHAT_DATE = 108

internal const val CHAT_TIME = 109

internal const val CHAT_POSTBACK = 110

internal const val CLEAR_TEXT = ""

/**
 * Timestamp pattern with six fractional-second digits and no zone part; UTC_TIMEZONE_ID names the
 * zone separately.
 */
internal const val ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"

internal const val DATE_ISO_8601 = "yyyy-MM-dd"

internal const val TIME_ISO_8601 = "HH:mm"

/**
 * hh together with a gives a 12-hour clock, e.g. 14:05 renders as 02:05 PM.
 */
internal const val DATE_PATTERN_TODAY = "hh:mm a"

/**
 * EEEE is the full weekday name, e.g. Monday, 02:05 PM.
 */
internal const val DATE_PATTERN_WEEK_CONTENT_DESCRIPTION = "EEEE, hh:mm a"

internal const val DATE_PATTERN_DAY = "EEEE"

internal const val DATE_PATTERN_FALL = "MMMM dd, hh:mm a"

internal const val DATE_PATTERN_FALL_CONTENT_DESCRIPTION = "EEEE, MMMM dd, hh:mm a"

internal const val UTC_TIMEZONE_ID = "UTC"
