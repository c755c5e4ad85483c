/*
 * Hosts the student home screen: a bottom navigation bar that switches between four tab fragments,
 * plus a chat item that opens a separate activity. Other code reaches it through the companion
 * helpers, which put a command string and an optional extra into the intent. Both onCreate and
 * onNewIntent read that command through checkIncomingIntent, then switch tabs or push career
 * screens with the bar hidden. onCreate also binds the profile photo to a tab icon and builds the
 * local broadcast receiver that onStart and onStop register and unregister. It then shows the
 * privacy popup followed by the intro video, sends the Firebase token and asks the presenter for
 * the unread count, which selects the plain or dotted notifications icon.
 */
package com.fenvalia.student.tcf.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.me.baseAndroid.view.executeIfAdded
import com.me.baseAndroid.view.getViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.nav.NavFragment
import com.belneria.discovery.careerDetails.CareerDetailsFragment
import com.belneria.discovery.careers.CareersFragment
import com.fenvalia.student.R
import com.fenvalia.student.TCFApp
import com.fenvalia.student.customViews.IntroVideoCustomDialog
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.UnreadCountResponse
import com.fenvalia.student.presenters.HomePresenter
import com.fenvalia.student.tcf.common.IAfterNetworkFailure
import com.fenvalia.student.tcf.common.NetworkUtil
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.highLightKeyword
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.discovery.discovery.DiscoveryFragment
import com.fenvalia.student.tcf.discovery.discovery.ICareerActivity
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment
import com.fenvalia.student.tcf.kai.ChatActivity
import com.fenvalia.student.tcf.mySavedItems.MySavedFragment
import com.fenvalia.student.tcf.notification.NotificationsFragment
import com.fenvalia.student.tcf.profile.profile.ProfileFragment
import com.fenvalia.student.tcf.profile.settings.SettingsFragment
import com.fenvalia.student.ui.fragments.InfoPopupFragment
import com.fenvalia.student.ui.fragments.InfoPopupListener
import com.fenvalia.student.views.HomeView

class HomeActivity : ICareerActivity(), HomeView {

    companion object {

        /**
         * Intent key for one of the ARG_RUN_* commands; checkIncomingIntent ignores a missing or
         * unrecognised value.
         */
        private const val ARG_TO_RUN = "ARG_TO_RUN"

        const val ARG_RUN_OPEN_CAREERS = "ARG_RUN_OPEN_CAREERS"
        const val ARG_RUN_OPEN_PROFILE = "ARG_RUN_OPEN_PROFILE"
        const val ARG_RUN_OPEN_RECOMMENDED_CAREERS = "ARG_RUN_OPEN_RECOMMENDED_CAREERS"
        private const val ARG_EXTRA = "ARG_EXTRA"
        const val TAG = "HOME_ACTIVITY"

        const val SWITCH_TO_NOTIFICATIONS_INTENT_EXTRA = "SWITCH_TO_NOTIFICATIONS_INTENT_EXTRA"

        fun startActivity(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            // start as the only activity of a fresh task
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * Only the open-profile command adds CLEAR_TOP and SINGLE_TOP, so an existing HomeActivity
         * in the task gets the command through onNewIntent instead of a second copy; other
         * commands add no flags.
         */
        fun runOnActivity(context: Context, methodToRun: String, extra: String? = null) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(ARG_TO_RUN, methodToRun)
            // With a null extra, ARG_EXTRA stays absent and openCareers later receives an empty
            // career id.
            extra?.let { intent.putExtra(ARG_EXTRA, it) }
            if (methodToRun == ARG_RUN_OPEN_PROFILE) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }

    }

    private val viewModel: HomeViewModel by lazy {
        getViewModel(HomeViewModel::class.java)
    }

    private lateinit var mBroadCastReceiver: BroadcastReceiver
    private lateinit var mLocalIntentFilter: IntentFilter

    override val bottomMenuId: Int = R.menu.bottom_nav

    private val bottomNavView: BottomNavigationView by lazy {
        findViewById<BottomNavigationView>(R.id.bottom_nav)
    }

    /**
     * The list index is the tab index that navigate(index) and navTabFragmentsMap use, so order
     * matters: 0 discovery, 1 saved, 2 notifications, 3 profile.
     */
    override val navTabFragments: List<() -> Fragment> = listOf(
        { DiscoveryFragment() },
        { MySavedFragment() },
        { NotificationsFragment() },
        { ProfileFragment() }
    )

    /**
     * Maps bottom menu ids to positions in navTabFragments; for example R.id.goals maps to 3,
     * which is ProfileFragment. R.id.kai has no entry and is handled in onNonNavTabSelected.
     */
    override val navTabFragmentsMap: HashMap<Int, Int> = hashMapOf(
        R.id.home to 0,
        R.id.saved to 1,
        R.id.notifications to 2,
        R.id.goals to 3
    )

    override var selectedTabIndex: Int = 0
        private set

    override val enableClearTabOnClick: Boolean
        get() = false

    override fun handleError(error: String?) {
    }

    /**
     * Created on first use and attached to this activity as its HomeView, so presenter results
     * such as the unread count arrive in this class's HomeView overrides.
     */
    val mPresenter: HomePresenter by lazy {
        HomePresenter().apply { attachView(this@HomeActivity) }
    }

    override fun onDisconnected() {
        NetworkUtil.showDisconnectedAlert(this@HomeActivity)
    }

    override fun onNonNavTabSelected(menItemId: Int) {
        // Only the chat item is handled; the analytics event fires before the chat activity
        // starts, and any other id is ignored.
        if (menItemId == R.id.kai) {
            viewModel.fireAnalyticsEvent("kai_chat_page_view")
            ChatActivity.startActivity(this)
        }
    }

    private fun checkIncomingIntent() {
        // Runs from onCreate and from onNewIntent; onNewIntent calls setIntent first, so this
        // reads the newest intent.
        when (intent.getStringExtra(ARG_TO_RUN)) {
            ARG_RUN_OPEN_CAREERS -> openCareers(intent.getStringExtra(ARG_EXTRA) ?: "")
            ARG_RUN_OPEN_PROFILE -> openProfile()
            ARG_RUN_OPEN_RECOMMENDED_CAREERS -> openRecommendedCareers()
        }
    }

    /**
     * Selects the discovery tab, hides the bottom bar and pushes the career details screen;
     * onBackPressed relies on the hidden bar to finish the activity instead of popping back.
     */
    private fun openCareers(careerId: String) {
        navigate(0)
        bottomNavView.makeGone()
        CareerDetailsFragment.startFromKai(this, careerId)
    }

    /**
     * Same pattern as openCareers, but opens the recommended careers list.
     */
    private fun openRecommendedCareers() {
        navigate(0)
        bottomNavView.makeGone()
        CareersFragment.startRecommendedCareers(this, "emsi")
    }

    /**
     * Uses the navigate overload that takes a fragment, so settings is shown outside the tab list.
     */
    fun openSettings() {
        navigate(SettingsFragment())
    }

    fun openProfile() {
        // Index 3 is the profile tab in navTabFragments.
        navigate(3, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null tint list lets icons keep their own colours, so a profile photo set below is not
        // painted over with the tab tint.
        bottomNavView.itemIconTintList = null
        observe(viewModel.photo) { bitmap ->
            bottomNavView.menu.findItem(R.id.goals).apply {
                // A null photo restores the default goals selector; otherwise the bitmap becomes
                // that tab's icon.
                if(bitmap == null){
                    setIcon(R.drawable.selector_navigation_goals)
                }else{
                    icon = BitmapDrawable(resources, bitmap)
                }
            }
        }
        (application as TCFApp).clearShouldRefreshContent()
        // Must run before onStart, which registers mBroadCastReceiver; reading the lateinit
        // property earlier would throw.
        initializeNotificationBroadcastReceiver()
        // When the launch intent carries the notifications flag, this routes it through
        // onNewIntent, which also runs checkIncomingIntent before the call at the end of onCreate.
        setNotificationSwitch()
        showPrivacyPopup()
        registerFirebaseToken()
        retrieveNotificationsCountNumber()
        checkIncomingIntent()
    }

    override fun onResume() {
        super.onResume()
        // When the app reports that content should refresh, the visible fragment is told it is
        // visible and, if it implements IAfterNetworkFailure, asked to refresh.
        if ((application as TCFApp).shouldRefreshContent()) {
            executeIfAdded(currentFragment) {
                (it as? NavFragment)?.onVisible()
                (it as? IAfterNetworkFailure)?.onRefresh()
            }
        }
    }

    private fun showPrivacyPopup() {
        // Consent is stored per user uuid; once it has been given, the popup is skipped and only
        // the intro video check runs.
        if (!LocalDataManager.getPrivacyPopupPermission(LocalDataManager.getUserUuid() ?: "")) {
            InfoPopupFragment().apply {
                mTitleTextResId = R.string.updates_to_our_privacy_policy
                mApproveButtonTextResId = R.string.continue_button_text
                subButtonTextResId = R.string.help
                // Back press and outside touches can't dismiss it and there is no close button, so
                // approving is the only path that records consent.
                isCancelable = false
                mCloseButtonVisible = false
                // The body is built against the popup's text view; the two highlighted phrases and
                // the two click actions are passed in the same order.
                mBodySpannable = { textView ->
                    val mBodyText = this@HomeActivity.getString(R.string.privacy_popup_text)
                    textView.highLightKeyword(
                        mBodyText,
                        listOf("Terms of Use", "Privacy Policy"),
                        mBodyText.indexOf("By tapping continue"),
                        false,
                        null,
                        listOf(
                            { textView.context.startChromeTab("https://campus-app.example/terms/") },
                            {
                                textView.context.startChromeTab("https://campus-app.example/privacy-policy/")
                            }
                        ),
                        false,
                        false,
                        ContextCompat.getColor(textView.context, R.color.colorAccent)
                    )
                }
                mPopupListener = object : InfoPopupListener {
                    override fun onPopupApproved() {
                        // Consent is saved before the video is chained, so the video follows the
                        // popup rather than opening alongside it.
                        LocalDataManager.setPrivacyPopupPermission(true, LocalDataManager.getUserUuid() ?: "")
                        showIntroVideo()
                    }

                    // Cancelling records nothing and skips the video, so the popup is checked
                    // again on the next creation.
                    override fun onPopupCancelled() {
                    }
                }
                // The secondary button opens a web page in a custom tab and leaves consent
                // unrecorded.
                subButtonClickListener = {
                    this@HomeActivity.startChromeTab("https://campus-app.example/close-your-student-account")
                }
            }.show(supportFragmentManager, TAG)
        } else {
            showIntroVideo()
        }
    }

    private fun showIntroVideo(){
        // The shown flag is also read per user uuid; the dialog can't be cancelled.
        if (!LocalDataManager.getIsVideoShown(LocalDataManager.getUserUuid() ?: "")) {
            IntroVideoCustomDialog().apply {
                isCancelable = false
            }.show(supportFragmentManager, TAG)
        }
    }

    private fun setNotificationSwitch() {
        // Reuses the onNewIntent path so a launch intent and a later intent switch to
        // notifications the same way.
        if (intent.getBooleanExtra(SWITCH_TO_NOTIFICATIONS_INTENT_EXTRA, false)) {
            onNewIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // The tab switch comes before setIntent, then checkIncomingIntent runs on the new intent,
        // so a later getIntent no longer returns the launch intent.
        getNotificationIntent(intent)
        super.onNewIntent(intent)
        setIntent(intent)
        checkIncomingIntent()
    }

    private fun getNotificationIntent(intent: Intent) {
        if (intent.getBooleanExtra(SWITCH_TO_NOTIFICATIONS_INTENT_EXTRA, false)) {
            // Index 2 is the notifications tab.
            navigate(2, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only while the activity is started, so broadcasts sent while
        // it is stopped never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCastReceiver, mLocalIntentFilter)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCastReceiver)
    }

    private fun registerFirebaseToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        // Registered against the activity, so the Tasks API drops the listener when the activity
        // stops; on success the token goes to the presenter.
        instanceId.instanceId.addOnSuccessListener(this, OnSuccessListener<InstanceIdResult> { instanceIdResult ->
            val newToken = instanceIdResult.token
            mPresenter.onFirbaseTokenRegistrationRequest(newToken)
        })
    }

    private fun retrieveNotificationsCountNumber() {
        // The result comes back through onUnreadNotificationsCountRetrievedSuccessfully.
        mPresenter.getUnreadNotificationsCount()
    }

    fun onNotificationsScreenRefresh() {
        // Resets to the plain icon whatever the current count is.
        bottomNavView.menu.findItem(R.id.notifications)?.apply {
            setIcon(R.drawable.selector_navigation_notifications)
        }
    }

    override fun onUnreadNotificationsCountRetrievedSuccessfully(unreadCount: UnreadCountResponse.UnreadCount) {
        bottomNavView.menu.findItem(R.id.notifications)?.apply {
            // A count of 3 shows the dotted icon; 0 or less shows the plain one.
            setIcon(if (unreadCount.unreadCount > 0) R.drawable.selector_navigation_notifications_dot else R.drawable.selector_navigation_notifications)
        }
    }

    private fun initializeNotificationBroadcastReceiver() {
        mBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                bottomNavView.menu.findItem(R.id.notifications)?.apply {
                    // The dot is shown only when the broadcast count is above zero.
                    setIcon(if (intent.getIntExtra("NOTIFICATION_COUNT", 0) > 0) R.drawable.selector_navigation_notifications_dot else R.drawable.selector_navigation_notifications)
                }
                // Keeps an open notifications list in step with the count just broadcast.
                refreshNotificationScreenIfActive()
            }
        }
        // Only broadcasts with this exact action reach the receiver.
        mLocalIntentFilter = IntentFilter("NOTIFICATION_INTENT_FILTER")
    }

    private fun refreshNotificationScreenIfActive() {
        // Acts only when the notifications tab is the current fragment.
        executeIfAdded(currentFragment) {
            (it as? NotificationsFragment)?.onVisible()
        }
    }

    override fun onCompleteYourProfile() {
        fireAnalytics("my_saved_complete_profile_click")
        // Finishes this instance, then relaunches home with the profile command, which
        // checkIncomingIntent turns into openProfile.
        finish()
        runOnActivity(this, ARG_RUN_OPEN_PROFILE)
    }

    override fun onBackPressed() {
        val fragment = currentFragment as? SchoolsFragment
        // On the schools screen, back runs that screen's toolbar left button handler instead of
        // the default back handling.
        if (fragment != null && fragment.isAdded) {
            executeIfAdded(fragment){ (it as? SchoolsFragment)?.onToolbarLeftButtonClick() }
        } else {
            // A null current fragment gives an empty tag and falls through to the default back
            // handling; tags are matched by substring.
            val tag = currentFragment?.tag ?: ""
            // career screens shown with the bottom bar hidden close the activity on back
            if (tag.contains("CareerDetailsFragment2") || tag.contains("CareersFragment2")) {
                // With the bar still visible, these career screens use normal back handling.
                if (bottomNavView.visibility == View.GONE) {
                    finish()
                    return
                }
            }
            super.onBackPressed()
        }
    }
}
