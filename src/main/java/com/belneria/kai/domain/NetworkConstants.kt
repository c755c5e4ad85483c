package com.belneria.kai.domain

/**
 * Sends heartbeat signal to socket for every 5000ms
 */
internal const val HEARTBEAT_INTERVAL = 5000
