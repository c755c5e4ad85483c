/*
 * Shows the help form bound to a fragment-scoped HelpViewModel and wires its two submit paths: the
 * done action on the message field and the submit button, which also hides the keyboard first.
 * Messages fired by the view model are shown through listenToMessagesOf. When result emits, the
 * fragment calls dismissThenNavigate with an info screen thanking the user.
 */
package com.fenvalia.student.tcf.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.RegularInputText
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.setOnDoneButtonClicked
import com.fenvalia.student.R
import com.fenvalia.student.databinding.HelpFragmentBinding
import com.fenvalia.student.tcf.common.InfoFragment

class HelpFragment : ToolbarNavFragment() {
    override val layoutId: Int = R.layout.help_fragment
    /**
     * Lazy, so the binding in buildRootView and the observers in onCreated share one instance.
     */
    private val viewModel by lazy { getPrivateViewModel(this, HelpViewModel::class.java) }
    override fun buildRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val binding: HelpFragmentBinding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            container,
            false
        )
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onVisible() {
    }

    override fun onCreated() {
        super.onCreated()
        listenToMessagesOf(viewModel)
        // If iNav is null the result is ignored and no navigation happens.
        observe(
            this,
            viewModel.result
        ) { iNav?.dismissThenNavigate(
            InfoFragment.newInstance(
                R.string.thank_you_for_your_message,
                R.string.team_will_be_in_touch,
                btnTitle = null,
                R.string.get_help_text,
                onBtnClick = null,
                R.drawable.ic_message
            )
        ) }

        // view!! assumes onCreated runs only after the root view has been built.
        view!!.findViewById<RegularInputText>(R.id.message).setOnDoneButtonClicked {
            viewModel.onSubmit()
        }

        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            hideKeyboard()
            viewModel.onSubmit()
        }
    }
}
