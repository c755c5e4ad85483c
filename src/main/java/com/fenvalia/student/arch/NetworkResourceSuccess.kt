/*
 * Successful result whose body the factory checked as non-null.
 */
package com.fenvalia.student.arch

class NetworkResourceSuccess<R>(val body: R?): NetworkResource<R>()
