/*
 * Places one adaptive anchored banner, sized to the screen's width in dp and using the remote
 * banner id, into the given frame, replacing whatever it held.
 */
package com.milalor.listenaitechknock.utils.configurations.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** Loads an adaptive banner into frameLayout; when it is off or unfilled the frame is hidden. */
object AdaptiveBannerAd {
    fun loadAdaptiveBannerAd(activity: Activity, frameLayout: FrameLayout, show: Boolean) {
        if (!canRequestAds(activity, show)) {
            frameLayout.visibility = View.GONE
            return
        }
        val remotePrefs = RemotePrefs(activity)
        val metrics = activity.resources.displayMetrics
        val adView = AdView(activity)
        adView.setAdUnitId(remotePrefs.getAdId(remotePrefs.id_banner))
        // Width in dp is pixels over density, e.g. 1080 px at density 2.75 gives 392 dp after
        // truncation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt()))
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Only a failure changes visibility here; a successful load leaves the frame's
                // visibility as it was.
                frameLayout.visibility = View.GONE
            }
        })
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
