/*
 * Builds the settings screen by inflating a data-bound layout tied to a screen-private
 * SettingsViewModel. Once the screen is created, it logs a page-view analytics event, fills in the
 * version label, and binds the terms and privacy rows so each opens its page in a browser tab.
 */
package com.fenvalia.student.tcf.profile.settings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.fenvalia.student.R
import com.fenvalia.student.databinding.SettingsFragmentBinding
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.common.ui.ProfileItemView

class SettingsFragment : ToolbarNavFragment() {
    override val layoutId: Int = R.layout.settings_fragment

    private val viewModel by lazy { getPrivateViewModel(SettingsViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val v = DataBindingUtil.inflate<SettingsFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        )
        v.viewModel = viewModel
        // Making the fragment the lifecycle owner lets the LiveData expressions in the layout
        // refresh while the screen is active.
        v.lifecycleOwner = this

        return v.root
    }

    @SuppressLint("SetTextI18n")
    override fun onCreated() {
        super.onCreated()
        fireAnalytics("settings_page_view")
        // The version text is a fixed literal set here rather than read from the package, and the
        // SetTextI18n suppression covers this untranslated string.
        requireView().findViewById<TextView>(R.id.tv_version_number).text = "14.1"

        requireView().findViewById<ProfileItemView>(R.id.tv_terms_setting).bind(
            R.string.terms_text,
            onClick = { startChromeTab("https://portal.example/terms/") }
        )

        requireView().findViewById<ProfileItemView>(R.id.tv_privacy_policy_setting).bind(
            R.string.privacy_policy_text,
            onClick = { startChromeTab("https://portal.example/privacy-policy/") }
        )
    }

    override fun onVisible() {
    }
}
