/*
 * Picasso image helpers plus small dialog and inflation helpers. The ImageView extensions load
 * straight into the view, while the top-level functions either return a RequestCreator for the
 * caller to finish or deliver it to a PicassoTarget. Every loader treats a null or blank URL the
 * same way: the error drawable is loaded in place of the URL, with no circle crop.
 */
package com.fenvalia.student.tcf.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.fenvalia.student.R
import com.fenvalia.student.models.User
import jp.wasabeef.picasso.transformations.CropCircleTransformation

fun ImageView.loadUserProfilePicture(user: User) {
    // A user without a profile picture gets the plain avatar drawable, not cropped to a circle.
    if (user.hasProfilePicture())
        this.loadCircleImage(
            user.profilePicture,
            R.drawable.ic_avatar,
            R.drawable.ic_avatar
        )
    else
        this.loadImage(R.drawable.ic_avatar)
}


fun ImageView.loadImage(placeholder: Int) {
    Picasso
        .get()
        .load(placeholder)
        .into(this);
}

fun ImageView.loadCircleImage(
    imageUrl: String?,
    @DrawableRes error: Int, @DrawableRes placeholder: Int?= null
) {
    if (imageUrl.isNullOrBlank())
        this.loadImage(error)
    else {
        val request = Picasso
            .get()
            .load(imageUrl)
            .error(error)
        // A null placeholder leaves the view showing whatever it held until the download finishes
        // or fails.
        if (placeholder !=null) {
            request.placeholder(placeholder)
        }
        request.transform(CropCircleTransformation())
            .into(this)
    }
}

fun ImageView.loadImage(imageUrl: String?, @DrawableRes error: Int) {
    if (imageUrl.isNullOrBlank())
        this.loadImage(error)
    else
        Picasso
            .get()
            .load(imageUrl)
            .error(error)
            .into(this);
}

fun loadImage(imageUrl: String?, @DrawableRes error: Int, target: PicassoTarget) {
    loadImage(imageUrl, error).into(target)
}

fun loadUserProfilePicture(user: User, target: PicassoTarget) {
    // When the user has no profile picture, nothing is loaded and the target is never called.
    if (user.hasProfilePicture())
        loadCircleImage(
            user.profilePicture,
            R.drawable.ic_avatar
        ).resize(100, 100).into(target)
}

fun loadCircleImage(imageUrl: String?, @DrawableRes error: Int, target: PicassoTarget) {
    loadCircleImage(imageUrl, error).into(target)
}

fun loadImage(imageUrl: String?, @DrawableRes error: Int): RequestCreator {
    // Blank URLs load the error drawable directly, so the caller always gets a request to complete
    // with into or further options.
    return if (imageUrl.isNullOrBlank())
        Picasso.get().load(error)
    else
        Picasso
            .get()
            .load(imageUrl)
            .error(error)
}

fun loadCircleImage(imageUrl: String?, @DrawableRes error: Int): RequestCreator {
    return if (imageUrl.isNullOrBlank())
        Picasso.get().load(error)
    else
        Picasso.get().load(imageUrl)
            .transform(CropCircleTransformation())
            .error(error)
}

fun Context.showDialogSingleChoice(title: String? = null,
                                   items: Array<String>,
                                   selectedIndex: Int = -1,
                                   onItemSelected: (position: Int) -> Unit,
                                   onCancel: () -> Unit) {
    AlertDialog.Builder(this).run {
        // Selecting an item runs the callback, then dismisses the dialog; dismissing does not fire
        // the cancel listener, so onCancel runs only on back press or an outside tap.
        setSingleChoiceItems(items, selectedIndex) {
            dialogInterface, i ->
            onItemSelected(i)
            dialogInterface.dismiss()
        }
    setOnCancelListener { onCancel() }
    title?.let { setTitle(title) }
    create()
    }.show()
}

/**
 * Inflates with no parent, so the layout root's layout_ attributes are dropped until the view is
 * added to a container.
 */
fun Context?.inflateLayout(layoutId: Int) : View = LayoutInflater.from(this).inflate(layoutId, null)
/**
 * Passes the fragment's context, which is null when the fragment is not attached.
 */
fun Fragment.inflateLayout(layoutId: Int) : View = this.context.inflateLayout(layoutId)
fun FragmentActivity.inflateLayout(layoutId: Int) : View = (this as Context).inflateLayout(layoutId)
