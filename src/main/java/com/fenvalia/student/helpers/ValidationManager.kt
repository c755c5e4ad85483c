package com.fenvalia.student.helpers

import android.util.Patterns

import java.util.regex.Pattern

/**
 * Checks if string contains correct email pattern.
 *
 * @return boolean indicating whether the string is a valid email address
 */
fun String.isValidEmail(): Boolean {
    val emailPattern = Patterns.EMAIL_ADDRESS
    // Leading and trailing whitespace is ignored before matching.
    return emailPattern.matcher(this.trim()).matches()
}

/**
 * Checks if string contains password which meets set criteria.
 *
 * @return boolean indicating whether the string has at least 8 characters with a letter, a digit and a special symbol
 */
fun String.isValidPassword(): Boolean {
    // Despite the name, this matches any ASCII letter, lower or upper case.
    val uppercasePattern = Pattern.compile("[a-zA-Z]")
    val digitPattern = Pattern.compile("[0-9]")
    // Anything other than an ASCII letter or digit counts, including spaces and non-ASCII letters.
    val specialSymbolsPattern = Pattern.compile("[^a-zA-Z0-9]")

    return (
        this.length >= 8 &&
            uppercasePattern.matcher(this).find() &&
            digitPattern.matcher(this).find() &&
            specialSymbolsPattern.matcher(this).find()
    )
}

/**
 * Checks if string contains correct username pattern.
 *
 * @return boolean indicating whether the string is a valid username
 */
fun String.isValidUsername(): Boolean {
    val pattern = Pattern.compile("[^a-zA-Z0-9._\\-]")
    // Only letters, digits, '.', '_' and '-' are allowed, with a length of 6 to 16 inclusive.
    return !pattern.matcher(this).find() && this.length >= 6 && this.length <= 16
}
