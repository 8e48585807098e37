/*
 * Shows the held interstitial when the shared counter is a multiple of SHOW_EVERY. It then
 * advances the counter and starts a load whenever no ad is held or loading.
 */
package com.milalor.listenaitechknock.utils.configurations.ads

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** Counts the actions in SplashActivity.currentCounter and shows its loaded interstitial on every SHOW_EVERY-th one. */
class CounterInterstitialAd {
    var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    fun showInterstitialAd(activity: Activity) {
        val ad = interstitialAd
        // The counter is checked before it rises, e.g. calls made at counts 0, 3 and 6 can show an
        // ad, if one has loaded by then.
        if (ad != null && SplashActivity.currentCounter % SHOW_EVERY == 0L) {
            interstitialAd = null
            ad.show(activity)
        }
        SplashActivity.currentCounter++
        if (interstitialAd == null && !isLoading) {
            isLoading = true
            val remotePrefs = RemotePrefs(activity)
            loadInterstitial(activity, remotePrefs.getShowAd(remotePrefs.show_counter_interstitial_ad), { id_interstitial_counter }) {
                interstitialAd = it
                isLoading = false
            }
        }
    }

    companion object {
        const val SHOW_EVERY = 3L
    }
}
