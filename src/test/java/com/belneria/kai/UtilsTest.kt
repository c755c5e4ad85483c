package com.belneria.kai

import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun imageUrlBecomesReadableDescription() {
        assertEquals("my cat photo", "https://x.example/img/my-cat__photo.PNG".extractImageUrlContentDescription())
        assertNull("https://x.example/img/.jpg".extractImageUrlContentDescription())
        assertNull("https://x.example/img/50%-off.jpg".extractImageUrlContentDescription())
        assertEquals("http://a.example", handleUrlPrefix("a.example"))
    }

    @Test
    fun chatTimesKeepMicrosecondsOutOfTheMillisecondsAndNameTheDayInAnyLocale() {
        assertEquals(Instant.parse("2024-03-05T10:00:00.999Z").toEpochMilli(), "2024-03-05T10:00:00.999999".parseTimestampAsDate()!!.time)
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            assertFalse(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).toMessengerChatTime().startsWith("null"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
