/*
 * Callbacks the chat code needs: a config, showing URLs, and optional no-op error and sent-message
 * hooks.
 */
package com.belneria.kai.config

interface IKai {

    fun kaiConfig(): KaiConfig

    fun onShowUrl(url: String)

    fun onShowError(error: String) {}

    fun onMessageSend(firedMessage: String) {}
}
