/*
 * Shows the consent dialog: agreement text, four link rows and agree or disagree buttons reporting
 * to an AgreementCallBack. Link URLs are read from MMKV at tap time, so a URL stored after the
 * dialog opened still works.
 */
package com.cytaria.clock.everyday.ui.splash

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.util.TTMmkvUtil

object TTAgreementDialog {
    /** Only 同意 or 不同意 closes it; a link opens the URL the splash stored under its key. */
    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val links = LinearLayout(activity)
        links.orientation = LinearLayout.VERTICAL
        links.setPadding(60, 0, 60, 0)
        // mapOf keeps insertion order, so the links read user, privacy, SDK list, detailed list.
        mapOf(
            "user_agreement" to R.string.user_agreement,
            "privacy_agreement" to R.string.privacy_agreement,
            "sdk_list_agreement" to R.string.sdk_list_agreement,
            "detailed_list_agreement" to R.string.detailed_list_agreement
        ).forEach { (key, label) ->
            links.addView(TextView(activity).apply {
                setText(label)
                setTextColor(activity.getColor(R.color.day_bg_selected))
                setOnClickListener {
                    // A key with nothing stored makes the tap do nothing; these keys are the ones
                    // the agreement reply fills.
                    TTMmkvUtil.getString(key)?.let {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            })
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.agreement_title)
            .setMessage(R.string.agreement_text)
            .setView(links)
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ -> callBack.onAgree() }
            .setNegativeButton(R.string.disagree) { _, _ -> callBack.onDelay() }
            .show()
    }

    interface AgreementCallBack {
        fun onAgree()

        fun onDelay()
    }
}
