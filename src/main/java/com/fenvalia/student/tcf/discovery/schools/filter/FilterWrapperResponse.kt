/*
 * Server response whose payload is a list of FilterWrapper objects.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.fenvalia.student.models.response.BaseResponse

class FilterWrapperResponse: BaseResponse<List<FilterWrapper>>()
