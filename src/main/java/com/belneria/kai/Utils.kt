/*
 * Small helpers for screen-density sizing, date and time display strings, adding a URL scheme and
 * turning image URLs into readable descriptions. The timestamp helpers return an empty string
 * whenever the timestamp cannot be parsed, and the URL helpers return null on null input.
 */
package com.belneria.kai

import android.content.res.Resources

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

fun convertDpToPixel(dp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    // One dp is one pixel at 160 dpi, so 10dp at 480 dpi gives 10 × 3 = 30 px, and 1.5dp at 240
    // dpi gives 2.25, which rounds to 2.
    val px = dp * (metrics.densityDpi / 160f)
    return Math.round(px).toFloat()
}

fun convertTimestampToDateOnly(fullTimestamp: String?): String {
    val date = fullTimestamp.parseTimestampAsDate()
    return date?.asTimeZonedString(pattern = "yyyy-MM-dd") ?: ""
}

fun convertTimestampToTimeOnly(fullTimestamp: String?): String {
    val date = fullTimestamp.parseTimestampAsDate()
    return date?.asTimeZonedString(pattern = "HH:mm") ?: ""
}

fun handleUrlPrefix(url: String?): String? {
    var fixedUrl = url
    if (fixedUrl != null && !fixedUrl.startsWith("http")) {
        fixedUrl = "http://$fixedUrl"
    }
    return fixedUrl
}

// Turns the decoded last path segment of an image URL into readable text:
// separators become spaces and image file extensions are dropped.
fun String?.extractImageUrlContentDescription(): String? {
    if (this.isNullOrBlank()) return null

    var newContentDescription =
        try {
            // For example, ".../my_cat-photo%20big.JPG" decodes to "my_cat-photo big.JPG", then
            // becomes "my cat photo big.JPG", and finally "my cat photo big". A malformed percent
            // escape raises IllegalArgumentException and yields null.
            this.substringAfterLast('/')
                .let {
                    URLDecoder.decode(it, "UTF-8")
                }
        } catch (e: UnsupportedEncodingException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }

    getImageUrlAvoidanceRegexList().forEach { regex ->
        newContentDescription = newContentDescription?.replace(regex, " ")
    }

    getImageFormatsList().forEach { imageFormat ->
        newContentDescription = newContentDescription?.replace(
            oldValue = imageFormat,
            newValue = "",
            ignoreCase = true
        )
    }

    // A name made only of separators and an extension, such as "_.png", reduces to " " and returns
    // null.
    return if (newContentDescription.isNullOrBlank()) null else newContentDescription
}

private fun getImageFormatsList(): List<String> {
    return listOf(".jpg", ".jpeg", ".png", ".gif")
}

private fun getImageUrlAvoidanceRegexList(): List<Regex> {
    // Collapses each run of hyphens, underscores or whitespace into a single space.
    return listOf(
        "[\\-_\\s]+".toRegex(),
    )
}
