/*
 * Shows the questionnaire screen, binding a question view, progress bar and loading spinner to a
 * view model shared with the hosting activity. On creation it sets up the close button, subscribes
 * to the view model's streams and styles the header. It then routes answer choices to the view
 * model and asks it for the questions. Back presses relayed by the view model step to the previous
 * question, and the assessment closes when stepping back fails.
 */
package com.belneria.emsiassessment.emsi

import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.belneria.emsiassessment.R
import kotlinx.android.synthetic.main.fragment_emsi_container.*
import java.util.Calendar

class ContainerFragment : NavFragment() {

    override val layoutId = R.layout.fragment_emsi_container

    override fun onVisible() {
    }

    private val viewModel by lazy { getSharedViewModel<EmsiViewModel>() }

    /**
     * Null when hosted by any other activity, so every call made through it is skipped.
     */
    val emsi: EmsiActivity? get() = activity as? EmsiActivity

    override fun onCreated() {
        prepareLayout()
        subscribeToObservables()
        configureUI()

        questionView.init {
            viewModel.onChoice(it)
        }
        viewModel.requestQuestions()
    }

    private fun configureUI(){
        emsi?.typeface?.let {
            // Keeps the title's existing bold or italic style while swapping the font.
            tv_page_title.setTypeface(it, tv_page_title.typeface.style)
        }
        tv_emsi_description.text = getString(R.string.copyrights_version, Calendar.getInstance().get(
            Calendar.YEAR))

        iv_back.setOnClickListener {
            emsi?.onBackPressed()
        }
    }

    private fun subscribeToObservables() {
        observe(viewModel.currentQuestion) { item ->
            questionView.bind(item)
            // The back arrow is hidden only on the question at position 0.
            iv_back.setVisibility(viewModel.visibleOrInvisible(item.position != 0))
        }
        observe(viewModel.currentProgress) { progress ->
            pb_emsi_progress.progress = progress
        }
        observe(viewModel.loading) { isLoading ->
            loading.visibility = viewModel.visibleOrInvisible(isLoading)
            questionView.visibility = viewModel.visibleOrInvisible(!isLoading)
        }
        observe(viewModel.onEmsiBackPressed) {
            // A false result from stepping back closes the assessment and returns its result to
            // the caller.
            if (viewModel.requestPreviousQuestion().not()) {
                emsi?.closeEmsi()
            }
        }
    }

    private fun prepareLayout() {
        iv_close.setOnClickListener {
            emsi?.closeEmsi()
        }
    }
}
