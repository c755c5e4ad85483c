/*
 * Shows the assessment's error screen inside an EmsiActivity, in network-failure mode when the
 * NETWORK_ERROR argument is true and in bad-answer mode otherwise. onCreated applies the
 * activity's fonts and then wires the close icon, the retake button and back-press handling. Every
 * user action goes to the hosting activity through emsi. The shared EmsiViewModel enables or
 * disables the retake button as connectivity changes.
 */
package com.belneria.emsiassessment.emsi

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.isInternetAvailable
import com.me.baseAndroid.view.observe
import com.belneria.emsiassessment.R

class ErrorFragment : NavFragment() {
    override val layoutId: Int = R.layout.fragment_emsi_error

    companion object {
        /**
         * Boolean argument key; when it is absent, Bundle.getBoolean yields false and the screen
         * stays in bad-answer mode.
         */
        const val NETWORK_ERROR = "NETWORK_ERROR"
    }

    private val emsiViewModel: EmsiViewModel by lazy {
        getSharedViewModel(this, EmsiViewModel::class.java)
    }

    /**
     * Runs only once the view exists, because every step calls requireView, which throws when
     * there is no view.
     */
    override fun onCreated() {
        configureCustomizations()
        observeListeners()

        requireView().findViewById<ImageView>(com.belneria.emsiassessment.R.id.iv_close)
            .setOnClickListener {
                // Null-safe call, so outside an EmsiActivity the close icon does nothing.
                emsi?.closeEmsi()
            }
    }

    override fun onVisible() {

    }

    private fun configureCustomizations() {
        // The regular typeface is applied first and the bold one second, so the title and button,
        // which both steps touch, end up bold; either step is skipped when the activity supplies
        // no typeface.
        emsi?.typeface?.let { setAllTextTypeface(it) }
        emsi?.boldTypeface?.let { setBoldTextTypeface(it) }
    }

    private fun setAllTextTypeface(typeface: Typeface) {
        // Passing the view's current style keeps a bold or italic style from the layout while only
        // the font family changes.
        requireView().findViewById<TextView>(R.id.tvEmsiErrorTitle)
            .setTypeface(typeface, requireView().findViewById<TextView>(R.id.tvEmsiErrorTitle).typeface.style)

        requireView().findViewById<TextView>(R.id.tvEmsiErrorHintOne)
            .setTypeface(typeface, requireView().findViewById<TextView>(R.id.tvEmsiErrorHintOne).typeface.style)

        requireView().findViewById<TextView>(R.id.tvEmsiErrorHintTwo)
            .setTypeface(typeface, requireView().findViewById<TextView>(R.id.tvEmsiErrorHintTwo).typeface.style)

        requireView().findViewById<Button>(R.id.btnRetakeQuiz)
            .setTypeface(typeface, requireView().findViewById<Button>(R.id.btnRetakeQuiz).typeface.style)
    }

    private fun setBoldTextTypeface(typeface: Typeface) {
        requireView().findViewById<TextView>(R.id.tvEmsiErrorTitle)
            .setTypeface(typeface, requireView().findViewById<TextView>(R.id.tvEmsiErrorTitle).typeface.style)

        requireView().findViewById<Button>(R.id.btnRetakeQuiz)
            .setTypeface(typeface, requireView().findViewById<Button>(R.id.btnRetakeQuiz).typeface.style)
    }

    private fun observeListeners() {
        requireView().findViewById<Button>(R.id.btnRetakeQuiz).setOnClickListener {
            // The argument is read again at click time; a null bundle or a missing key takes the
            // bad-answer branch.
            if (arguments != null && arguments?.getBoolean(NETWORK_ERROR) == true) {
                emsi?.onEmsiRetakeAfterNetworkFailure()
            } else {
                emsi?.onEmsiRetakeAfterBadAnswers()
            }
            // This runs after either specific callback, so both retake paths end in the same step.
            emsi?.onRetakEmsi()
        }

        // Network mode swaps the title, hides both hints and shows the connection-lost image;
        // otherwise the layout's content stays as it is.
        if (arguments != null && arguments?.getBoolean(NETWORK_ERROR) == true) {
            requireView().findViewById<TextView>(R.id.tvEmsiErrorTitle).text =
                getString(R.string.error_submitting_emsi)

            requireView().findViewById<TextView>(R.id.tvEmsiErrorHintOne).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmsiErrorHintTwo).visibility = View.GONE

            requireView().findViewById<ImageView>(R.id.ivErrorEmsi).setImageResource(
                R.drawable.emsi_ic_connection_lost
            )
        }

        // Sets the button from current connectivity so it is correct before onConnected emits
        // anything.
        requireView().findViewById<Button>(R.id.btnRetakeQuiz).isEnabled = isInternetAvailable(context)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        emsiViewModel.onConnected.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<Button>(R.id.btnRetakeQuiz).isEnabled = it
        })

        observe(this, emsiViewModel.onEmsiBackPressed) {
            emsi?.closeEmsi()
        }
    }

    /**
     * Null when the host is not an EmsiActivity or the fragment is detached, which makes each
     * emsi?. call here a no-op.
     */
    val emsi: EmsiActivity?
        get() = (activity as? EmsiActivity)

}
