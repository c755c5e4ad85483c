/*
 * Turns a school profile social link into a view intent. from() picks a network by substring match
 * on the link type and stores the link's slang on that enum constant, and the intent builders
 * append that slang to the network's base URL. Because enum constants are shared, each from() call
 * replaces the slang seen by every holder of that constant.
 */
package com.fenvalia.student.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.fenvalia.student.tcf.discovery.schools.profile.Social_links

enum class SocialMediaApp(private val baseUrl: String, private var slang: String = "") {
    Twitter("https://twitter.com/"),
    Youtube("https://www.youtube.com/"),
    Instagram("https://www.instagram.com/"),
    Snapchat("https://www.snapchat.com/add/"),
    Facebook("https://www.facebook.com/"),
    LinkedIn("https://www.linkedin.com/"),
    Other("");

    companion object {
        /**
         * Types are checked in the order below and matching is case-sensitive; anything unmatched
         * becomes Other, whose base URL is empty.
         */
        fun from(socialLinks: Social_links): SocialMediaApp {
            val socialMediaApp =
                when {
                    socialLinks.type.contains("twitter") -> Twitter
                    socialLinks.type.contains("youtube") -> Youtube
                    socialLinks.type.contains("instagram") -> Instagram
                    socialLinks.type.contains("snapchat") -> Snapchat
                    socialLinks.type.contains("facebook") -> Facebook
                    socialLinks.type.contains("linkedin") -> LinkedIn
                    else -> Other
                }
            socialMediaApp.slang = socialLinks.slang
            return socialMediaApp
        }
    }

    private fun isFBInstalled(context: Context): Boolean {
        if (this == Other) {
            return false
        }
        return try {
            context.packageManager.getApplicationInfo("com.facebook.katana", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getWebIntent(): Intent {
        val browse = Intent(Intent.ACTION_VIEW)
        browse.data = Uri.parse(baseUrl + slang)
        return browse
    }

    fun getAppIntent(context: Context): Intent {
        val browse = Intent(Intent.ACTION_VIEW)
        val url = baseUrl + slang
        val finalUrl =
            if (this == Facebook && this.isFBInstalled(context)) "fb://facewebmodal/f?href=$url" else url
        // Needed when context is not an Activity.
        browse.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        browse.data = Uri.parse(finalUrl)
        return browse
    }
}
