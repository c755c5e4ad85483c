/*
 * Carries no message or cause; the type alone signals the failure.
 */
package com.belneria.kai.domain

class MalFormattedSocketException : Exception()
