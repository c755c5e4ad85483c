/*
 * Gson model holding the uuid returned for a saved item.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class SaveItemInfo(@SerializedName("uuid") val uuid: String)
