/*
 * Gates ad requests and loads native ads into a container supplied by the caller. canRequestAds
 * requires the remote show flag, no stored purchase and consent from the User Messaging Platform.
 * loadNativeAd checks canRequestAds first. When an ad loads, it inflates the template, binds the
 * headline, body, call to action and icon, and swaps the ad into the frame. When loading fails, or
 * requests are not allowed, hide collapses both the frame and the ad-area label.
 */
package com.milalor.listenaitechknock.utils.configurations.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.UserMessagingPlatform
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.sessions.SharePrefs

/** Ads are requested only when remote config shows them, consent allows it and the user has not purchased. */
fun canRequestAds(context: Context, show: Boolean) = show && !SharePrefs(context).purchased &&
    UserMessagingPlatform.getConsentInformation(context).canRequestAds()

/** Loads a native ad into frameLayout with the given template; when it is off or unfilled the ad area is hidden. */
object NativeAd {
    fun loadNativeAd(activity: Activity, frameLayout: FrameLayout, adArea: TextView, layout: Int, adId: String, show: Boolean) {
        // Returning here means no AdLoader is built at all, so nothing is requested when the flag
        // is off, the user has purchased or consent is missing.
        if (!canRequestAds(activity, show)) return hide(frameLayout, adArea)
        // The ad can arrive after the activity has been destroyed; such an ad is destroyed instead
        // of being attached to a dead window.
        AdLoader.Builder(activity, adId).forNativeAd { ad ->
            if (activity.isDestroyed) return@forNativeAd ad.destroy()
            // Inflated with no parent. The root of the layout passed as layout must be a
            // NativeAdView, or this cast throws.
            val adView = activity.layoutInflater.inflate(layout, null) as NativeAdView
            adView.setHeadlineView(adView.findViewById<TextView>(R.id.ad_headline).apply { text = ad.headline })
            adView.setBodyView(adView.findViewById<TextView>(R.id.ad_body).apply { text = ad.body })
            adView.setCallToActionView(adView.findViewById<TextView>(R.id.ad_call_to_action).apply { text = ad.callToAction })
            adView.setIconView(adView.findViewById<ImageView>(R.id.ad_app_icon).apply { setImageDrawable(ad.icon?.drawable) })
            adView.setNativeAd(ad)
            // Clearing first keeps a single ad view in the frame when loadNativeAd runs again on
            // the same container.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            // The label is set to GONE on success as well as in hide, so after any outcome it is
            // no longer shown.
            adArea.visibility = View.GONE
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) = hide(frameLayout, adArea)
        }).build().loadAd(AdRequest.Builder().build())
    }

    private fun hide(frameLayout: FrameLayout, adArea: TextView) {
        frameLayout.visibility = View.GONE
        adArea.visibility = View.GONE
    }
}
