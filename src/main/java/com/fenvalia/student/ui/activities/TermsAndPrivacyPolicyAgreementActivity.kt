/*
 * Shows an agreement message in which the words "terms" and "privacy policy" become underlined
 * links that open web pages in a Chrome tab, and records the user's consent before moving on.
 * onCreate inflates the layout, builds the clickable spans, then wires the sign-up button. That
 * button stores the agreed flag through LocalDataManager, starts HomeActivity and finishes this
 * activity so Back does not return here.
 */
package com.fenvalia.student.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.home.HomeActivity

class TermsAndPrivacyPolicyAgreementActivity : AppCompatActivity() {

    /**
     * Lazy because getString needs the activity's resources, which are only ready once it is
     * attached; the first read happens in onCreate.
     */
    val mAgreementMessage: String by lazy { getString(R.string.agreement_message) }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TermsAndPrivacyPolicyAgreementActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_privacy_policy_agreement)
        createSpannableStringForPolicyAgreement()
        findViewById<Button>(R.id.bt_sign_up).setOnClickListener {
            LocalDataManager.setTermsAndPrivacyPolicyAgreed(true)
            HomeActivity.startActivity(this)
            finish()
        }
    }

    private fun createSpannableStringForPolicyAgreement() {

        val spannableString = SpannableStringBuilder(mAgreementMessage)

        val termsAndConditionsClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                this@TermsAndPrivacyPolicyAgreementActivity.startChromeTab(
                    "https://studentportal.example/terms/"
                )
            }

            // Runs each time the span is drawn, giving the link the grey color and an underline
            // instead of the theme's link style.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@TermsAndPrivacyPolicyAgreementActivity, R.color.color_CCCCCC)
                textPaint.isUnderlineText = true
            }
        }

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                this@TermsAndPrivacyPolicyAgreementActivity.startChromeTab(
                    "https://studentportal.example/privacy-policy/"
                )
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@TermsAndPrivacyPolicyAgreementActivity, R.color.color_CCCCCC)
                textPaint.isUnderlineText = true
            }
        }

        // indexOf is case-sensitive and takes the first match, so the message must contain
        // lowercase "terms"; if it starts at index 15, the span covers 15 up to 20, 5 being the
        // word's length.
        spannableString.setSpan(
            termsAndConditionsClickableSpan,
            mAgreementMessage.indexOf("terms"),
            (mAgreementMessage.indexOf("terms") + 5),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 14 is the length of "privacy policy", so the span ends just after the phrase.
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            mAgreementMessage.indexOf("privacy policy"),
            mAgreementMessage.indexOf("privacy policy") + 14,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, taps never reach the spans' onClick; the transparent
        // highlight stops a colored box from showing on tap.
        findViewById<TextView>(R.id.tv_agreement_message).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agreement_message).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tv_agreement_message).text = spannableString
    }
}
