package com.fenvalia.student.tcf.profile.personalInformation

import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.ProfileUtil

class PersonalInfoViewModel : BaseInfoViewModel() {
    fun parseBirthday(year: Int, month: Int, day: Int): String {
        return ProfileUtil.parseBirthday(year, month, day, "yyyy-MM-dd")
    }

    fun isValidBirthDate(year: Int, month: Int, day: Int): Boolean {
        return ProfileUtil.isValidBirthDate(year, month, day)
    }

    fun isPhoneNumberChanged(textPhoneNumber: String?): Boolean {
        // A null user counts as changed for any non-null text, and unchanged for null text.
        return user.value?.phoneNumber != textPhoneNumber
    }
}
