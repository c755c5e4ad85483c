/*
 * Parses score strings, rounds each up to one decimal place, and uses the result for sums, a fixed
 * four-way average, range checks and display formatting. Every path goes through
 * handleScoreRounding, so where input is not rejected first, blank or unreadable text counts as
 * 0.0.
 */
package com.fenvalia.student.tcf.profile.testScores

import com.fenvalia.student.arch.getDecimalNumberAsString
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.ranges.ClosedRange

class TotalScoreUtil {
    companion object {
        fun handleScoreRounding(score: String?): Double {
                return DecimalFormat("#.#", DecimalFormatSymbols(Locale.ROOT)).apply {
                    roundingMode = RoundingMode.CEILING
                }.format(convertStringToDouble(score)).toDouble()
        }

        private fun convertStringToDouble(text: String?) : Double {
            return if(text.isNullOrBlank()){
                0.0
            }else{
                try {
                    text.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
            }
        }

        fun getTotalScore(vararg scoreInput: String?) : String{
            var totalScore = 0.0
            for(score in scoreInput){
                totalScore += handleScoreRounding(score)
            }
            return totalScore.toString()
        }

        fun getAverageScore(vararg scoreInput: String?) : String{
            // Always divides by 4, whatever the argument count: 25, 30, 20 and 35 total 110.0,
            // giving "27.5".
            return (getTotalScore(*scoreInput).toDouble()/4).toString()
        }

        fun isValidScore(value: Any?, validRange: ClosedRange<Double>): Boolean {
            val inputScore = value as? String
            // Non-String or empty values fail, but a blank string or a non-number rounds to 0.0
            // and passes when the range holds 0.0.
            return if(inputScore.isNullOrEmpty()){
                false
            }else{
                val convertedValue = handleScoreRounding(inputScore)
                convertedValue in validRange
            }
        }

        fun roundThenFormatScore(score: String?, minimumFractionDigit: Int = 0, maximumFractionDigit: Int = 0) : String?{
            if(score.isNullOrBlank()) { return null }
            val roundedScore: Double = handleScoreRounding(score)
            return roundedScore.getDecimalNumberAsString(minimumFractionDigit,maximumFractionDigit)
        }

    }
}
