/*
 * Lets the user type a school search, shows suggestions as they type and routes each choice back
 * out. onCreated wires the list and search box, calling setFilter before any text reaches
 * suggestSchools. Each text change calls the view model: its suggestSchools result replaces the
 * adapter's rows, and its isValidSearch toggles the clear icon. A tapped row with a school id
 * opens that school's profile, and one without goes to callBack. The keyboard's search action
 * passes the typed text to onDoneClicked; both of these last two paths dismiss the screen first.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.SuggestSchoolsFragmentBinding
import com.fenvalia.student.tcf.discovery.schools.filter.FilterWrapper
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfile
import kotlinx.android.synthetic.main.suggest_schools_fragment.*

/**
 * Search for Schools. The defaults only let the framework recreate the screen (rotation, process
 * restore); the tabs' activity then drops it and builds its tabs again.
 */
class SuggestSchoolsFragment(
    private val searchText: String = "",
    private val filterWrapper: FilterWrapper? = null,
    private val callBack: (result: SchoolSearchResultItem) -> Unit = {},
    private val onDoneClicked: (result: String) -> Unit = {}
) : NavFragment() {
    override val layoutId = R.layout.suggest_schools_fragment

    override val shouldSaveState: Boolean = true

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<SuggestSchoolsFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        )
        // The layout gets the same view model instance that the code below uses; the lazy getter
        // creates it here on first access.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    private lateinit var suggestSchoolsAdapter: SuggestSchoolsAdapter

    private val viewModel: SuggestSchoolsViewModel by lazy {
        getPrivateViewModel(this, SuggestSchoolsViewModel::class.java)
    }

    override fun onCreated() {
        viewModel.setFilter(filterWrapper)
        suggestSchoolsAdapter = SuggestSchoolsAdapter()
        rv_suggest.adapter = suggestSchoolsAdapter
        rv_suggest.layoutManager = LinearLayoutManager(activity)
        suggestSchoolsAdapter.onItemChildClickListener = object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position)
                // Positions whose item is not a search result are ignored.
                val result = (item as? SchoolSearchResultItem) ?: return
                val schoolId = result.schoolId()
                if (schoolId != null) {
                    // The keyboard is closed before the profile screen opens over this one.
                    hideKeyboard()
                    SchoolProfile.startFragment(iNav, schoolId, hashMapOf("source" to "direct_search"))
                } else {
                    // Results without a school id are handed back to the caller
                    iNav?.dismiss()
                    callBack.invoke(result)
                }
            }
        }
        // Prefills the box; the listener that triggers searches is attached after it, once for the
        // screen's view, through initSearchBar.
        ed_search.setText(searchText)
        initSearchBar()
    }

    override fun onVisible() {
        ed_search.requestFocus()
        ed_search.postDelayed({
            showKeyboard(ed_search)
        }, 50)
        observe(viewModel.suggestSchools) {
            // The keyword is refreshed before the rows so the highlighting matches the box; typing
            // "  Oak " highlights "Oak", since the view model was also given the trimmed text.
            suggestSchoolsAdapter.keyword = ed_search.text.toString().trim()
            suggestSchoolsAdapter.setNewData(it)
        }
        // The clear icon shows only while the search counts as valid.
        observe(viewModel.isValidSearch) {
            if (it) iv_clear.makeVisible()
            else iv_clear.makeGone()
        }
    }

    private fun initSearchBar() {
        iv_clear.setOnClickListener {
            // Clearing goes through the text listener, so it also sends an empty query to the view
            // model.
            ed_search.setText("")
        }
        ed_search.setHint(R.string.search_schools_place_holder)
        ed_search.afterTextChanged {
            viewModel.suggestSchools(it.trim())
        }
        // The keyboard's search action submits the typed text
        ed_search.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                iNav?.dismiss()
                onDoneClicked.invoke(v.text.trim().toString())
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                true
            } else {
                false
            }
        }
        // Cancel closes the screen without calling either callback.
        tv_cancel.setOnClickListener {
            iNav?.dismiss()
        }
    }

}
