/*
 * Shows one assessment question above a row of reaction views and reports the user's pick.
 * Construction inflates the layout, applies the host EmsiActivity's fonts and gives every reaction
 * child a click handler. bind loads a QuestionWithAnswer, restores any earlier pick and slides in
 * from the side that matches the direction of travel. A click stores the child's view id as the
 * answer, slides out and calls onChoice after the animation time; stillChoosing blocks further
 * taps until the next bind.
 */
package com.belneria.emsiassessment

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.me.baseAndroid.view.activity
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.belneria.emsiassessment.emsi.QuestionWithAnswer
import kotlinx.android.synthetic.main.emsi_layout_question.view.*

class QuestionView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.emsi_layout_question, this)
        // If the context's activity is not an EmsiActivity, the safe cast gives null and
        // configureUI leaves the fonts unchanged.
        val emsiActivity = context.activity() as? EmsiActivity
        configureUI(emsiActivity)
        ll_emsi_reactions.children.forEach {
            it.setOnClickListener {
                // Ignores taps after a choice until bind clears the flag, so repeated taps do not
                // report the same question twice.
                if (stillChoosing) {
                    return@setOnClickListener
                }
                stillChoosing = true
                it.background = selectedBackground
                // The reaction's view id serves as the stored answer; bind looks up the same id to
                // highlight it again.
                question?.selectedChoiceId = it.id
                slideOut()
                // Delays the callback by the slide-out duration so the animation finishes before
                // the caller acts on the choice.
                Handler().postDelayed({
                    onChoice?.invoke(question)
                }, ANIMATION_DURATION_TIME)
            }
        }
    }

    // Properties declared below the init block are initialised after it runs; the click handlers
    // only read them later, on a tap.
    var onChoice: ((questionWithAnswerModel: QuestionWithAnswer?) -> Unit)? = null

    fun slideIn() {
        // Enters from the right, moving from one view width to rest; fillAfter keeps the end
        // position.
        val animation = TranslateAnimation(width.toFloat(), 0f, 0f, 0f)
        animation.duration = ANIMATION_DURATION_TIME
        animation.fillAfter = true
        startAnimation(animation)
    }

    fun slideOut() {
        // Leaves to the left, ending one view width off to that side.
        val animation = TranslateAnimation(0f, -width.toFloat(), 0f, 0f)
        animation.duration = ANIMATION_DURATION_TIME
        animation.fillAfter = true
        startAnimation(animation)
    }

    fun slideOutReversed() {
        // Moves in from the left, from minus one width to rest; bind uses it when going back to an
        // earlier question.
        val animation = TranslateAnimation(-width.toFloat(), 0f, 0f, 0f)
        animation.duration = ANIMATION_DURATION_TIME
        animation.fillAfter = true
        startAnimation(animation)
    }

    fun init(onChoice: ((questionWithAnswerModel: QuestionWithAnswer?) -> Unit)?) {
        this.onChoice = onChoice
    }

    var question: QuestionWithAnswer? = null
    var stillChoosing = false
    private val selectedBackground: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.emsi_bg_emoji_selected)
    }

    fun bind(question: QuestionWithAnswer) {
        // Compared before this.question is replaced. Example: binding position 2 while position 3
        // is shown gives false, so the view enters from the left; with nothing bound yet the
        // baseline is 0.
        val forward = question.position >= (this.question?.position ?: 0)
        tv_question.text = question.question.question
        tv_hint.text = question.question.hint
        ll_emsi_reactions.children.forEach {
            // Clears every highlight so a pick from the previous question does not carry over.
            it.setBackgroundResource(0)
        }
        question.selectedChoiceId?.let {
            ll_emsi_reactions.findViewById<View>(it).background = selectedBackground
        }
        this.question = question
        tv_header.text = question.question.header
        if (forward) {
            slideIn()
        } else {
            slideOutReversed()
        }
        // Re-enables the taps that the last choice blocked.
        stillChoosing = false
    }

    private fun configureUI(emsiActivity: EmsiActivity?) {
        emsiActivity?.typeface?.let {
            setAllTextTypeface(it)
        }
        // Runs after setAllTextTypeface so the bold face overrides the regular one on the question
        // text.
        emsiActivity?.boldTypeface?.let {
            tv_question.setTypeface(it, tv_question.typeface.style)
        }
    }

    private fun setAllTextTypeface(typeface: Typeface) {
        // Passes each view's current style so that bold or italic from the layout stays with the
        // new face.
        tv_header.setTypeface(typeface, tv_header.typeface.style)
        tv_question.setTypeface(typeface, tv_question.typeface.style)
        tv_hint.setTypeface(typeface, tv_hint.typeface.style)
    }

    private fun setAllTextColor(@ColorInt color: Int) {
        tv_header.setTextColor(color)
        tv_question.setTextColor(color)
        tv_hint.setTextColor(color)
    }
}
