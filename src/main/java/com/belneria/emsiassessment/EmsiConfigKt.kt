/*
 * Top-level constants; QuestionView uses the animation duration, in milliseconds, for its slides
 * and callback delay.
 */
package com.belneria.emsiassessment

const val MAX_EMSI_RESULTS = 3
const val ANIMATION_DURATION_TIME = 150L
