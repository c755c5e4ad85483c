/*
 * Drives a question-by-question assessment and reports its result. requestQuestions builds indexed
 * questions from emsiConfig, and each onChoice either moves to the next question or, on the last
 * one, submits every answer as a weight. The current question and the progress are posted as
 * LiveData, while outcomes go out through one-shot events. emsiConfig must be assigned before
 * requestQuestions is called or repo is first used.
 */
package com.belneria.emsiassessment.emsi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.ApiBuilder
import com.me.baseAndroid.network.SingleLiveEvent
import com.belneria.emsiassessment.EmsiConfig
import com.belneria.emsiassessment.R
import com.belneria.emsiassessment.domain.Api

open class EmsiViewModel : BaseViewModel() {

    lateinit var emsiConfig: EmsiConfig
    private var questionsWithAnswer: List<QuestionWithAnswer>? = null
    private val _onEmsiSuccess = SingleLiveEvent<List<StrengthModel>>()
    private val _onEmsiFailure = SingleLiveEvent<Boolean>()
    private val _onEmsiNetworkFailure = SingleLiveEvent<Boolean>()
    private val _onEmsiBack = SingleLiveEvent<Boolean>()
    var emsiSuccessAtLeastOnce = false
        private set
    private val _currentQuestion = MutableLiveData<QuestionWithAnswer>()
    val currentQuestion: MutableLiveData<QuestionWithAnswer> = _currentQuestion
    private val _currentProgress = MutableLiveData<Int>()
    val currentProgress: MutableLiveData<Int> = _currentProgress
    private val _onConnected = SingleLiveEvent<Boolean>()
    val onConnected = _onConnected

    override var networkFailureCallBack: (() -> Unit)? = null

    /**
     * Navigation, progress and the last-question check all read this; only updateQuestion writes
     * it.
     */
    private var currentQuestionIndex: Int = 0
    // Weight submitted for each emoji choice
    private val emojToWeightMap = hashMapOf(
        R.id.ivLoveItWrapper to 8,
        R.id.ivLikeItWrapper to 7,
        R.id.ivKindaLikeWrapper to 6,
        R.id.ivNotReallyWrapper to 4,
        R.id.ivNotAFanWrapper to 3,
        R.id.ivDefinitelyNotWrapper to 2
    )

    fun setConnected(connected: Boolean) {
        _onConnected.postValue(connected)
    }

    private fun refreshProgress() {
        // Progress counts the current question as done out of a fixed six, so index 2 gives 3 / 6
        // * 100 = 50.
        _currentProgress.postValue((((currentQuestionIndex + 1).toDouble() / 6) * 100).toInt())
    }

    private fun updateQuestion(index: Int) {
        currentQuestionIndex = index
        // An index outside the list posts no question, but progress is still refreshed.
        questionsWithAnswer?.getOrNull(index)?.let {
            _currentQuestion.postValue(it)
        }
        refreshProgress()
    }

    fun requestQuestions() {
        // This is null when questionToUse is null, and then no question is ever posted.
        questionsWithAnswer = emsiConfig.questionToUse?.withIndex()?.map { (index, question) ->
            QuestionWithAnswer(index, question)
        }
        updateQuestion(0)
    }

    fun onChoice(question: QuestionWithAnswer?) {
        // With no questions the size falls back to 0, which makes the target index -1, so it never
        // matches.
        val isLastQuestion = currentQuestionIndex == ((questionsWithAnswer?.size ?: 0) - 1)
        if (isLastQuestion) {
            submit()
        } else {
            updateQuestion(currentQuestionIndex + 1)
        }

    }

    private fun submit() {
        showLoading()
        val answers = questionsWithAnswer?.map {
            // An unanswered question looks up key 0, which is not in the map, so it is sent with
            // weight 0.
            Answer(it.question.trait, emojToWeightMap[it.selectedChoiceId ?: 0] ?: 0)
        } ?: emptyList()
        makeNetworkRequest(
            repo.submit(EmsiBody(answers)),
            {
                val strengthModel = it?.extractStrengthModel(emsiConfig.ratio)
                // Success needs exactly three models. A null body, missing traits or any other
                // count is posted as a failure.
                if (strengthModel == null || strengthModel.size != 3) {
                    _onEmsiFailure.postValue(true)
                } else {
                    emsiSuccessAtLeastOnce = true
                    _onEmsiSuccess.postValue(strengthModel)
                }
            },
            {
                // An error code of 0 goes to the network-failure event, and any other code goes to
                // the general failure event.
                if (it.code == 0) {
                    _onEmsiNetworkFailure.postValue(true)
                } else {
                    _onEmsiFailure.postValue(true)
                }
            },
            {
                // This is the third callback given to makeNetworkRequest, and it hides the loader
                // shown at the start of submit.
                hideLoading()
            }
        )
    }

    fun onBackPressed() {
        _onEmsiBack.postValue(true)
    }

    val onEmsiSuccess: LiveData<List<StrengthModel>> = _onEmsiSuccess
    val onEmsiFailure: SingleLiveEvent<Boolean> = _onEmsiFailure
    val onEmsiNetworkFailure: SingleLiveEvent<Boolean> = _onEmsiNetworkFailure
    val onEmsiBackPressed: SingleLiveEvent<Boolean> = _onEmsiBack

    /**
     * The client is built on first access from emsiConfig, so later changes to the config don't
     * reach it.
     */
    val repo: Api by lazy {
        ApiBuilder(
            emsiConfig.versionName,
            emsiConfig.userToken,
            emsiConfig.debug
        ).getRXApiInstance(Api::class.java, emsiConfig.baseUrl)
    }

    /**
     * Clears every selection and returns to the first question without rebuilding the list.
     */
    fun reset() {
        questionsWithAnswer?.forEach {
            it.selectedChoiceId = null
        }
        updateQuestion(0)
    }

    /**
     * Returns false on the first question, so the caller knows that no step back was taken.
     */
    fun requestPreviousQuestion(): Boolean {
        return if (currentQuestionIndex > 0) {
            updateQuestion(currentQuestionIndex - 1)
            true
        } else {
            false
        }
    }
}
