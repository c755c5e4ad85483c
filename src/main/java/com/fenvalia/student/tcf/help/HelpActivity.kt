package com.fenvalia.student.tcf.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.me.baseAndroid.nav.BaseSingleNavActivity

class HelpActivity : BaseSingleNavActivity() {
    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, HelpActivity::class.java)
            // A null context starts nothing, and no error is raised.
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            navigate(HelpFragment())
        }
    }
}
