package com.fenvalia.student.models

/**
 * Base of the API answers of this package that declare their own "data" list.
 */
open class BaseResponse
