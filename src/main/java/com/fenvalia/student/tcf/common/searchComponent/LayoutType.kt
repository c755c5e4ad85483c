/*
 * Two row kinds whose ordinals serve as the search adapter's view types.
 */
package com.fenvalia.student.tcf.common.searchComponent

enum class LayoutType{
    DICT,Data
}
