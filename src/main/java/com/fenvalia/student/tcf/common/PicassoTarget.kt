/*
 * Adapts Picasso's Target to a single callback that gets the loaded bitmap, or null when loading
 * fails.
 */
package com.fenvalia.student.tcf.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class PicassoTarget(private val callback: (Bitmap?) -> Unit) : Target {
    /**
     * The placeholder is ignored, so the callback fires only when loading ends.
     */
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        callback(null)
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        callback(bitmap)
    }
}
