/*
 * Gson model of a school program whose "photo_url" and "name" fields fill the imageUrl and title
 * that ITabItem requires.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName
import com.belneria.discovery.adapters.ITabItem

class SchoolProgram(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("photo_url") override val imageUrl: String?,
    @SerializedName("name") override val title: String?
) : ITabItem
