/*
 * Gson body that sends the mailing address string under the "street_address" key rather than a
 * mailing-specific name.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class MailingAddressBody(
    @SerializedName("street_address") var mailingAddress: String
)
