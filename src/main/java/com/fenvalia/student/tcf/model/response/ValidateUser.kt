package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

/*
Result of validating a user/student
 */
class ValidateUser(
        @SerializedName("valid")
        val isValid: Boolean? = null)
