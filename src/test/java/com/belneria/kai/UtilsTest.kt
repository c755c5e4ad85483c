package com.belneria.kai

import org.junit.Assert.assertEquals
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
        assertEquals("http://a.example", handleUrlPrefix("a.example"))
    }
}
