/*
 * Gson model holding only a skill's name, read from the "name" field.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class SkillItem(@SerializedName("name") val name: String)
