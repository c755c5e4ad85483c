/*
 * Shows the login-or-register choice. On view creation it authorizes a guest user through the
 * shared AuthenticationViewModel and wires each button to its activity. Each start rebuilds the
 * help link and reloads and starts the looping intro video from a raw resource. Each stop ends
 * playback, and below API level N pause also pauses it. All view lookups use getView()!!, so these
 * steps need the fragment's view to exist.
 */
package com.fenvalia.student.tcf.auth

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.fenvalia.student.R
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel
import com.fenvalia.student.tcf.auth.registration.SignUpActivity
import com.fenvalia.student.tcf.help.HelpActivity

class AuthenticationOptionsFragment : NavFragment() {
    private val viewModel: AuthenticationViewModel by lazy {
        getSharedViewModel(
            this,
            AuthenticationViewModel::class.java
        )
    }
    override val layoutId: Int
        get() = R.layout.activity_login_registration_options

    override fun onCreated() {
        // A guest authorization is sent each time the view is created, before the user picks
        // either option.
        viewModel.authenticateAndAuthorizeGuest(User())
        getView()!!.findViewById<Button>(R.id.bt_login).setOnClickListener {
            LoginFormActivity.start(activity)
        }
        getView()!!.findViewById<Button>(R.id.bt_registration).setOnClickListener {
            SignUpActivity.start(activity)
        }
    }

    override fun onVisible() {
    }

    override fun onStart() {
        super.onStart()
        decorateHelpLinkTextView()
        // The URI is set again on every start because onStop calls stopPlayback, which releases
        // the player, and start alone would then not play.
        initIntoVideoPlay()
        startIntoVideoPlay()
    }
    private fun startIntoVideoPlay(){
        getView()!!.findViewById<VideoView>(R.id.video_view).start()
    }
    override fun onPause() {
        super.onPause()
        // Below API level N the video pauses here; on later levels it keeps playing until onStop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) pauseIntroVideoPlay()
    }
    private fun stopIntroVideoPlay(){
        getView()!!.findViewById<VideoView>(R.id.video_view).stopPlayback()
    }

    private fun pauseIntroVideoPlay(){
        getView()!!.findViewById<VideoView>(R.id.video_view).pause()
    }
    override fun onStop() {
        super.onStop()
        stopIntroVideoPlay()
    }
    private fun decorateHelpLinkTextView() {
        val originalString = getString(R.string.help_link_text)

        val spannableString = SpannableStringBuilder(originalString)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                HelpActivity.start(activity as AuthenticationOptionsActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The casts assume the fragment is hosted by AuthenticationOptionsActivity; the
                // link is drawn white and underlined.
                ds.color = ContextCompat.getColor(activity as AuthenticationOptionsActivity, R.color.color_FFFFFF)
                ds.isUnderlineText = true
            }
        }

        // help_link_text must contain the exact phrase, and the span covers only that phrase: in
        // "Need help? We're here." it runs from 11 to 22.
        spannableString.setSpan(
            clickableSpan,
            originalString.indexOf("We're here."),
            originalString.indexOf("We're here.") + "We're here.".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tap background.
        getView()!!.findViewById<TextView>(R.id.tv_help).movementMethod = LinkMovementMethod.getInstance()
        getView()!!.findViewById<TextView>(R.id.tv_help).highlightColor = Color.TRANSPARENT
        getView()!!.findViewById<TextView>(R.id.tv_help).text = spannableString
    }
    private fun initIntoVideoPlay(){
        val video = getMedia("auth_screen_video")
        getView()!!.findViewById<VideoView>(R.id.video_view).setVideoURI(video)
        getView()!!.findViewById<VideoView>(R.id.video_view).setOnPreparedListener {
            // Looping is set in the prepared callback because the MediaPlayer is only available
            // once the video is prepared.
            it.isLooping = true
        }
    }
    private fun getMedia(mediaName: String): Uri {
        return Uri.parse("android.resource://" + activity?.packageName + "/raw/" + mediaName)
    }

}
