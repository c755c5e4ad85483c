package com.me.baseAndroid.cropper

import java.io.Serializable

/**
 * Settings of [PhotoCropperActivity]: where the photo comes from (camera, chooser or both), the
 * FileProvider [authority] of the files it writes, the colours and texts of its bar, the [width]
 * in pixels of the square result and the least on-screen width of the crop window.
 */
class PhotoCropperConfig : Serializable {
    var authority: String = ""
    var openCameraOnly: Boolean = false
    var openChooserOnly: Boolean = false
    var saveColor: Int = 0
    var cancelColor: Int = 0
    var save: String = ""
    var title: String = ""
    var width: Int = 1000
    var minWindowWidth: Int = 300
}
