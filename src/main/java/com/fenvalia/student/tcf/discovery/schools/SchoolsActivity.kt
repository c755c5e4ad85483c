/*
 * Hosts the school list: start packs a filter string into the intent, and onCreate splits it into
 * query pairs and opens SchoolsFragment with source kai. Back presses and dismiss calls go through
 * that fragment and the back stack.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.me.baseAndroid.view.executeIfAdded
import com.fenvalia.student.helpers.Utils

class SchoolsActivity : BaseSingleNavActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // A missing extra becomes an empty filter; any exception from parsing or starting the
            // fragment leaves the activity with no fragment.
            val filter = intent.getStringExtra(FILTERS_ARG) ?: ""
            // Split the filter query string into its own key value pairs
            val queries = Utils.splitQuery(filter)


            SchoolsFragment.startFragment(
                this,
                hashMapOf("source" to "kai"),
                queries
            )
        } catch (ex: Exception) {
            /* NOOP - we just don't start anything if the filters are bad */
        }
    }

    override fun onBackPressed() {
        val fragment = currentFragment
        // Back goes to the fragment's toolbar left button handler while it is attached; otherwise
        // the default back handling runs.
        if (fragment is SchoolsFragment && fragment.isAdded) {
            fragment.executeIfAdded {
                (it as? SchoolsFragment)?.onToolbarLeftButtonClick()
            }
        } else {
            super.onBackPressed()
        }
    }


    override fun dismiss(clearAllTop: Boolean) {
        // clearAllTop is ignored; with two entries one is popped, and with one or none the
        // activity finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        val FILTERS_ARG = "filters"
        fun start(context: Context?, filters: String) {
            val intent = Intent(context, SchoolsActivity::class.java).apply {
                putExtra(FILTERS_ARG, filters)
            }
            context?.startActivity(intent)
        }
    }
}
