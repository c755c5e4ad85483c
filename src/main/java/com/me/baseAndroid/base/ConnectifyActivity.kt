package com.me.baseAndroid.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.me.baseAndroid.view.isInternetAvailable

/**
 * An activity told of connectivity changes while it is started: [onConnected] when a network
 * becomes available, [onDisconnected] when the last one is lost. Both are called on the main
 * thread; the current state is not reported when the activity starts.
 */
abstract class ConnectifyActivity : BaseActivity() {

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    open fun onConnected() {}

    open fun onDisconnected() {}

    override fun onStart() {
        super.onStart()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                runOnUiThread { if (networkCallback === this) onConnected() }
            }

            override fun onLost(network: Network) {
                runOnUiThread {
                    if (networkCallback === this && !isInternetAvailable(this@ConnectifyActivity)) onDisconnected()
                }
            }
        }
        networkCallback = callback
        cm.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    override fun onStop() {
        networkCallback?.let { callback ->
            networkCallback = null
            (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
                try {
                    it.unregisterNetworkCallback(callback)
                } catch (e: IllegalArgumentException) {
                    // already unregistered
                }
            }
        }
        super.onStop()
    }
}
