/*
 * Sets up the process-wide application object: on start it saves the application context in a
 * companion field, initializes local storage, registers a network-failure callback and starts
 * AppsFlyer attribution, whose install data is stored for later analytics. Companion helpers read
 * that saved context, so they work only after onCreate has run. Analytics events go through
 * trackUserAction, and a "mobile_visit" event carries the device snapshot from
 * generateMobileVisitHashMap when at least 30 minutes have passed since the last recorded active
 * time. A network failure sets a one-shot refresh flag that shouldRefreshContent reads and resets.
 */
package com.fenvalia.student

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.login.LoginManager
import com.me.baseAndroid.AppLogger
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.base.Isync
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.auth.AuthenticationOptionsActivity
import com.fenvalia.student.ui.activities.NetworkFailureActivity
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TCFApp : Application(), Isync {

    /**
     * Set by the network-failure callback and reset by shouldRefreshContent, so only the first
     * check after a failure sees true.
     */
    private var shouldRefreshScreenContent: Boolean = false

    companion object {
        /**
         * Assigned in onCreate; as a lateinit property, any read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        fun trackUserAction(eventName: String?, payload: HashMap<*, *>) {
            Utils.fireAnalytics(context, eventName, payload)
        }

        /**
         * Builds string values for device, OS, screen, carrier, network type, attribution and
         * timezone; campaign and media source come from what the AppsFlyer listener stored, or an
         * empty string if nothing was saved.
         */
        fun generateMobileVisitHashMap(): HashMap<*, *> {
            var hashMap = HashMap<String, String>()
            try {
                hashMap["device"] = "mobile"
                hashMap["os"] = "android"
                hashMap["os_version"] = Build.VERSION.RELEASE
                hashMap["screen_height"] = Resources.getSystem().getDisplayMetrics().heightPixels.toString()
                hashMap["screen_width"] = Resources.getSystem().getDisplayMetrics().widthPixels.toString()
                hashMap["app_build_number"] = 2021012921.toString()
                hashMap["app_version_string"] = "14.1"
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                hashMap["carrier"] = telephonyManager.getNetworkOperatorName()
                hashMap["manufacturer"] = Build.MANUFACTURER
                hashMap["model"] = Build.MODEL
                hashMap["brand"] = Build.BRAND
                hashMap["wifi"] = wifiState
                hashMap["campaign"] = (LocalDataManager.getAppsflyerCampaign() ?: "")
                hashMap["media_source"] = (LocalDataManager.getAppsflyerMediasrouce() ?: "")
                val city = ""
                val state = ""
                val country = ""
                hashMap["city"] = city
                hashMap["region"] = state
                hashMap["country"] = country
                val timezone = TimeZone.getDefault()
                // The short name follows whether daylight time is in effect right now, so the same
                // zone can report different abbreviations across the year.
                val timeZoneName =
                    timezone.getDisplayName(timezone.inDaylightTime(Date()), TimeZone.SHORT)
                hashMap["timezone"] = timeZoneName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return hashMap
        }

        /**
         * Recomputed on every read, giving "true" or "false" from the current connection.
         */
        val wifiState: String
            get() {
                return isNetworkConnectedUsingWifi().toString()
            }

        val isTermsAgreed: Boolean
            get() {
                return LocalDataManager.isTermsAndPrivacyPolicyAgreed()
            }

        /**
         * Clears the stored session and the Facebook login, then opens the auth screen; NEW_TASK
         * is required because the context is not an activity, and CLEAR_TASK drops the back stack
         * so signed-in screens can't be returned to.
         */
        fun logout() {
            AppState.clearSession()
            LoginManager.getInstance().logOut()
            val intent = Intent(context, AuthenticationOptionsActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * On API 23 and above, checks the active network's capabilities for the Wi-Fi transport;
         * older versions compare the NetworkInfo type. A missing manager, network or capabilities
         * object yields false.
         */
        fun isNetworkConnectedUsingWifi(): Boolean {
            var isConnected = false
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager?.activeNetwork
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)
                isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            } else {
                val activeNetwork = connectivityManager?.activeNetworkInfo
                isConnected = activeNetwork?.type == ConnectivityManager.TYPE_WIFI
            }

            return isConnected
        }
    }

    private val APPS_FLYER_API_KEY = "YOUR_APPSFLYER_DEV_KEY"

    override fun onCreate() {
        super.onCreate()
        // Must come first so companion helpers used by the later steps find the context already
        // set.
        context = applicationContext
        LocalDataManager.init(this)
        AppLogger.setDebugMode(false)
        // Runs when BaseViewModel reports a network failure: flags content for refresh, then opens
        // the failure screen.
        BaseViewModel.setAppNetworkFailureCallBack {
            shouldRefreshScreenContent = true
            NetworkFailureActivity.start(this)
        }
        initializeAppsFlyerForAnalytics()
        Utils.registerActivityLifecycleCallbacks(this)
    }

    private fun initializeAppsFlyerForAnalytics() {
        AppsFlyerLib.getInstance()
            .init(APPS_FLYER_API_KEY, object : AppsFlyerConversionListener {
                // Each value is saved only when its key is present, so a value stored earlier
                // stays if the new data lacks that key.
                override fun onInstallConversionDataLoaded(conversionData: Map<String, String>) {
                    if (conversionData.containsKey("campaign")) {
                        LocalDataManager.setAppsFlyerCampaign(conversionData["campaign"])
                    }

                    if (conversionData.containsKey("media_source")) {
                        LocalDataManager.setAppsflyerMediaSource(
                            conversionData["media_source"]
                        )
                    }
                }

                override fun onInstallConversionFailure(errorMessage: String) {
                }

                override fun onAppOpenAttribution(conversionData: Map<String, String>) {}
                override fun onAttributionFailure(errorMessage: String) {}
            }, applicationContext)

        // Tracking starts only after init has registered the key and listener above.
        AppsFlyerLib.getInstance().startTracking(this)
    }

    /**
     * Stores the current time in milliseconds as the reference point for
     * checkIfAppWasInActiveForAnalytics.
     */
    fun setLastActiveSessionForAnalytics() {
        LocalDataManager.setLastActiveSession((Calendar.getInstance().getTimeInMillis()))
    }

    /**
     * The threshold is 30 * 60 * 1000 = 1,800,000 ms; with a last active time of 1,000,000, the
     * visit event fires once the current time is 2,800,000 or later.
     */
    fun checkIfAppWasInActiveForAnalytics() {
        val lastActiveSession: Long = LocalDataManager.getLastActiveSession()
        val currentTime = Calendar.getInstance().getTimeInMillis()

        //check if app was in-active for 30 minutes or more, than send mobile visit logs
        if (lastActiveSession + (30 * 60 * 1000) <= currentTime) {
            trackUserAction("mobile_visit", generateMobileVisitHashMap())
        }
    }

    /**
     * Reading consumes the flag: after a failure the first call returns true and later calls
     * return false until the next failure.
     */
    fun shouldRefreshContent(): Boolean {
        if (shouldRefreshScreenContent) {
            shouldRefreshScreenContent = false
            return true
        }
        return false
    }

    /**
     * Resets the flag without reporting it, for callers that refresh through another path.
     */
    fun clearShouldRefreshContent() {
        shouldRefreshScreenContent = false
    }

    override var networkFailureCallBack: (() -> Unit)? = null
    /**
     * Created on first access and then reused for the life of the application object.
     */
    override val disposable: CompositeDisposable by lazy { CompositeDisposable() }
}
