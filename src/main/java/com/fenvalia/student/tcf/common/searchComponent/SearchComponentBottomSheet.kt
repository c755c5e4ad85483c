/*
 * A bottom-sheet dialog builds a list of selectable items from parallel flag and title lists, lets
 * the user toggle them, optionally filter them by keyword and group them under first-letter
 * headers, and reports the selection back as booleans. newInstance stores the inputs in fields;
 * onCreateView styles the window; onViewCreated runs init, which wires the adapters and search
 * bar, then bind, which fills both lists. Items from originalList go to both the main adapter and
 * the selected-tags adapter, and toggles arrive through onItemChanged. onBackPressed, and onStop
 * without dismissing, pass getFiltered's booleans to the listener.
 */
package com.fenvalia.student.tcf.common.searchComponent

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.tcf.common.enableAsRedButton
import kotlinx.android.synthetic.main.fragment_search_component_sheet.*
import kotlinx.android.synthetic.main.fragment_search_component_sheet.view.*

class SearchComponentBottomSheet : DialogFragment() {

    private lateinit var adapter: SearchComponentAdapter
    private lateinit var adapterSelectedTags: SearchComponentSelectedTagsAdapter
    // Built by bind in the same order as flags and titles, so index i of getFiltered's result
    // matches flags[i].
    private lateinit var originalList: MutableList<SearchSelectionItem>
    // Parallel to titles: bind walks flags and reads titles[index], so titles needs at least as
    // many entries as flags or the lookup throws.
    private lateinit var flags: List<Boolean>
    private lateinit var titles: List<String>
    private lateinit var searchHint: String
    private var enableDictionaryMode: Boolean = false
    private var enableSearch: Boolean = false
    private var enableSelectionDisplay: Boolean = false

    private lateinit var listener: ISearchCompoentListener


    companion object {
        /**
         * Inputs are assigned straight to the instance's fields rather than to an arguments
         * bundle, so they exist only on this object.
         */
        fun newInstance(
            flags: List<Boolean>,
            titles: List<String>,
            searchHint: String,
            listener: ISearchCompoentListener,
            enableDictionaryMode: Boolean = false,
            enableSearch: Boolean = false,
            enableSelectionDisplay: Boolean = false
        ): SearchComponentBottomSheet {
            val searchComponentBottomSheet = SearchComponentBottomSheet()
            searchComponentBottomSheet.flags = flags
            searchComponentBottomSheet.titles = titles
            searchComponentBottomSheet.searchHint = searchHint
            searchComponentBottomSheet.listener = listener
            searchComponentBottomSheet.enableDictionaryMode = enableDictionaryMode
            searchComponentBottomSheet.enableSearch = enableSearch
            searchComponentBottomSheet.enableSelectionDisplay = enableSelectionDisplay
            return searchComponentBottomSheet
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Recreated by the framework (rotation, process restore) without newInstance's lists and
        // listener: the sheet closes instead of reading unset fields.
        if (!::flags.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_search_component_sheet, container, false)

        // Background, title removal and bottom gravity are applied here, before the view is
        // returned, since the window feature request has to precede the dialog's content.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.drawable.drawable_rounded_top_bg)
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setGravity(Gravity.BOTTOM)
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        val width: Int
        val height: Int

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        width = displayMetrics.widthPixels
        // The sheet spans the full screen width and leaves a strip at the top; for example, a 2000
        // px display and a dimension of 84 px give a height of 1916 px.
        height = displayMetrics.heightPixels - resources.getDimension(R.dimen.base_360_dim_28_dp)
            .toInt()

        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must come first, because bind calls setNewData on both adapters that init creates.
        init()
        bind()
        makeGone(requireView().loading_spinner)
    }

    private fun init() {
        // Toggles in the main list need no redraw of it; toggles from the tag list pass true so
        // the main list redraws.
        adapter = SearchComponentAdapter({ onItemChanged(it) })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapterSelectedTags = SearchComponentSelectedTagsAdapter { onItemChanged(it, true) }
        recycler_view_selected_tags.adapter = adapterSelectedTags
        recycler_view_selected_tags.layoutManager = LinearLayoutManager(context)

        prepareSearchBar()

    }

    override fun onStop() {
        super.onStop()
        // Passes false so the selection is reported without a second dismiss; after onBackPressed
        // has already dismissed, the listener can receive onBack again from here.
        onBackPressed(false)
    }

    // The item's selected flag has already changed. A newly selected item is appended to the tags;
    // otherwise the tags are rebuilt keeping only items still selected, so tags [A, B] with B
    // cleared become [A].
    private fun onItemChanged(item: SearchSelectionItem, shouldRefreshAdapter: Boolean = false) {
        if (item.selected) {
            adapterSelectedTags.addData(item)
        } else {
            adapterSelectedTags.setNewData(adapterSelectedTags.data.filter { it.selected })

            if (shouldRefreshAdapter)
                adapter.notifyDataSetChanged()
        }

        // enable or disable the clear all option
        updatedSelectedTags(adapterSelectedTags.data.isNotEmpty())
        handleSelectedTagsHeight()

    }

    // Up to five tags the list wraps its content; from six on it is capped at 200 dp.
    private fun handleSelectedTagsHeight() {
        recycler_view_selected_tags.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                if (adapterSelectedTags.data.size > 5)  // setting a fixed height
                    Utils.convertDpToPixel(200f).toInt()
                else
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
    }

    // rl_selected is shown only when enableSelectionDisplay is on, but it is hidden whenever
    // nothing is selected, whatever that setting is.
    private fun updatedSelectedTags(hasSelectedTags: Boolean) {
        if (hasSelectedTags) {
            requireView().findViewById<TextView>(R.id.tv_clear_all).enableAsRedButton(true)

            if (enableSelectionDisplay)
                makeVisible(requireView().findViewById(R.id.rl_selected))

        } else {
            requireView().findViewById<TextView>(R.id.tv_clear_all).enableAsRedButton(false)
            makeGone(requireView().findViewById(R.id.rl_selected))
        }
    }

    // Defaults to closing the sheet; onStop passes false.
    fun onBackPressed(shouldCloseSheet: Boolean = true) {
        listener.onBack(getFiltered())

        if (shouldCloseSheet)
            dismiss()
    }

    private fun prepareSearchBar() {
        iv_clear.setOnClickListener { ed_search.setText("") }
        tv_cancel.setOnClickListener { ed_search.setText("") }
        iv_search_back.setOnClickListener { onBackPressed() }

        // Clears every item in originalList, including items that the current search has filtered
        // out of view.
        tv_clear_all.setOnClickListener {
            originalList.forEach { itemInList -> itemInList.selected = false }
            adapter.notifyDataSetChanged()
            adapterSelectedTags.setNewData(null)
            updatedSelectedTags(false)
        }

        ed_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // search gets the trimmed text but the visibility check uses the raw text, so typing
            // only spaces shows the full list while iv_clear stays visible.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, lastTextLength: Int) {
                search(text.toString().trim())
                if (text.toString().isEmpty()) {
                    makeGone(requireView().findViewById(R.id.iv_clear))
                    makeGone(requireView().findViewById(R.id.tv_cancel))
                } else {
                    makeVisible(requireView().findViewById(R.id.iv_clear))
                }
            }
        })
    }


    // Rebuilds originalList from the flags passed to newInstance each time it runs, so the items
    // are recreated from those flags.
    fun bind() {
        originalList = arrayListOf()

        // map flags and titles into SearchSelectionItem type
        flags.forEachIndexed { index, flag ->
            originalList.add(
                SearchSelectionItem(
                    titles[index],
                    flag
                )
            )
        }

        ed_search.hint = searchHint
        tv_header.text = searchHint

        adapter.setNewData(prepareList(originalList))

        adapterSelectedTags.setNewData(originalList.filter { it.selected })

        handleSelectedTagsHeight()
        updatedSelectedTags(adapterSelectedTags.data.isNotEmpty())

        if (enableSearch)
            makeVisible(requireView().findViewById(R.id.search_text_container))
        else
            makeGone(requireView().findViewById(R.id.search_text_container))

        // Clearing the field goes through the watcher from prepareSearchBar, which runs search("")
        // and hides iv_clear and tv_cancel.
        requireView().findViewById<TextView>(R.id.ed_search).text = ""
        makeGone(requireView().findViewById(R.id.loading_spinner))
    }

    // In dictionary mode a DICT header is inserted whenever a title does not start, ignoring case,
    // with the last header's letter. For example, apple, Avocado, banana becomes a, apple,
    // Avocado, b, banana. Unsorted input repeats headers, and an empty title makes title[0] throw.
    private fun prepareList(list: List<SearchSelectionItem>): List<SearchSelectionItem> {

        if (list.isNotEmpty() && enableDictionaryMode) {
            val newList: MutableList<SearchSelectionItem> = ArrayList()
            // Starts as a space, so the first item gets a header unless its title begins with a
            // space.
            var lastSymbol = " "

            list.forEach {
                if (!it.title.startsWith(lastSymbol, true)) {
                    lastSymbol = it.title[0].toString()
                    newList.add(
                        SearchSelectionItem(
                            lastSymbol,
                            false,
                            LayoutType.DICT
                        )
                    )
                }
                newList.add(it)
            }
            return newList
        }

        return list
    }

    private fun search(keyword: String) {

        // The keyword is stored on the adapter before its data is replaced, so the new rows are
        // bound with it.
        adapter.keyword = keyword

        if (keyword.isEmpty()) {
            adapter.setNewData(prepareList(originalList))
            return
        }

        val newList = arrayListOf<SearchSelectionItem>()
        originalList.forEach {
            // Matching is a case-insensitive substring test; matches keep their original order and
            // are grouped again by prepareList.
            if (it.title.contains(keyword, true)) {
                newList.add(it)
            }
        }

        // tv_cancel is shown only while the keyword has at least one match.
        if (newList.isEmpty()) {
            makeGone(tv_cancel)
        } else {
            makeVisible(tv_cancel)
        }

        adapter.setNewData(prepareList(newList))
    }


    // Selection state of every item, in the original order
    private fun getFiltered(): List<Boolean> {
        val newList = arrayListOf<Boolean>()

        // Reads originalList rather than the adapter's current rows, so items hidden by an active
        // search are still reported.
        originalList.forEach {
            newList.add(it.selected)
        }

        return newList
    }


}
