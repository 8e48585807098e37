package com.milalor.listenaitechknock.utils.configurations.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** Loads an interstitial and hands it (or null when it is off or unfilled) to the callback. */
object MyInterstitialAd {
    fun loadInterstitialAd(activity: Activity, show: Boolean, callback: (InterstitialAd?) -> Unit) {
        loadInterstitial(activity, show, { id_interstitial_general }, callback)
    }
}

/** Loads an interstitial of the unit stored under idKey when ads may be requested; null on off or no fill. */
internal fun loadInterstitial(
    activity: Activity, show: Boolean,
    idKey: RemotePrefs.() -> String,
    callback: (InterstitialAd?) -> Unit
) {
    if (!canRequestAds(activity, show)) return callback(null)
    val remotePrefs = RemotePrefs(activity)
    InterstitialAd.load(activity, remotePrefs.getAdId(remotePrefs.idKey()), AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = callback(ad)
            override fun onAdFailedToLoad(error: LoadAdError) = callback(null)
        })
}
