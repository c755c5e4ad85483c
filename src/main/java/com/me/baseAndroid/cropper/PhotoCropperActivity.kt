/*
 * Gets a photo, either the Uri passed in or one picked from the camera, a chooser or both, and
 * shows it. On save it crops the centre square, scales it and returns it as a JPEG Uri. The caller
 * starts it with start() and reads the result in its fragment's onActivityResult through
 * handleResult(). The picked source Uri and the pending camera Uri are saved with the instance
 * state, so a recreated activity shows the same photo without asking again.
 */
package com.me.baseAndroid.cropper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.me.baseAndroid.R
import java.io.File
import java.io.FileOutputStream

/**
 * Gets a photo (the one given, or from the camera and/or a chooser), shows it, and on save crops
 * its centre square, scales it to the configured width and returns it as a content Uri of the
 * configured FileProvider; the caller reads the file and may delete it through that Uri.
 */
class PhotoCropperActivity : AppCompatActivity() {

    companion object {
        /**
         * REQUEST_CROP tags this activity's result for the calling fragment. REQUEST_PICK tags the
         * picker this activity starts for itself.
         */
        private const val REQUEST_CROP = 0x5043
        private const val REQUEST_PICK = 1
        private const val EXTRA_CONFIG = "com.me.baseAndroid.cropper.CONFIG"
        private const val EXTRA_URI = "com.me.baseAndroid.cropper.URI"
        private const val STATE_CAMERA_URI = "camera_uri"
        private const val STATE_SOURCE_URI = "source_uri"
        private const val DIR = "base_arch_module_cropper"

        fun start(ctx: Context, fragment: Fragment, config: PhotoCropperConfig, bitmapUri: Uri?) {
            val intent = Intent(ctx, PhotoCropperActivity::class.java)
                .putExtra(EXTRA_CONFIG, config)
                .putExtra(EXTRA_URI, bitmapUri)
            // The result goes to the fragment, not to the host activity.
            fragment.startActivityForResult(intent, REQUEST_CROP)
        }

        /**
         * The cropped photo's Uri, or null when the result is not a saved crop of this activity.
         */
        fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Uri? =
            if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) data?.data else null
    }

    private lateinit var config: PhotoCropperConfig
    /**
     * Set whenever a camera intent is built. It is the fallback when the pick result carries no
     * data.
     */
    private var cameraUri: Uri? = null
    private var sourceUri: Uri? = null
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_arch_module_activity_photo_cropper)
        // A missing or foreign extra falls back to the default settings.
        config = intent.getSerializableExtra(EXTRA_CONFIG) as? PhotoCropperConfig ?: PhotoCropperConfig()

        findViewById<TextView>(R.id.base_arch_module_cropper_title).text = config.title
        findViewById<TextView>(R.id.base_arch_module_cropper_cancel).apply {
            // Zero means the layout's own colour is kept; the save button does the same for an
            // empty text.
            if (config.cancelColor != 0) setTextColor(config.cancelColor)
            setOnClickListener { cancel() }
        }
        findViewById<TextView>(R.id.base_arch_module_cropper_save).apply {
            if (config.save.isNotEmpty()) text = config.save
            if (config.saveColor != 0) setTextColor(config.saveColor)
            setOnClickListener { save() }
        }
        findViewById<ImageView>(R.id.base_arch_module_cropper_image).minimumWidth = config.minWindowWidth

        cameraUri = savedInstanceState?.getParcelable(STATE_CAMERA_URI)
        // The saved state wins over the launch extra, so the photo shown before recreation comes
        // back.
        sourceUri = savedInstanceState?.getParcelable(STATE_SOURCE_URI) ?: intent.getParcelableExtra(EXTRA_URI)
        val source = sourceUri
        // The picker opens only on a first creation. After recreation the pending pick result
        // still arrives in onActivityResult.
        if (source != null) show(source) else if (savedInstanceState == null) pick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CAMERA_URI, cameraUri)
        outState.putParcelable(STATE_SOURCE_URI, sourceUri)
    }

    private fun pick() {
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        // When both flags are set, the chooser wins. In the default case the camera is only
        // offered if its intent can be built.
        val intent = when {
            config.openChooserOnly -> gallery
            config.openCameraOnly -> cameraIntent()
            else -> Intent.createChooser(gallery, config.title).apply {
                cameraIntent()?.let { putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it)) }
            }
        }
        // Only the camera-only path can give null, when no FileProvider Uri could be made.
        if (intent == null) {
            cancel()
            return
        }
        try {
            startActivityForResult(intent, REQUEST_PICK)
        } catch (e: ActivityNotFoundException) {
            cancel()
        }
    }

    /** A camera intent writing into a new file of the configured FileProvider. */
    private fun cameraIntent(): Intent? {
        val uri = try {
            // getUriForFile throws IllegalArgumentException when the file is not under a path set
            // up for config.authority.
            FileProvider.getUriForFile(this, config.authority, newFile("photo_"))
        } catch (e: IllegalArgumentException) {
            return null
        }
        cameraUri = uri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        // Camera apps writing to EXTRA_OUTPUT often return no data, so cameraUri stands in. A
        // cancelled pick gives null and ends the activity.
        val uri = if (resultCode == Activity.RESULT_OK) data?.data ?: cameraUri else null
        if (uri == null) cancel() else show(uri)
    }

    private fun show(uri: Uri) {
        sourceUri = uri
        // Any failure to open or decode the stream cancels the whole crop.
        val decoded = try {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (decoded == null) {
            cancel()
            return
        }
        bitmap = decoded
        findViewById<ImageView>(R.id.base_arch_module_cropper_image).setImageBitmap(decoded)
    }

    /** Crops the centre square, scales it to the configured width and returns it. */
    private fun save() {
        // Saving before a photo is shown cancels instead.
        val source = bitmap ?: return cancel()
        val side = minOf(source.width, source.height)
        // Example: a 1200×800 photo gives side 800 and the crop starts at x 200, y 0. With width
        // 1000 it is scaled up to 1000×1000; with width 0 it stays 800×800.
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        val size = if (config.width > 0) config.width else side
        val result = if (size == side) square else Bitmap.createScaledBitmap(square, size, size, true)
        val file = newFile("cropped_")
        // Written as JPEG at quality 90.
        FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = try {
            FileProvider.getUriForFile(this, config.authority, file)
        } catch (e: IllegalArgumentException) {
            // Used when the configured authority does not cover the file.
            Uri.fromFile(file)
        }
        setResult(
            Activity.RESULT_OK,
            Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun newFile(prefix: String): File {
        // The folder under cacheDir is created on first use. File names carry the current time in
        // milliseconds.
        val dir = File(cacheDir, DIR).apply { mkdirs() }
        return File(dir, prefix + System.currentTimeMillis() + ".jpg")
    }
}
