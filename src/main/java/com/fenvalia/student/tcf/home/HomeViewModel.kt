package com.fenvalia.student.tcf.home

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.AnalyticsViewModel
import com.fenvalia.student.tcf.common.PicassoTarget
import com.fenvalia.student.tcf.common.loadUserProfilePicture

/**
 * Home's state: the student's profile photo for the Profile tab icon. It follows the user in
 * AppState, so a new photo replaces the icon; null means no photo (the default icon).
 */
class HomeViewModel : AnalyticsViewModel() {

    private val _photo = MutableLiveData<Bitmap?>()
    val photo: LiveData<Bitmap?> = _photo

    private val mainHandler = Handler(Looper.getMainLooper())

    // Picasso holds its targets weakly, so this one lives as long as the view model.
    private val photoTarget = PicassoTarget { bitmap -> _photo.value = bitmap }

    private var loadedPhotoUrl: String? = null

    private val userChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            mainHandler.post { loadPhoto(AppState.appStateUser) }
        }
    }

    init {
        AppState.userObservable.addOnPropertyChangedCallback(userChanged)
        loadPhoto(AppState.appStateUser ?: LocalDataManager.getProfile())
    }

    private fun loadPhoto(user: User?) {
        if (user == null || !user.hasProfilePicture()) {
            loadedPhotoUrl = null
            _photo.value = null
            return
        }
        if (user.profilePicture == loadedPhotoUrl) return
        loadedPhotoUrl = user.profilePicture
        loadUserProfilePicture(user, photoTarget)
    }

    override fun onCleared() {
        AppState.userObservable.removeOnPropertyChangedCallback(userChanged)
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
