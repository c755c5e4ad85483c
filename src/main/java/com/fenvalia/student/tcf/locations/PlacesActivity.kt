package com.fenvalia.student.tcf.locations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.me.baseAndroid.base.BaseActivity
import com.me.baseAndroid.view.getViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.tcf.model.AddressSuggestion
import com.fenvalia.student.tcf.model.FullAddress

/**
 * Search screen for a place. For profile info (the mailing address) the typed text is completed
 * by the address service; picking a suggestion looks up its zip code and returns the full
 * address. Otherwise (the high school) the typed name itself is offered and returned. The result
 * is RESULT_OK with the Serializable FullAddress under "address".
 */
class PlacesActivity : BaseActivity() {

    override val layoutId: Int = R.layout.activity_places

    private val viewModel: PlacesViewModel by lazy { getViewModel(PlacesViewModel::class.java) }
    private val adapter = SuggestionsAdapter { onSuggestionPicked(it) }
    private var isProfileInfo = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isProfileInfo = intent.getBooleanExtra(EXTRA_IS_PROFILE_INFO, true)

        findViewById<TextView>(R.id.tv_places_header).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<ImageView>(R.id.iv_places_back).setOnClickListener {
            hideKeyboard()
            finish()
        }

        val search = findViewById<EditText>(R.id.ed_places_search)
        val clear = findViewById<ImageView>(R.id.iv_places_clear)
        search.hint = intent.getStringExtra(EXTRA_HINT)
        clear.setOnClickListener { search.setText("") }

        val list = findViewById<RecyclerView>(R.id.rv_places)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        search.afterTextChanged { text ->
            val query = text.trim()
            if (query.isEmpty()) {
                clear.makeGone()
                adapter.submit(listOf())
            } else {
                clear.makeVisible()
                if (isProfileInfo) {
                    viewModel.autoCompleteAddress(query)
                } else {
                    // A high school is named, not looked up: the typed name is the one choice
                    adapter.submit(listOf(AddressSuggestion(query, "", "")))
                }
            }
        }

        observe(viewModel.autoComplete) { suggestions ->
            // Answers for text that has since been cleared are dropped
            adapter.submit(if (search.text.isBlank()) listOf() else suggestions)
        }

        observe(viewModel.fullAddress) { returnAddress(it) }
    }

    private fun onSuggestionPicked(suggestion: AddressSuggestion) {
        hideKeyboard()
        if (isProfileInfo) {
            viewModel.fetchZipCode(suggestion)
        } else {
            returnAddress(FullAddress(suggestion.street_line, suggestion.city, suggestion.state, ""))
        }
    }

    private fun returnAddress(address: FullAddress) {
        setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
        finish()
    }

    private class SuggestionsAdapter(
        private val onPick: (AddressSuggestion) -> Unit
    ) : RecyclerView.Adapter<SuggestionsAdapter.Holder>() {

        private var items: List<AddressSuggestion> = listOf()

        fun submit(list: List<AddressSuggestion>) {
            items = list
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.tv_place_title)
            val details: TextView = view.findViewById(R.id.tv_place_details)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_place, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.title.text = item.street_line
            // A typed high-school name has no city or state to show
            if (item.city.isEmpty() && item.state.isEmpty()) {
                holder.details.makeGone()
            } else {
                holder.details.makeVisible()
                holder.details.text = item.secondryAddress
            }
            holder.itemView.setOnClickListener { onPick(item) }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_HINT = "hint"
        private const val EXTRA_IS_PROFILE_INFO = "is_profile_info"

        /**
         * Opens the search for a result: [isProfileInfo] true searches street addresses (the
         * mailing address), false takes a typed name (the high school).
         */
        fun startActivity(
            title: String,
            hint: String,
            isProfileInfo: Boolean,
            startForResult: Int,
            fragment: Fragment
        ) {
            val intent = Intent(fragment.requireContext(), PlacesActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_HINT, hint)
                .putExtra(EXTRA_IS_PROFILE_INFO, isProfileInfo)
            fragment.startActivityForResult(intent, startForResult)
        }
    }
}
