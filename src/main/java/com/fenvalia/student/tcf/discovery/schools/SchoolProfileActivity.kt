/*
 * Hosts the school profile screen: start puts a school id into the launch intent, and onCreate
 * hands that id to SchoolProfile.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.me.baseAndroid.nav.INav
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfile

class SchoolProfileActivity : BaseSingleNavActivity() {

    companion object {
        val ID_ARG = "id"

        fun start(context: Context?, id: String?) {
            // A null or blank id opens nothing, and a null context builds the intent but skips
            // starting it.
            if (id.isNullOrBlank()) return
            val intent = Intent(context, SchoolProfileActivity::class.java)
            intent.putExtra(ID_ARG, id)
            context?.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the activity is recreated from saved state, so the fragment is not started
        // twice, and a missing extra becomes an empty id.
        if (savedInstanceState == null) {
            SchoolProfile.startFragment(
                this as INav, intent.getStringExtra(ID_ARG) ?: "", hashMapOf("source" to "kai"))
        }
    }
}
