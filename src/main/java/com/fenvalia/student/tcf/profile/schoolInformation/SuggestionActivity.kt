/*
 * Lets the user pick a school or major from suggestions, or type one in, and returns the choice to
 * the launching fragment as a SuggestionModel. onCreate copies the intent's arguments into
 * companion fields that every method reads, then wires the views and picks an adapter. Schools
 * come from the view model on each text change, while majors are filtered locally from the list
 * that was passed in. configureView swaps the search panel for a free-text field, and every choice
 * leaves through returnData.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.me.baseAndroid.base.BaseActivity
import com.me.baseAndroid.view.getViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsAdapter
import com.fenvalia.student.tcf.discovery.schools.profile.Majors
import kotlinx.android.synthetic.main.activity_school_info_search.*

class SuggestionActivity : BaseActivity() {

  override val layoutId: Int
    get() = R.layout.activity_school_info_search

  private val viewModel: SuggestionViewModel by lazy {
    getViewModel(SuggestionViewModel::class.java)
  }

  private lateinit var suggestSchoolsAdapter: SuggestSchoolsAdapter
  private lateinit var suggestMajorsAdapter: SuggestMajorsAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mTitle = intent.getStringExtra(TITLE)
    mSearchBarText = intent.getStringExtra(SEARCH_BAR_TEXT)
    mIsCollege = intent.getBooleanExtra(IS_COLLEGE, true)
    @Suppress("UNCHECKED_CAST")
    mMajors = intent.getSerializableExtra(MAJORS) as? List<Majors>

    prepareToolbar()
    prepareSearchBar()
    prepareFooter()

    rv_suggest.layoutManager = LinearLayoutManager(this)

    if (mIsCollege) {
      suggestSchoolsAdapter = SuggestSchoolsAdapter()
      rv_suggest.adapter = suggestSchoolsAdapter

      observe(viewModel.suggestSchools) {
        // School results are shown only while the trimmed query has at least three characters. A
        // reply that arrives for a shorter query, such as "ab", clears the list and hides the
        // footer instead.
        if (ed_search.text.trim().length >= 3) {
          suggestSchoolsAdapter.keyword = ed_search.text.toString().trim()
          suggestSchoolsAdapter.setNewData(it)
          showSchoolNotListed(true)
        } else {
          iv_clear.visibility = View.GONE
          showSchoolNotListed(false)
          suggestSchoolsAdapter.setNewData(null)
        }
      }

      suggestSchoolsAdapter.setOnItemChildClickListener { _, _, position ->
        suggestSchoolsAdapter.getItem(position)?.apply {
          // A school without an id ignores the tap.
          schoolId()?.let {
            returnData(SuggestionModel(it,
                title, false))
          }
        }
      }
    } else {
      // With no majors to search, the screen opens on the free-text field, and the majors adapter
      // is never created.
      if (mMajors.isNullOrEmpty()) {
        configureView(false)
      } else {
        suggestMajorsAdapter = SuggestMajorsAdapter()
        rv_suggest.adapter = suggestMajorsAdapter

        suggestMajorsAdapter.setOnItemChildClickListener { _, _, position ->
          suggestMajorsAdapter.getItem(position)?.apply {
            // Majors have no separate id, so the title fills both fields.
            returnData(SuggestionModel(id = title,
                name = title, isUnlisted = false))
          }
        }
      }
    }
  }

  private fun prepareToolbar() {
    tv_header.text = mTitle
    iv_search_back.setOnClickListener {

      hideKeyboard()
      // Back closes the screen from the search panel, or from the free-text field when there is no
      // majors list to go back to. Otherwise it returns to the search panel.
      if (cl_child_search.visibility == View.VISIBLE ||
          (!mIsCollege && mMajors.isNullOrEmpty())) {
        finish()
      } else {
        configureView(true)
      }
    }

    tv_done.setOnClickListener {
      // Only the check is trimmed; the text is returned as typed and marked unlisted.
      if (ed_input_data.text.trim().isNotBlank()) {
        ed_input_data.text.toString().let { data ->
          returnData(
              SuggestionModel(id = data,
                  name = data, isUnlisted = true))
        }
        hideKeyboard()
      }
    }
  }

  private fun prepareSearchBar() {
    ed_search.hint = mSearchBarText

    iv_clear.setOnClickListener {
      ed_search.setText("")
    }

    ed_search.afterTextChanged {
      if (it.isNotBlank()) {
        iv_clear.makeVisible()
        // Schools are requested for any nonblank text, and the three-character limit is applied
        // when the results arrive.
        if (mIsCollege) {
          viewModel.suggestSchools(it.trim())
        } else {
          // Majors are filtered here at once, with the same three-character limit.
          if (ed_search.text.trim().length >= 3) {
            search(ed_search.text.toString().trim()).let { majors ->
              suggestMajorsAdapter.setNewData(majors)
              showSchoolNotListed(true)
            }
          } else {
            iv_clear.makeGone()
            showSchoolNotListed(false)
            suggestMajorsAdapter.setNewData(null)
          }
        }
      } else {
        iv_clear.makeGone()
        showSchoolNotListed(false)
        if (mIsCollege) {
          suggestSchoolsAdapter.setNewData(null)
        } else {
          suggestMajorsAdapter.setNewData(null)
        }
      }
    }

    ed_search.setOnClickListener {
      // The first tap on the field, while the list is hidden, sets the text input type, opens the
      // keyboard and shows the list.
      if (rv_suggest.visibility != View.VISIBLE) {
        ed_search.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
        showKeyboard(ed_search)
        rv_suggest.makeVisible()
      }
    }
  }

  private fun prepareFooter() {
    tv_unlisted_keyword.text =
        getString(if (mIsCollege) R.string.college_unlisted else R.string.major_unlisted)

    tv_unlisted_keyword.setOnClickListener {
      configureView(false)
    }
  }

  // Sets the keyword on the adapter, then keeps the majors whose title contains it, ignoring case,
  // so "bio" keeps both "Biology" and "Microbiology". An empty keyword returns the whole list.
  private fun search(keyword: String): List<Majors>? {
    suggestMajorsAdapter.keyword = keyword

    if (keyword.isEmpty()) {
      return mMajors
    }

    val filteredMajors = mutableListOf<Majors>()
    mMajors?.forEach {
      if (it.title.contains(keyword, true)) {
        filteredMajors.add(it)
      }
    }

    return filteredMajors
  }

  // False shows the free-text field and its done button with a school or major hint, and hides the
  // search panel. True brings the search panel back and hides the keyboard.
  private fun configureView(shouldOpenSearchBar: Boolean) {
    if (!shouldOpenSearchBar) {
      tv_done.makeVisible()
      ed_input_data.makeVisible()
      cl_child_search.makeGone()
      ed_input_data.requestFocus()
      ed_input_data.hint =
          getString(if (mIsCollege) R.string.enter_college_name else R.string.enter_major)
    } else {
      tv_done.makeGone()
      ed_input_data.makeGone()
      cl_child_search.makeVisible()
      hideKeyboard()
    }
  }

  private fun showSchoolNotListed(shouldShow: Boolean) {
    if (shouldShow) {
      tv_unlisted_keyword.makeVisible()
    } else {
      tv_unlisted_keyword.makeGone()
    }
    // The spinner is hidden whether or not the footer is shown.
    loading_spinner.makeGone()
  }

  // Puts the choice on the launching intent under "suggestion", so the result also carries the
  // original arguments.
  private fun returnData(suggestionModel: SuggestionModel) {
    val intent = intent
    intent.putExtra("suggestion", suggestionModel)
    setResult(RESULT_OK, intent)
    finish()
  }

  companion object {

    private const val TITLE = "title"
    private const val SEARCH_BAR_TEXT = "search_bar_text"
    private const val IS_COLLEGE = "is_college"
    private const val MAJORS = "majors"

    // Screen arguments, taken from the launching intent in onCreate
    private var mTitle: String? = null
    private var mSearchBarText: String? = null
    private var mIsCollege = true
    private var mMajors: List<Majors>? = null

    /**
     * Copying majors into an ArrayList gives a Serializable extra for onCreate's
     * getSerializableExtra; null majors stay null.
     */
    fun startActivity(
      title: String,
      searchBarText: String,
      isCollege: Boolean,
      majors: List<Majors>?,
      requestCode: Int,
      fragment: Fragment
    ) {
      // The arguments go in the intent, which the system keeps when it restores the screen.
      fragment.startActivityForResult(Intent(fragment.activity,
          SuggestionActivity::class.java)
          .putExtra(TITLE, title)
          .putExtra(SEARCH_BAR_TEXT, searchBarText)
          .putExtra(IS_COLLEGE, isCollege)
          .putExtra(MAJORS, majors?.let { ArrayList(it) }), requestCode)
    }
  }
}
