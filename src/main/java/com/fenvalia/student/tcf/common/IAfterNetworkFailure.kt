/*
 * Callback for screens that can reload their content after a network failure.
 */
package com.fenvalia.student.tcf.common

public interface IAfterNetworkFailure {
    fun onRefresh()
}
