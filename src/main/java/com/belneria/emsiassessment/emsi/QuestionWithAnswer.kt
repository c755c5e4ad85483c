/*
 * Pairs a question with its position and an optional, mutable selected choice.
 */
package com.belneria.emsiassessment.emsi

class QuestionWithAnswer(val position: Int, val question: Question, var selectedChoiceId: Int? = null)
