/*
 * Pairs the network status of a failed profile update with the field it concerned.
 */
package com.fenvalia.student.tcf.profile

import com.me.baseAndroid.network.NetworkResponseStatus
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

class ProfileUpdateFailure(
  val networkStatus: NetworkResponseStatus,
  val type: ProfileItemType
)
