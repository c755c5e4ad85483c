/*
 * Loads notification pages and marks pages as read through the user repository, and publishes the
 * results as LiveData for the notifications fragment to observe. Both requests go through
 * makeNetworkRequest from the analytics base class. Successes publish with postValue, which may be
 * called from any thread and delivers to observers on the main thread. The error callbacks post
 * nothing, so observers receive no value when a request fails.
 */
package com.fenvalia.student.tcf.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.NotificationsResponse
import com.fenvalia.student.models.UnreadCountResponse
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.common.AnalyticsViewModel
import com.fenvalia.student.tcf.domain.createTcfUserRepo

class NotificationsViewModel : AnalyticsViewModel() {
    /**
     * The repository is created on first use, by the first request.
     */
    private val userRepo: UserApiHelper by lazy { createTcfUserRepo() }

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    private val _notificationList = MutableLiveData<List<NotificationsResponse.Data>>()
    val notificationList: LiveData<List<NotificationsResponse.Data>> = _notificationList

    private val _unreadNotificationList = MutableLiveData<UnreadCountResponse.UnreadCount>()
    val unreadNotificationList : LiveData<UnreadCountResponse.UnreadCount> = _unreadNotificationList

    fun retrieveNotificationsList(pageNum: Int){
        // The page number is passed straight to the repository; the fragment counts pages from 1.
        makeNetworkRequest(
            call = userRepo.retrieveUserNotificationsPerPage(pageNum),
            success = { response ->
                _notificationList.postValue(response?.notificationData ?: listOf())
            },
            error = { error ->

            }
        )
    }

    fun markNotificationsAsRead(markNotificationsAsReadObject: MarkNotificationsAsRead) {
        // Only the first unread-count entry is published; a null response or an empty list posts
        // nothing.
        makeNetworkRequest(
            call = userRepo.markUserNotificationsAsRead(markNotificationsAsReadObject),
            success = { response ->
                response?.unreadCountArrayList?.firstOrNull()?.let { _unreadNotificationList.postValue(it) }
            },
            error = { error ->

            }
        )
    }

}
