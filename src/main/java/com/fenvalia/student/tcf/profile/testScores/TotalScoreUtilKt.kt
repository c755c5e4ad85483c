/*
 * Extension form of roundThenFormatScore: returns null for null or blank text, otherwise the
 * rounded-up, formatted score.
 */
@file:JvmName("TotalScoreUtilKt")

package com.fenvalia.student.tcf.profile.testScores

fun String?.toScoreFormatOrEmpty(minimumFractionDigit: Int, maximumFractionDigit: Int): String? {
    return TotalScoreUtil.roundThenFormatScore(score = this, minimumFractionDigit = minimumFractionDigit,
        maximumFractionDigit = maximumFractionDigit)
}
