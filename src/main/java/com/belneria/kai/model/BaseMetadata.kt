package com.belneria.kai.model

/**
 * Base of every message's "metadata" object; each message type adds its own fields.
 */
open class BaseMetadata
