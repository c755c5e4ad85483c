/*
 * Kotlin extension helpers that turn selection flags, numbers and timestamp strings into display
 * values. Formatters use Locale.US, and a null receiver gives null, or "-" for dates.
 */
package com.fenvalia.student.arch

import android.content.Context
import com.fenvalia.student.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Clears every flag in place; the list size stays the same.
 */
fun MutableList<Boolean>.resetAll() {
    for (i in indices) {
        this[i] = false
    }
}

fun List<Boolean>.getSelectedCount(): Int {
    return this.filter { it }.count()
}

/**
 * Scales a fraction to percent before formatting, e.g. 0.25 is passed as 25.0 into
 * R.string.percentage.
 */
fun Double?.getPercentageAsString(context: Context?): String? {
    return if (this == null || context == null) {
        null
    } else {
        context.getString(R.string.percentage, this * 100)

    }
}

/**
 * Up to two decimals and no forced zeros, e.g. 1234 gives "$1,234".
 */
fun Int?.getCurrencyAsString(): String? {
    val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.US)
    numberFormat.minimumFractionDigits = 0
    numberFormat.maximumFractionDigits = 2
    return this?.let { numberFormat.format(it) }
}

fun Int?.getNumberAsString(): String? {
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
    numberFormat.minimumFractionDigits = 0
    numberFormat.maximumFractionDigits = 2
    return this?.let { numberFormat.format(it) }
}

/**
 * Grouping is off, so 1234.5 with (2, 2) gives "1234.50" rather than "1,234.50".
 */
fun Double?.getDecimalNumberAsString(minimumFractionDigits: Int, maximumFractionDigits: Int): String? {
    val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
    numberFormat.minimumFractionDigits = minimumFractionDigits
    numberFormat.maximumFractionDigits = maximumFractionDigits
    numberFormat.isGroupingUsed = false
    return this?.let { numberFormat.format(it) }
}

fun String?.getAsFormatedDate(): String {
    return try {
        when {
            this.isNullOrBlank() -> {
                "-"
            }
            else -> {
                // 'Z' is matched as a literal, so the timestamp is read in the default time zone;
                // the output is the full month name and the day without padding.
                val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val sdf = SimpleDateFormat("MMMM d")
                sdf.format(sdf1.parse(this))
            }
        }
    } catch (ex: java.lang.Exception) {
        "-"
    }
}
