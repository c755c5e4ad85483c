/*
 * Sets a ProgressBar's progress drawable by which band its progress value falls in, using the
 * bar's current progress unless a value is passed.
 */
package com.belneria.emsiassessment.arch

import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.belneria.emsiassessment.R

fun ProgressBar.applyProgressColor(progressValue: Int? = progress) {
    // Ranges share endpoints and the first match wins, so 20 takes the first drawable; null,
    // negative or above 80 gets the last.
    progressDrawable = ContextCompat.getDrawable(context,
        when (progressValue) {
            in 0..20 -> R.drawable.emsi_progress_bg_first_skill
            in 20..40 -> R.drawable.emsi_progress_bg_second_skill
            in 40..60 -> R.drawable.emsi_progress_bg
            in 60..80 -> R.drawable.emsi_progress_third_skill
            else -> R.drawable.emsi_progress_bg_pistachio
        })
}
