/*
 * Handles Firebase Cloud Messaging callbacks for the app. A refreshed token goes to the server
 * only when an access token is stored. Each incoming message runs four steps in a fixed order:
 * make sure the notification channel exists, post a notification, set the launcher badge, then
 * broadcast the unread count inside the app. onCreate fills the notification manager and local
 * broadcast manager fields that these steps use through safe calls. The badge step and the
 * broadcast step both read the count from the message data key "unread_notification_count", with 0
 * when the key is absent.
 */
package com.fenvalia.student.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenvalia.student.R
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.listeners.networkListeners.BaseListener
import com.fenvalia.student.models.NetworkError
import com.fenvalia.student.models.UserData
import com.fenvalia.student.models.request.UpdateUserBody
import com.fenvalia.student.networkHelpers.ApiBuilder
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.home.HomeActivity

import java.util.Random

import me.leolin.shortcutbadger.ShortcutBadger

class NotificationsService : FirebaseMessagingService() {
    private var notificationManager: NotificationManager? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private val userApiHelper = ApiBuilder.getInstance().getTcfRetrofitInterface(UserApiHelper::class.java)

    override fun onCreate() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        // With no stored access token the upload is skipped, but the token is still logged.
        if (!Utils.isNullOrBlank(LocalDataManager.getAccessToken())) {
            sendNewTokenToServer(refreshedToken)
        }
        Log.d("TOKEN", refreshedToken)
    }

    private fun sendNewTokenToServer(refreshedToken: String) {
        val updateUser = userApiHelper.updateUserFirebaseToken(UpdateUserBody(refreshedToken))
        // The returned user data is not used.
        ApiBuilder.getInstance().makeNetworkRequest(updateUser, object : BaseListener<UserData> {
            override fun onRequestSuccess(successResponse: UserData) {
              /**Do Nothing **/
            }

            override fun onRequestFailure(networkError: NetworkError) {
                networkError.message
            }
        })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // On API 26 and later a notification posted to a channel that does not exist is not shown,
        // so the channel is created first; creating it again with the same ID leaves the existing
        // channel in place.
        buildNotificationChannel()

        buildNotification(remoteMessage)

        showNotificationBadgeAppIcon(remoteMessage)

        updateUiWithLatestNotificationCount(remoteMessage)

    }

    private fun updateUiWithLatestNotificationCount(remoteMessage: RemoteMessage) {
        val messageBroadcast = Intent(NOTIFICATION_INTENT_FILTER)
        // A missing key gives 0, while a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        var unreadNotificationCount = Integer.valueOf(remoteMessage.data["unread_notification_count"] ?: "0")
        messageBroadcast.putExtra(NOTIFICATION_COUNT, unreadNotificationCount)
        // Receivers registered for NOTIFICATION_INTENT_FILTER read the count under
        // NOTIFICATION_COUNT.
        localBroadcastManager?.sendBroadcast(messageBroadcast)
    }

    private fun buildNotificationChannel() {
        // Channels exist only from Android O, so on older versions the channel ID given to the
        // builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(ADMIN_CHANNEL_ID, ADMIN_CHANNEL_NAME, importance)
            channel.description = ADMIN_CHANNEL_DESCRIPTION
            channel.enableLights(true)
            channel.enableVibration(true)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(remoteMessage: RemoteMessage) {
        // A random ID from 0 to 59999 keeps a new notification from replacing an earlier one,
        // though two IDs can still collide.
        val notificationId = Random().nextInt(60000)
        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val viewNotificationIntent = Intent(applicationContext, HomeActivity::class.java)
        viewNotificationIntent.putExtra("SWITCH_TO_NOTIFICATIONS_INTENT_EXTRA", true)
        // If HomeActivity is already running, the activities above it are cleared and it receives
        // this intent through onNewIntent instead of being created again.
        viewNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The current time in milliseconds, cut to an Int, serves as a distinct request code so
        // each PendingIntent keeps its own extras; FLAG_ONE_SHOT allows it to fire only once.
        val pendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(), viewNotificationIntent, PendingIntent.FLAG_ONE_SHOT)

        val builder = NotificationCompat.Builder(applicationContext, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.new_notification))
                .setContentText(remoteMessage.data["body"])
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(notificationSoundUri)

        // The cached user, else the stored profile (a message can start the process with nothing
        // cached). With no user, or with notifications disallowed, nothing is posted.
        val student = AppState.appStateUser ?: LocalDataManager.getProfile()
        student?.let {
            if (it.allowNotifications()) {
                notificationManager?.notify(notificationId, builder.build())
            }
        }

    }

    private fun showNotificationBadgeAppIcon(remoteMessage: RemoteMessage) {
        val count = Integer.valueOf(remoteMessage.data["unread_notification_count"] ?: "0")
        // A count of 0 or less removes the badge instead of showing a number.
        if (count > 0) {
            ShortcutBadger.applyCount(this, count)
        } else {
            ShortcutBadger.removeCount(this)
        }
    }

    companion object {
        private const val TAG = "NotificationsService"
        private const val ADMIN_CHANNEL_ID = "DEFAULT_CHANNEL_ID"
        private const val ADMIN_CHANNEL_NAME = "Primary Notifications"
        private const val ADMIN_CHANNEL_DESCRIPTION = "This is the primary notification channel"

        /**
         * These are public so that receivers can match the broadcast action and read its extra.
         */
        const val NOTIFICATION_COUNT = "NOTIFICATION_COUNT"
        const val NOTIFICATION_INTENT_FILTER = "NOTIFICATION_INTENT_FILTER"
    }
}
