/*
 * Gson model for a carousel message whose metadata holds a list of items, each with title,
 * subtitle, image, buttons and a private default action. That action's url drives the derived
 * flags on each item. The video and career-page flags are plain substring tests on the url, and
 * both first require the url to be non-blank.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatCarousel : ChatPayload() {

    companion object {
        const val DEFAULT_ACTION_TYPE_CAREER_PAGE = "career_page"
        const val DEFAULT_ACTION_TYPE_VIDEO = ".mp4"
    }

    @SerializedName("metadata")
    var metadata: Metadata? = null

    inner class Metadata : BaseMetadata() {

        @SerializedName("elements")
        var chatCarouselItems: ArrayList<ChatCarouselItem>? = null

        @SerializedName("url")
        var url: String? = null
    }

    inner class ChatCarouselItem {

        @SerializedName("subtitle")
        var subTitle: String? = null

        @SerializedName("image_url")
        var imageUrl: String? = null

        /**
         * Private, so callers read its url only through getCarouselUrl and the flags below.
         */
        @SerializedName("default_action")
        private var defaultAction: DefaultAction? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("buttons")
        var buttons: ArrayList<Button>? = null

        fun getCarouselUrl() = defaultAction?.url

        /**
         * A missing, empty or whitespace-only url counts as no url, which also makes both flags
         * below false.
         */
        val hasCarouselUrl: Boolean
            get() = !getCarouselUrl().isNullOrBlank()

        /**
         * Matches anywhere in the url, not just at the end, so "a/clip.mp4?t=1" counts as a video.
         */
        val hasCarouselVideoUrl: Boolean
            get() = hasCarouselUrl && getCarouselUrl()?.contains(DEFAULT_ACTION_TYPE_VIDEO) == true

        /**
         * Also a substring test, so "career_page" anywhere in the url sets this flag.
         */
        val hasCareerPageUrl: Boolean
            get() = hasCarouselUrl && getCarouselUrl()?.contains(DEFAULT_ACTION_TYPE_CAREER_PAGE) == true
    }

    inner class DefaultAction {

        @SerializedName("url")
        var url: String? = null

        @SerializedName("payload")
        var payload: String? = null

        @SerializedName("type")
        var type: String? = null
    }

    inner class Button {

        @SerializedName("payload")
        var payload: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("type")
        var type: String? = null
    }
}
