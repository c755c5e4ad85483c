/*
 * Fixes the network response wrapper's payload type to a list of Permissions.
 */
package com.fenvalia.student.models

import com.me.baseAndroid.network.BaseNetworkResponse

class PermissionsResponse : BaseNetworkResponse<List<Permissions>>()
