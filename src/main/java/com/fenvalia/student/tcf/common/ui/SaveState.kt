/*
 * A single process-wide collapse flag, true until some code changes it.
 */
package com.fenvalia.student.tcf.common.ui

object SaveState {
    var isCollapse = true
}
