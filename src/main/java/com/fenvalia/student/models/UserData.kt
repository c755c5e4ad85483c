/*
 * Typed network response whose payload is a list of User objects.
 */
package com.fenvalia.student.models

import com.me.baseAndroid.network.BaseNetworkResponse

class UserData : BaseNetworkResponse<List<User>>() {
}
