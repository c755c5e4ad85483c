/*
 * Declares a callback that receives a list of Boolean flags through onBack.
 */
package com.fenvalia.student.tcf.common.searchComponent

interface ISearchCompoentListener {
    fun onBack(filtered: List<Boolean>)
}
