/*
 * Gson body that sends one phone number string, serialized under the "phone_number" key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class PhoneNumberBody(
    @SerializedName("phone_number") var phoneNumber: String
)
