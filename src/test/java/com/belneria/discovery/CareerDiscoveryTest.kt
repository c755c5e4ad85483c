package com.belneria.discovery

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belneria.discovery.careerDetails.CareerDetailsFragment
import com.belneria.discovery.careers.CareersFragment
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.categories.CategoriesFragment
import com.belneria.discovery.common.MiniPopupFragment
import com.fenvalia.student.ScreenTest
import com.google.android.material.tabs.TabLayout
import com.me.baseAndroid.nav.BaseSingleNavActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** A plain host for the discovery screens, as HomeActivity (ICareerActivity) hosts them, signed in as the seed's Maya. */
class CareerHostActivity : BaseSingleNavActivity(), ICareerDiscovery {
    var token = "seed-token-maya-reyes"
    var profileComplete = true
    var completeProfileTaps = 0
    private var state = -1

    override val config: DiscoveryConfig
        get() = DiscoveryConfig(token, "https://backend.example/api/v1/", "14.1", false, true)

    override fun showFragment(fragment: Fragment, args: Bundle?) = navigate(fragment, args)
    override fun showFragmentFromKai(fragment: Fragment, args: Bundle?) = navigate(fragment, args)
    override fun startEmsiFromDiscovery(fragment: Fragment) {}
    override fun startEmsiFromCareers(fragment: Fragment) {}
    override fun startRecommendedCareersFromDiscovery() = CareersFragment.startRecommendedCareers(this, "test")
    override fun handleEmsiResult(requestCode: Int, resultCode: Int, data: Intent?, onOpenCareers: () -> Unit, onSuccess: () -> Unit) {}

    /** The profile's state (CA) found among the abbreviations, as ICareerActivity does. */
    override fun getUserSelectedState(): Int {
        if (state == -1) state = resources.getStringArray(R.array.usa_states_abbr).indexOf("CA").coerceAtLeast(0)
        return state
    }

    override fun clearUserSelectedState() {
        state = -1
    }

    override fun setUserSelectedState(position: Int) {
        state = position
    }

    override fun isProfileComplete() = profileComplete
    override fun onCompleteYourProfile() {
        completeProfileTaps++
    }
}

/** The landing screen as the host's Discovery tab uses it when the user's quiz flag is on: it loads recommendations. */
class LandingFragment : com.belneria.discovery.discovery.DiscoveryFragment() {
    override fun onCreated() {
        super.onCreated()
        viewModel.loadEmsi()
    }
}

@RunWith(RobolectricTestRunner::class)
class CareerDiscoveryTest : ScreenTest() {
    private lateinit var host: CareerHostActivity

    @Before
    fun start() {
        host = Robolectric.buildActivity(CareerHostActivity::class.java).setup().get()
    }

    @Test
    fun categoryOpensPathwayCareersThenCareerDetails() {
        CategoriesFragment.start(host, "test")
        click(rowWith(R.id.rv_career_pathways, "Software Development"))
        assertTrue(host.currentFragment is CareersFragment)
        waitFor("careers") { text(R.id.tv_careers_count) == "2 careers" }
        assertEquals("in Software Development", text(R.id.tc_career_path))
        rowWith(R.id.recyclerView, "Computer Systems Analyst")

        click(rowWith(R.id.recyclerView, "Software Developer"))
        assertTrue(host.currentFragment is CareerDetailsFragment)
        waitFor("details") { text(R.id.tv_career) == "Software Developer" }
        assertEquals("\$155,650.00", text(R.id.tv_annual_earnings_median)) // California's figures
        assertEquals("25400", text(R.id.tv_annual_openings))
        assertEquals("Programming, Complex problem solving, Systems analysis", text(R.id.tv_skills))
        rowWith(R.id.rv_related_careers, "Information Security Analyst")

        host.onBackPressed()
        host.onBackPressed()
        idle()
        host.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.vp_career_categories).smoothScrollToPosition(1) // a swipe
        repeat(60) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        assertEquals(1, host.currentFragment!!.requireView().findViewById<TabLayout>(R.id.tl_career_categories_indicator).selectedTabPosition)
        click(rowWith(R.id.rv_career_pathways, "Nursing"))
        click(rowWith(R.id.recyclerView, "Licensed Practical Nurse"))
        waitFor("details") { text(R.id.tv_career) == "Licensed Practical Nurse" }
    }

    @Test
    fun stateFilterReloadsTheFiguresOfTheChosenState() {
        CareerDetailsFragment.start(host, "29-1141.00", "Registered Nurse", false, "c-health", "p-health-nursing")
        waitFor("details") { text(R.id.tv_annual_earnings_median) == "\$133,340.00" }
        val texas = host.resources.getStringArray(R.array.discovery_usa_states).indexOf("Texas")
        host.currentFragment!!.requireView().findViewById<Spinner>(R.id.spinnerStates).setSelection(texas)
        waitFor("Texas figures") { text(R.id.tv_annual_earnings_median) == "\$79,120.00" }
        assertEquals(texas, host.getUserSelectedState())

        click(host.currentFragment!!.requireView().findViewById(R.id.tv_select_state))
        val info = host.currentFragment!!.childFragmentManager.findFragmentByTag("MiniPopupFragment") as MiniPopupFragment
        assertEquals(host.getString(R.string.discovery_select_state_popup_content),
            info.requireView().findViewById<TextView>(R.id.tv_popup_content).text.toString())
    }

    @Test
    fun saveThenUnsaveWithUndoFromTheCareersList() {
        CareersFragment.startCareers(host, "c-health", "p-health-nursing", "Nursing")
        waitFor("careers") { text(R.id.tv_careers_count) == "2 careers" }
        val row = rowWith(R.id.recyclerView, "Licensed Practical Nurse")

        click(row.findViewById(R.id.iv_favourite))
        waitFor("saved popup") { popups().size == 1 }
        assertTrue(savedCareers().contains("\"value\":\"29-2061.00\""))
        assertEquals(host.getString(R.string.discovery_career_has_been_added_to_saved_careers), popupText(R.id.tv_message))

        click(rowWith(R.id.recyclerView, "Licensed Practical Nurse").findViewById(R.id.iv_favourite))
        waitFor("removed popup") { popups().size == 2 }
        assertFalse(savedCareers().contains("29-2061.00"))
        assertEquals(host.getString(R.string.discovery_career_removed_saved_careers), popupText(R.id.tv_message))

        click(popup().requireView().findViewById(R.id.tv_action_button)) // Undo
        waitFor("saved again") { savedCareers().contains("\"value\":\"29-2061.00\"") }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(popups().isEmpty()) // each closes itself after two seconds

        CareersFragment.startCareers(host, "c-health", "p-health-nursing", "Nursing")
        click(rowWith(R.id.recyclerView, "Licensed Practical Nurse").findViewById(R.id.iv_favourite))
        waitFor("removed popup") { popups().size == 1 }
        host.onBackPressed() // leaves before the popup closes itself
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(host.currentFragment is CareersFragment) // the app still runs
    }

    @Test
    fun recommendedCareersFollowTheQuestionnaireAnswers() {
        host.startRecommendedCareersFromDiscovery()
        waitFor("recommended") { text(R.id.tv_careers_count) == "6 careers" }
        assertEquals(host.getString(R.string.discovery_recommended_careers),
            text(com.me.baseAndroid.R.id.base_arch_module_toolbar_title))
        rowWith(R.id.recyclerView, "Software Developer")
    }

    @Test
    fun landingShowsTopRecommendationsOrTheIdentifyCard() {
        host.navigate(LandingFragment())
        waitFor("recommendations") { host.findViewById<View>(R.id.cl_recommended).visibility == View.VISIBLE }
        assertEquals(View.GONE, host.findViewById<View>(R.id.cv_identify).visibility)
        assertEquals(3, host.findViewById<RecyclerView>(R.id.rv_recommended_careers).adapter!!.itemCount)
        click(rowWith(R.id.rv_recommended_careers, "Software Developer").findViewById(R.id.cl_parent))
        waitFor("details") { text(R.id.tv_career) == "Software Developer" }

        host.token = "seed-token-liam-chen" // has not taken the questionnaire
        host.navigate(LandingFragment())
        waitFor("identify card") { host.currentFragment!!.requireView().findViewById<View>(R.id.cv_identify).visibility == View.VISIBLE }
        assertEquals(View.GONE, host.currentFragment!!.requireView().findViewById<View>(R.id.cl_recommended).visibility)
    }

    @Test
    fun incompleteProfileShowsTheBannerAndSavesNothing() {
        host.profileComplete = false
        CareersFragment.startCareers(host, "c-it", "p-it-security", "Networks and Security")
        waitFor("careers") { text(R.id.tv_careers_count) == "2 careers" }
        click(rowWith(R.id.recyclerView, "Information Security Analyst").findViewById(R.id.iv_favourite))
        val banner = host.currentFragment!!.requireView().findViewById<View>(R.id.layout_profile_not_complete)
        assertEquals(View.VISIBLE, banner.visibility)
        click(banner.findViewById(R.id.btn_complete_your_profile))
        assertEquals(View.GONE, banner.visibility)
        assertEquals(1, host.completeProfileTaps)
        assertFalse(savedCareers().contains("15-1212.00"))
    }

    @Test
    fun unknownCareerAndRejectedTokenShowNoContent() {
        CareerDetailsFragment.start(host, "00-0000.00", "Nothing", false, null, null)
        waitFor("request done") { !refreshing(R.id.swipeRefreshLayout) }
        assertEquals(View.INVISIBLE, host.findViewById<View>(R.id.nestedScrollView).visibility)

        host.token = "revoked-token"
        CareersFragment.startCareers(host, "c-it", "p-it-software", "Software Development")
        waitFor("request done") { !refreshing(R.id.swipeRefreshLayout) }
        assertEquals(View.INVISIBLE, host.currentFragment!!.requireView().findViewById<View>(R.id.recyclerView).visibility)
    }

    // ---- helpers ----

    private fun savedCareers(): String {
        val c = URL(server.baseUrl() + "/api/v1/saved_items?type=career").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Token token=seed-token-maya-reyes")
        return c.inputStream.bufferedReader().readText()
    }

    private fun popups() = host.currentFragment!!.childFragmentManager.fragments.filterIsInstance<DiscoveryPopupSavedItem>()

    private fun popup(): DiscoveryPopupSavedItem = popups().last()

    private fun popupText(id: Int) = popup().requireView().findViewById<TextView>(id).text.toString()

    private fun text(id: Int) = host.currentFragment?.view?.findViewById<TextView>(id)?.text?.toString()

    private fun refreshing(id: Int) =
        host.currentFragment!!.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(id).isRefreshing

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The row of the list [listId] on the current screen that shows [title] (a TextView tv_title), once loaded (taps while it loads are ignored). */
    private fun rowWith(listId: Int, title: String): View {
        var row: View? = null
        waitFor("row $title") {
            val list = host.currentFragment?.view?.findViewById<RecyclerView>(listId) ?: return@waitFor false
            if (host.currentFragment?.view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing == true) return@waitFor false
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { (it.findViewById<TextView>(R.id.tv_title)?.text?.toString()) == title }
            row != null
        }
        return row!!
    }
}
