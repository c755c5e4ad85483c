package com.belneria.emsiassessment.emsi

/**
 * The TCF question list (getTCFQuestion in StaticQuestion.kt), read fresh on each use.
 */
val TCFQuestion: List<Question>
    get() = getTCFQuestion()
