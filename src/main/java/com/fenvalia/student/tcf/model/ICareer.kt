/*
 * Career contract whose default methods derive a favourite content description and a growth rate
 * from isSavedItem and getCareer.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.R

interface ICareer {
    fun getCareer(): Career?
    fun isSavedItem(): Boolean
    //region #content description
    fun getContentDesc(): Int {
        return if (isSavedItem()) R.string.auto_FavouriteYellow else R.string.auto_FavouriteGray
    }
    //endregion
    fun getGrowthRateDefault(): Float {
        // Falls back to 0f when getCareer returns null.
        return getCareer()?.growth_rate ?: 0f

    }
}
