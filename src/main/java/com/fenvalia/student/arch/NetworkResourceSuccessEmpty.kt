/*
 * Successful result with no body, created when the response body is null.
 */
package com.fenvalia.student.arch

class NetworkResourceSuccessEmpty<R> : NetworkResource<R>() {
}
