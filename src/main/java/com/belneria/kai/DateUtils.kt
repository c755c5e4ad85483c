/*
 * Turns Date values into chat-style labels and accessibility content descriptions, and parses UTC
 * timestamp strings into Date. Both label builders test for today first, then the last seven days,
 * and otherwise fall back to a form with the month and day.
 */
package com.belneria.kai

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

val UTC_TIMEZONE: TimeZone = TimeZone.getTimeZone("UTC")

val abbreviationsNamesOfDays = mapOf(
    "Monday" to "Mon., ",
    "Tuesday" to "Tues., ",
    "Wednesday" to "Wed., ",
    "Thursday" to "Thurs., ",
    "Friday" to "Fri., ",
    "Saturday" to "Sat., ",
    "Sunday" to "Sun., ")

fun Date.toMessengerChatTime() : String {

    // English day names are used so that the lookup matches the map keys whatever the device
    // locale is; the day follows the default time zone.
    val dayOfWeek = abbreviationsNamesOfDays[SimpleDateFormat("EEEE", Locale.ENGLISH).format(this)]

    // Today is tested first because every date from today also passes the seven-day test.
    return when {
        this.isToday() -> "Today, " + this.asTimeZonedString(pattern = "hh:mm a")
        this.isWithInWeek() -> dayOfWeek + this.asTimeZonedString(pattern = "hh:mm a")
        else -> dayOfWeek + this.asTimeZonedString(pattern = "MMMM dd, hh:mm a")
    }
}

fun Date.toMessengerChatTimeForContentDescription() : String {

    return when {
        this.isToday() -> "Today, " + this.asTimeZonedString(pattern = "hh:mm a")
        this.isWithInWeek() -> this.asTimeZonedString(pattern = "EEEE, hh:mm a")
        else -> this.asTimeZonedString(pattern = "EEEE, MMMM dd, hh:mm a")
    }
}

// Converts UTC Date to device's current time zone with desired pattern type
fun Date.asTimeZonedString(timezone: TimeZone = TimeZone.getDefault(), pattern : String) : String {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    formatter.timeZone = timezone
    return formatter.format(this)
}

fun Date.isToday() : Boolean {
    return DateUtils.isToday(this.time)
}

fun Date.isWithInWeek() : Boolean {
    return Calendar.getInstance(UTC_TIMEZONE)
        .let {
            // The calendar's time zone does not change timeInMillis, so this is now minus the
            // date; future dates give a negative difference and count as within a week.
            val timeDiff = it.timeInMillis - this.time
            return@let timeDiff < TimeUnit.DAYS.toMillis(7)
        }
}

fun String?.parseTimestampAsDate(): Date? {
    val timeStamp = this
    if (timeStamp?.isBlank() != false) return null
    return try {
        // Without trimming, S would read 123456 from .123456 as milliseconds, which shifts the
        // result by about two minutes.
        val simpleDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.getDefault())
        simpleDate.timeZone = UTC_TIMEZONE
        // Fraction digits beyond milliseconds are dropped before parsing.
        simpleDate.parse(timeStamp?.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
    } catch (e: ParseException) {
        null
    }
}
