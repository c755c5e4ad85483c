package com.fenvalia.student.tcf.kai

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.belneria.kai.KaiActivity
import com.belneria.kai.config.KaiConfig
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.discovery.schools.SchoolProfileActivity
import com.fenvalia.student.tcf.discovery.schools.SchoolsActivity
import com.fenvalia.student.tcf.home.HomeActivity
import com.me.baseAndroid.view.ToolbarView

/**
 * The Kai chat, opened from Home's Kai item. Links in the chat that point into the app open its
 * screens: `schools/<id>` a school profile, `schools?<filters>` the school search,
 * `career_page/<id>` career details and `recommended_careers` the recommended careers (both on
 * Home, as HomeActivity.runOnActivity asks); any other link opens in a browser tab.
 *
 * The screens are started by class name with the extras their own start functions put
 * (SchoolProfileActivity.start, SchoolsActivity.start, HomeActivity.runOnActivity): those classes
 * are not in the build yet. Once they are, these become calls to those functions.
 */
class ChatActivity : KaiActivity() {

    companion object {
        private const val KAI_API_URL = "https://tcf-api.app-backend.example/api/v1/"
        private const val KAI_SOCKET_URL = "wss://tcf-api.app-backend.example"
        private const val EMBEDLY_URL = "https://api.embed.ly/"
        private const val EMBEDLY_KEY = "tcf-embedly-key"
        private const val APP_LINK_URL = "https://tcf-app.example/"

        fun startActivity(context: Context) {
            startKai(context, ChatActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ToolbarView?>(R.id.toolbar)?.setTitle(getString(R.string.kai_name))
    }

    /**
     * Built on each call, so the current access token is read every time.
     */
    override fun kaiConfig() = KaiConfig(
        LocalDataManager.accessToken.orEmpty(),
        KAI_API_URL,
        KAI_API_URL,
        EMBEDLY_URL,
        EMBEDLY_KEY,
        APP_LINK_URL,
        KAI_SOCKET_URL,
        "14.1"
    )

    override fun onShowUrl(url: String) {
        if (!url.startsWith(APP_LINK_URL)) {
            startChromeTab(url)
            return
        }
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        val id = segments.getOrNull(1)
        when (segments.firstOrNull()) {
            "schools" ->
                if (id != null) SchoolProfileActivity.start(this, id)
                else SchoolsActivity.start(this, uri.encodedQuery.orEmpty())
            "career_page" ->
                if (id != null) HomeActivity.runOnActivity(this, HomeActivity.ARG_RUN_OPEN_CAREERS, id)
            "recommended_careers" -> HomeActivity.runOnActivity(this, HomeActivity.ARG_RUN_OPEN_RECOMMENDED_CAREERS)
            else -> startChromeTab(url)
        }
    }
}
