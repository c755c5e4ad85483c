/*
 * Displays up to three strength results passed into the fragment, binding each name, description
 * and weight into the data-binding layout and colouring one progress bar per weight. onCreated
 * fills the layout first, then wires the click handlers, tells the hosting EmsiActivity that
 * results were reached, and last applies fonts and button text supplied by that activity. The
 * binding made in buildRootView is shared by every later step, so it must exist before onCreated
 * runs. All calls into the activity go through a safe cast, so they are skipped when another
 * activity hosts the fragment.
 */
package com.belneria.emsiassessment.emsi

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.belneria.emsiassessment.R
import com.belneria.emsiassessment.arch.applyProgressColor
import com.belneria.emsiassessment.databinding.EmsiResultsFragmentBinding

/**
 * The list defaults to empty, and any size other than exactly three leaves the strength fields of
 * the layout unset.
 */
class ResultsFragment(private val results: List<StrengthModel> = emptyList()) : NavFragment() {

    /**
     * Assigned only in buildRootView; being lateinit, reading it earlier throws.
     */
    private lateinit var emsiSuccessBinding: EmsiResultsFragmentBinding

    override val layoutId = R.layout.emsi_results_fragment

    private val emsiViewModel by lazy { getSharedViewModel(EmsiViewModel::class.java) }

    /**
     * Null when the host is not an EmsiActivity, in which case every emsi?. call below does
     * nothing.
     */
    val emsi: EmsiActivity? get() = activity as? EmsiActivity

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToRoot false, so the returned root is attached by the caller rather
        // than here.
        emsiSuccessBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return emsiSuccessBinding.root
    }

    override fun onCreated() {
        observeLayout()
        observeListeners()
        emsi?.onEmsiSuccess()
        configureCustomizations()

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            emsi?.closeEmsi()
        }
    }

    /**
     * Each override applies only when the activity supplies a non-null value; otherwise the fonts
     * and button label from the layout stay.
     */
    private fun configureCustomizations() {
        emsi?.typeface?.let {
            setAllTextTypeface(it)
        }

        emsi?.boldTypeface?.let {
            setBoldTextTypeface(it)
        }

        emsi?.continueAfterSuccessBtnText?.let {
            requireView().findViewById<Button>(R.id.btnSeeCareers).text = it
        }
    }

    /**
     * Swaps the font family on each view while passing the style read from its current typeface,
     * so a view drawn bold stays bold under the new family.
     */
    private fun setAllTextTypeface(typeface: Typeface) {
        requireView().findViewById<TextView>(R.id.tvFirstStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvFirstStrength).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvFirstStrengthPercent).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvFirstStrengthPercent).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvFirstStrengthDesc).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvFirstStrengthDesc).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSecondStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSecondStrength).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSeeMoreSecond).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSeeMoreSecond).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSecondStrengthPercent).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSecondStrengthPercent).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSecondStrengthDesc).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSecondStrengthDesc).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvThirdStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvThirdStrength).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSeeMoreThird).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSeeMoreThird).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvThirdStrengthPercent).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvThirdStrengthPercent).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvThirdStrengthDesc).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvThirdStrengthDesc).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvRetakeQuiz).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvRetakeQuiz).typeface.style
        )
        requireView().findViewById<Button>(R.id.btnSeeCareers).setTypeface(
            typeface,
            requireView().findViewById<Button>(R.id.btnSeeCareers).typeface.style
        )
    }

    /**
     * Runs after setAllTextTypeface, so the three titles and the button end up with this bold
     * family instead of the regular one just set on them.
     */
    private fun setBoldTextTypeface(typeface: Typeface) {
        requireView().findViewById<TextView>(R.id.tvFirstStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvFirstStrength).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvSecondStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvSecondStrength).typeface.style
        )
        requireView().findViewById<TextView>(R.id.tvThirdStrength).setTypeface(
            typeface,
            requireView().findViewById<TextView>(R.id.tvThirdStrength).typeface.style
        )
        requireView().findViewById<Button>(R.id.btnSeeCareers).setTypeface(
            typeface,
            requireView().findViewById<Button>(R.id.btnSeeCareers).typeface.style
        )
    }

    private fun observeListeners() {
        requireView().findViewById<Button>(R.id.btnSeeCareers).setOnClickListener {
            navigateToRecommendedCareers()
        }

        // Flips the expand state held in the binding; it starts collapsed only when observeLayout
        // took the three-result branch.
        requireView().findViewById<TextView>(R.id.tvSeeMoreSecond).setOnClickListener {
            emsiSuccessBinding.secondStrengthToggle = !emsiSuccessBinding.secondStrengthToggle
        }

        requireView().findViewById<TextView>(R.id.tvSeeMoreThird).setOnClickListener {
            emsiSuccessBinding.thirdStrengthToggle = !emsiSuccessBinding.thirdStrengthToggle
        }

        // Reports the retake to the activity before asking it to restart the quiz.
        requireView().findViewById<TextView>(R.id.tvRetakeQuiz).setOnClickListener {
            emsi?.onEmsiRetakeAfterSuccess()
            emsi?.onRetakEmsi()
        }
    }

    private fun navigateToRecommendedCareers() {
        // Passes true, unlike the close icon and the back press, which both call the no-argument
        // form.
        emsi?.closeEmsi(true)
    }

    private fun observeLayout() {
        // Exactly three results are required: with two, for example, every strength field keeps
        // its layout default, though the back-press observer below is still registered.
        if (results.size == 3) {
            emsiSuccessBinding.firstStrength = results[0].name ?: ""
            emsiSuccessBinding.firstStrengthDesc = results[0].desc ?: ""
            // A null weight becomes 0 here and in the label below, so a weight of 72 shows "72%"
            // and 72 drives the bar colour, while null shows "0%".
            emsiSuccessBinding.firstStrengthPercent = results[0].weight ?: 0
            // The percentage label is written directly as well as through the binding field above.
            requireView().findViewById<TextView>(R.id.tvFirstStrengthPercent).text =
                "${results[0].weight ?: 0}%"
            val browserPrimaryProgress: ProgressBar =
                requireView().findViewById(R.id.pbFirstStrengthProgress)
            // The bar colour is derived from the same value the binding holds, so label and colour
            // always agree.
            browserPrimaryProgress.applyProgressColor(emsiSuccessBinding.firstStrengthPercent)

            emsiSuccessBinding.secondStrength = results[1].name ?: ""
            emsiSuccessBinding.secondStrengthDesc = results[1].desc ?: ""
            emsiSuccessBinding.secondStrengthPercent = results[1].weight ?: 0
            requireView().findViewById<TextView>(R.id.tvSecondStrengthPercent).text =
                "${results[1].weight ?: 0}%"
            // The second and third strengths start collapsed, and their "see more" handlers flip
            // from here.
            emsiSuccessBinding.secondStrengthToggle = false
            val browserSecProgress: ProgressBar =
                requireView().findViewById(R.id.pbSecondStrengthProgress)
            browserSecProgress.applyProgressColor(emsiSuccessBinding.secondStrengthPercent)


            emsiSuccessBinding.thirdStrength = results[2].name ?: ""
            emsiSuccessBinding.thirdStrengthDesc = results[2].desc ?: ""
            emsiSuccessBinding.thirdStrengthPercent = results[2].weight ?: 0
            requireView().findViewById<TextView>(R.id.tvThirdStrengthPercent).text =
                "${results[2].weight ?: 0}%"
            emsiSuccessBinding.thirdStrengthToggle = false
            val browserThirdProgress: ProgressBar =
                requireView().findViewById(R.id.pbThirdStrengthProgress)
            browserThirdProgress.applyProgressColor(emsiSuccessBinding.thirdStrengthPercent)
        }


        // Each emission of the shared view model's back-press event closes the flow, whatever the
        // number of results.
        observe(emsiViewModel.onEmsiBackPressed) {
            emsi?.closeEmsi()
        }
    }

    /**
     * Nothing needs refreshing when the fragment becomes visible again.
     */
    override fun onVisible() {}
}
